/*
 * Draws a grey button with three black bars. A press on it toggles two corner-menu entries, "End
 * Turn" and "Save & End", in and out of the GUI. The entries hang below the button one layer
 * higher, and each entry handles its own dragging and dropping.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

/** The button at the top left of a game; it opens and closes "End Turn" and "Save & End". */
class CornerMenu extends GUIComponent
{
    private CMIcon[] icons;

    public CornerMenu(int x1, int y1, int x2, int y2, int layer, TBSG owner)
    {
        super(x1, y1, x2, y2, layer, owner);
        // Each entry is 100 wide and 25 tall. The first sits 5 px below the button and the second
        // 35 px below it.
        icons=new CMIcon[]{new CMIcon("End Turn", x1, y2+5, x1+100, y2+30, layer+1, owner),
                new CMIcon("Save & End", x1, y2+35, x1+100, y2+60, layer+1, owner)};
    }

    public Image getImage(int sw, int sh)
    {
        BufferedImage temp=new BufferedImage(x2()-x1(), y2()-y1(), BufferedImage.TYPE_INT_RGB);
        Graphics g=temp.getGraphics();
        g.setColor(Color.gray);
        g.fillRect(0, 0, x2()-x1(), y2()-y1());
        g.setColor(Color.black);
        // The bars are centred at each quarter of the height. For a height of 40, they are drawn
        // at y = 8, 18 and 28, each 4 px thick.
        for(int i=1; i<=3; i++)
            g.fillRect(7, i*(y2()-y1())/4-2, x2()-x1()-14, 4);
        return temp;
    }

    public void mousePressed(MouseEvent e)
    {
        if(contains(e))
        {
            for(int i=0; i<icons.length; i++)
            {
                // Each entry is toggled on its own, so the two stay in step only while both are
                // shown or both are hidden.
                if(owner.getGUI().contains(icons[i]))
                    owner.getGUI().remove(icons[i]);
                else
                    owner.getGUI().add(icons[i]);
            }
        }
    }
}
