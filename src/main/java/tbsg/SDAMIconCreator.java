/*
 * Builds a DAMIcon for any game object, with its toString as the label, the GUI's first GameBar,
 * hotkey char 0, and its icon drawn at w by h.
 */
package tbsg;

/** Makes a DAMIcon that shows any object. */
class SDAMIconCreator
{
    public static DAMIcon getDAMIcon(GObject gob, int w, int h, String sound, float volume)
    {
        DAMIcon temp=new DAMIcon(gob.toString(), (GameBar)gob.getTBSG().getGUI().get(new GameBarFinder()), gob, (char)0, sound, volume);
        temp.setPic(gob.getIcon(w, h));
        return temp;
    }
}
