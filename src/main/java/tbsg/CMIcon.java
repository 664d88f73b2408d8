/*
 * Draws a dark labelled box for a corner-menu entry and lets the user drag it with the mouse. A
 * press inside the box picks it up and lifts it to layer 3. Dragging moves it by each mouse delta.
 * Releasing it offers it to the game bar and then moves it back to its starting corner.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

/** An entry of the corner menu; dropped on the game bar's top box it is carried out. */
class CMIcon extends GUIComponent
{
    private String text;
    /**
     * hx and hy hold the last mouse position. homeX and homeY hold the corner given at
     * construction, and the entry returns there after every drop.
     */
    private int hx, hy, homeX, homeY;
    protected boolean held=false;

    public CMIcon(String text, int x1, int y1, int x2, int y2, int layer, TBSG owner)
    {
        super(x1, y1, x2, y2, layer, owner);
        this.text=text;
        homeX=x1;
        homeY=y1;
    }

    public String getText()
    {
        return text;
    }

    /**
     * The image is a dark grey box with a white border and the text drawn at baseline 17.
     */
    public Image getImage(int sw, int sh)
    {
        BufferedImage temp=new BufferedImage(x2()-x1(), y2()-y1(), BufferedImage.TYPE_INT_RGB);
        Graphics g=temp.getGraphics();
        g.setColor(Color.darkGray);
        g.fillRect(0, 0, x2()-x1(), y2()-y1());
        g.setColor(Color.white);
        g.drawRect(0, 0, x2()-x1()-1, y2()-y1()-1);
        g.drawString(text, 5, 17);
        return temp;
    }

    /**
     * While held, the entry is drawn on layer 3, above its normal layer.
     */
    public int getLayer()
    {
        return held?3:super.getLayer();
    }

    public void mousePressed(MouseEvent e)
    {
        // The entry is only held when the press lands inside it, but the position is recorded
        // either way.
        held=contains(e);
        hx=e.getX();
        hy=e.getY();
    }

    public void mouseDragged(MouseEvent e)
    {
        // The entry moves by the change since the last event. The position is updated even when it
        // is not held, so the next delta stays small.
        if(held)
            drag(e.getX()-hx, e.getY()-hy);
        hx=e.getX();
        hy=e.getY();
    }

    public void mouseReleased(MouseEvent e)
    {
        if(held)
        {
            held=false;
            drop();
        }
    }

    /** Hands it to the game bar, then puts it back where it was. */
    protected void drop()
    {
        ((GameBar)owner.getGUI().get(new GameBarFinder())).trySet(this);
        // The entry is moved by the offset from its current corner back to its home corner, so it
        // returns there whether or not the bar took it.
        drag(homeX-x1(), homeY-y1());
    }
}
