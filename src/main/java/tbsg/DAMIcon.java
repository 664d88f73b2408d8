package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.sound.sampled.Clip;

/**
 * An icon for a modifier or an action, laid out in the game bar under the info text.
 * Dropped on the bar's top box it is shown there; its text shows as a tip while the
 * mouse rests on it.
 */
class DAMIcon extends CMIcon
{
    public static final int SIZE=25;
    private GameBar bar;
    private GObject object;
    private char hotkey;
    private String sound;
    private double volume;
    private Image pic;
    private TipText tip;

    public DAMIcon(String text, GameBar bar, GObject object, char hotkey, String sound, double volume)
    {
        super(text, 0, 0, SIZE, SIZE, 2, object.getTBSG());
        this.bar=bar;
        this.object=object;
        this.hotkey=hotkey;
        this.sound=sound;
        this.volume=volume;
    }

    public void setPic(Image pic)
    {
        this.pic=pic;
    }

    public GObject object()
    {
        return object;
    }

    public char hotkey()
    {
        return hotkey;
    }

    public Clip getClip()
    {
        // The clip is keyed by the sound name, so every icon with the same sound shares one clip
        // and the volume set last.
        return SoundPlayer.loadSoundAsName(sound+".wav", volume, sound);
    }

    /** Takes it, and its tip, out of the GUI. */
    public void remove()
    {
        owner.getGUI().remove(this);
        owner.getGUI().remove(tip);
    }

    /** Lays it out in rows of five under the info text of the bar. */
    public void update()
    {
        // An icon held by the mouse keeps the place the drag gives it.
        if(!held)
        {
            // The slot is this icon's place among all DAMIcons in the GUI, so removing one moves
            // those after it up a slot.
            int i=owner.getGUI().getAll(new DAMIconFinder()).indexOf(this);
            int lines=bar.display()==null?0:bar.display().getInfo().size();
            setX1(bar.x1()+5+(i%5)*(SIZE+3));
            // The grid starts below the bar's top box and its info lines, 10 px a line, with 28 px
            // a slot. Index 7 is column 2, row 1: x is bar.x1()+61, and y is one 28 px row below
            // the first.
            setY1(bar.y1()+bar.x2()-bar.x1()+25+lines*10+(i/5)*(SIZE+3));
            setX2(x1()+SIZE);
            setY2(y1()+SIZE);
        }
    }

    public Image getImage(int sw, int sh)
    {
        // Always SIZE square, whatever size is asked for, with a white 1 px border.
        BufferedImage temp=new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        Graphics g=temp.getGraphics();
        g.drawImage(pic, 0, 0, SIZE, SIZE, null);
        g.setColor(Color.white);
        g.drawRect(0, 0, SIZE-1, SIZE-1);
        return temp;
    }

    public void mouseMoved(MouseEvent e)
    {
        // Any old tip goes first, so at most one tip from this icon is ever shown.
        owner.getGUI().remove(tip);
        tip=null;
        if(contains(e))
        {
            tip=new TipText(toString(), e.getX(), e.getY(), owner);
            owner.getGUI().add(tip);
        }
    }

    protected void drop()
    {
        bar.trySet(this, sound, volume);
    }

    public String toString()
    {
        return getText();
    }

    /** The text of an icon, shown beside the mouse. */
    static class TipText extends GUIComponent
    {
        private String text;

        public TipText(String text, int x, int y, TBSG owner)
        {
            // The tip ends 4 px left of the pointer and is 7 px a character plus 10 wide. A
            // 10-character text at x=500 spans 416 to 496, and 5 to 25 px below the pointer.
            super(x-text.length()*7-14, y+5, x-4, y+25, 3, owner);
            this.text=text;
        }

        public Image getImage(int sw, int sh)
        {
            BufferedImage temp=new BufferedImage(x2()-x1(), y2()-y1(), BufferedImage.TYPE_INT_RGB);
            Graphics g=temp.getGraphics();
            g.setColor(new Color(255, 255, 200));
            g.fillRect(0, 0, x2()-x1(), y2()-y1());
            g.setColor(Color.black);
            g.drawString(text, 5, 15);
            return temp;
        }
    }
}
