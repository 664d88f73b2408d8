package tbsg;

import java.awt.Color;

/**
 * A highlighted tile that the user drags over the map to choose where to jump; it takes
 * the tile it is dropped on, and dragged into the game bar's bottom box it is handed to
 * the jump.
 */
class JumpDestination extends ActionHexTile
{
    public JumpDestination(int row, int col, Color fill, Color border, TBSG tbsg, String sound, double volume, GAction action)
    {
        super(row, col, fill, border, tbsg, sound, volume);
    }

    protected void drop(GameBar bar, String sound, double volume)
    {
        if(!bar.trySet(this, sound, volume))
        {
            int x=(x1()+x2())/2+owner.vox();
            int y=(y1()+y2())/2+owner.voy();
            row=owner.getRegion().tileRow(y, x);
            col=owner.getRegion().tileColumn(y, x);
            place();
        }
    }
}
