package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JApplet;

/**
 * The MiniMap window's content: the current region drawn small, each object in the colour
 * of its player, and the rectangle that the main view shows.  A click centres the main
 * view there.
 */
class GMiniMap extends JApplet implements MouseListener
{
    public static Color[] colors={Color.red, new Color(64, 128, 255), Color.green, Color.yellow};
    private TBSG tbsg;

    public GMiniMap(TBSG tbsg)
    {
        this.tbsg=tbsg;
        addMouseListener(this);
    }

    /** Map pixels to minimap pixels. */
    private double scale()
    {
        GHexRegion region=tbsg.getRegion();
        return Math.min(getWidth()/(double)((region.cols()+1)*GHexRegion.TILE_W),
                getHeight()/(double)((region.rows()+1)*GHexRegion.ROW_STEP));
    }

    public void paint(Graphics g)
    {
        GHexRegion region=tbsg.getRegion();
        double s=scale();
        g.setColor(Color.black);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(Color.darkGray);
        for(int r=0; r<region.rows(); r++)
            for(int c=0; c<region.cols(); c++)
                if(region.get(r, c)!=null)
                    g.drawOval((int)(GHexRegion.centerX(r, c)*s)-2, (int)(GHexRegion.centerY(r)*s)-2, 4, 4);
        SuperList objects=region.allObjects();
        for(int i=0; i<objects.size(); i++)
        {
            GObject gob=(GObject)objects.get(i);
            int p=tbsg.correctImage(gob);
            g.setColor(p==-1?Color.lightGray:colors[p]);
            g.fillOval((int)(gob.x()*s)-5, (int)(gob.y()*s)-5, 10, 10);
        }
        g.setColor(Color.white);
        g.drawRect((int)(tbsg.vox()*s), (int)(tbsg.voy()*s),
                (int)((tbsg.getOwner().curWidth()-150)*s), (int)(tbsg.getOwner().curHeight()*s));
    }

    public void repaint(boolean full)
    {
        repaint();
    }

    /** Stops taking clicks; the window is closing. */
    public void remove()
    {
        removeMouseListener(this);
    }

    /** Whether the object on that tile is owned by a player. */
    public boolean shine(int row, int col)
    {
        GObject gob=(GObject)tbsg.getRegion().get(new ObjectAtLocationFinder(row, col));
        return gob!=null&&gob.owner()!=-1;
    }

    /** For each player, whether that player holds a modifier on the object on that tile. */
    public boolean[] shineflags(int row, int col)
    {
        boolean[] flags=new boolean[tbsg.numPlayers()];
        Object o=tbsg.getRegion().get(new ObjectAtLocationFinder(row, col));
        if(o instanceof ModifierTaker)
        {
            ((ModifierTaker)o).findOutModifierList();
            SuperList ml=((ModifierTaker)o).modifiersList();
            for(int i=0; i<flags.length; i++)
                flags[i]=ml.occurencesOf(new PlayerOwnedModifierFinder(i))!=0;
        }
        return flags;
    }

    /** Centres the main view on the point clicked. */
    public void mousePressed(MouseEvent e)
    {
        double s=scale();
        tbsg.setVox((int)(e.getX()/s)-(tbsg.getOwner().curWidth()-150)/2);
        tbsg.setVoy((int)(e.getY()/s)-tbsg.getOwner().curHeight()/2);
        tbsg.repaint(true);
    }

    public void mouseClicked(MouseEvent e){}
    public void mouseReleased(MouseEvent e){}
    public void mouseEntered(MouseEvent e){}
    public void mouseExited(MouseEvent e){}
}
