/*
 * Draws a whole-screen menu from a DragMenuCreator: the info text, one box per option and a drop
 * box near the bottom. A press picks up the option under the mouse. Dragging shifts it by the
 * accumulated mouse movement and repaints. On release, if the option's centre lies inside the drop
 * box, the creator's maker is notified with that option's text.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

/**
 * The whole-screen menu: its info text, its options and a box at the bottom.  An option
 * dragged into the box is chosen.
 */
class DragMenu extends GUIComponent
{
    private DragMenuCreator creator;
    /**
     * -1 means no option is held.
     */
    private int held=-1;
    /**
     * dx and dy are the held option's total offset since the press. hx and hy are the last mouse
     * position.
     */
    private int dx, dy, hx, hy;

    public DragMenu(DragMenuCreator creator)
    {
        super(0, 0, 0, 0, 0, creator.maker());
        this.creator=creator;
    }

    private Rectangle option(int i)
    {
        // Options start below the info text: 60 plus 16 per line. For example, 3 lines give top
        // 108, option 0 at y 108 and option 1 at y 148.
        int top=60+creator.getInfoText().split("\n").length*16;
        Rectangle r=new Rectangle(40, top+i*40, 360, 30);
        if(i==held)
            r.translate(dx, dy);
        return r;
    }

    private Rectangle box()
    {
        // The drop box is 60 tall and starts 100 px above the bottom edge, with a 40 px margin at
        // each side.
        return new Rectangle(40, owner.getOwner().curHeight()-100, owner.getOwner().curWidth()-80, 60);
    }

    public Image getImage(int sw, int sh)
    {
        BufferedImage temp=new BufferedImage(sw, sh, BufferedImage.TYPE_INT_RGB);
        Graphics g=temp.getGraphics();
        g.setColor(Color.white);
        String[] info=creator.getInfoText().split("\n");
        for(int i=0; i<info.length; i++)
            g.drawString(info[i], 40, 40+i*16);
        Rectangle b=box();
        g.drawRect(b.x, b.y, b.width, b.height);
        g.drawString("Drag an option into this box", b.x+10, b.y+35);
        for(int i=0; i<creator.numOptions(); i++)
        {
            Rectangle r=option(i);
            g.setColor(i==held?Color.blue:Color.darkGray);
            g.fillRect(r.x, r.y, r.width, r.height);
            g.setColor(Color.white);
            g.drawRect(r.x, r.y, r.width, r.height);
            g.drawString(creator.getOption(i), r.x+10, r.y+20);
        }
        return temp;
    }

    public void mousePressed(MouseEvent e)
    {
        // Options are 40 apart and 30 tall, so at most one contains the press. A press on no
        // option leaves held unchanged.
        for(int i=0; i<creator.numOptions(); i++)
            if(option(i).contains(e.getPoint()))
                held=i;
        dx=0;
        dy=0;
        hx=e.getX();
        hy=e.getY();
    }

    public void mouseDragged(MouseEvent e)
    {
        // The offset builds up from each move since the last event, so it equals the total drag
        // since the press.
        dx+=e.getX()-hx;
        dy+=e.getY()-hy;
        hx=e.getX();
        hy=e.getY();
        // Repainting on every drag keeps the held option following the mouse.
        owner.getOwner().repaint();
    }

    public void mouseReleased(MouseEvent e)
    {
        if(held!=-1)
        {
            Rectangle r=option(held);
            String choice=creator.getOption(held);
            // held is cleared before testing, so the option snaps back whether or not it was
            // chosen.
            held=-1;
            // The choice counts only when the centre of the dragged option lies inside the drop
            // box. The maker receives the option's text.
            if(box().contains(r.getCenterX(), r.getCenterY()))
                creator.maker().notify(this, choice);
        }
    }
}
