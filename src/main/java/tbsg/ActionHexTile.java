package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.sound.sampled.Clip;

/**
 * A highlighted hexagon over a tile that an action offers; it stays over its tile as the
 * view scrolls.  Dragged into the game bar's bottom box it is handed to the action.
 */
class ActionHexTile extends GUIComponent
{
    private static final int W=GHexRegion.TILE_W, H=GHexRegion.TILE_H;
    private static final Polygon hexagon=new Polygon(new int[]{W/2, W, W, W/2, 0, 0}, new int[]{0, H/4, 3*H/4, H, 3*H/4, H/4}, 6);
    protected int row, col;
    private int cost;
    private Color fill, border;
    private String sound;
    private double volume;
    private boolean held=false;
    private int hx, hy;

    public ActionHexTile(int row, int col, Color fill, Color border, TBSG tbsg, String sound, double volume)
    {
        this(row, col, fill, border, tbsg, sound, volume, 0);
    }

    public ActionHexTile(int row, int col, Color fill, Color border, TBSG tbsg, String sound, double volume, int cost)
    {
        super(0, 0, W, H, 0, tbsg);
        this.row=row;
        this.col=col;
        this.fill=fill;
        this.border=border;
        this.sound=sound;
        this.volume=volume;
        this.cost=cost;
        place();
    }

    /** Puts it over its tile on the screen. */
    protected void place()
    {
        super.drag(GHexRegion.centerX(row, col)-W/2-owner.vox()-x1(), GHexRegion.centerY(row)-H/2-owner.voy()-y1());
    }

    public int row(){ return row; }
    public int col(){ return col; }
    public int cost(){ return cost; }

    public Clip getClip()
    {
        return SoundPlayer.loadSoundAsName(sound+".wav", volume, sound);
    }

    public Image getImage(int sw, int sh)
    {
        BufferedImage temp=new BufferedImage(W+1, H+1, BufferedImage.TYPE_INT_ARGB);
        Graphics g=temp.getGraphics();
        g.setColor(fill);
        g.fillPolygon(hexagon);
        g.setColor(border);
        g.drawPolygon(hexagon);
        if(cost>0)
            g.drawString(cost+"", W/2-3, H/2+5);
        return temp;
    }

    public int getLayer()
    {
        return held?3:super.getLayer();
    }

    public boolean scrollMe()
    {
        return true;
    }

    /** The view scrolled by dx, dy: it keeps over its tile, unless the user holds it. */
    public void drag(int dx, int dy)
    {
        if(!held)
            super.drag(-dx, -dy);
    }

    public void mousePressed(MouseEvent e)
    {
        held=hexagon.contains(e.getX()-x1(), e.getY()-y1());
        hx=e.getX();
        hy=e.getY();
    }

    public void mouseDragged(MouseEvent e)
    {
        if(held)
            super.drag(e.getX()-hx, e.getY()-hy);
        hx=e.getX();
        hy=e.getY();
    }

    public void mouseReleased(MouseEvent e)
    {
        if(held)
        {
            held=false;
            drop((GameBar)owner.getGUI().get(new GameBarFinder()), sound, volume);
        }
    }

    /** Hands it to the game bar, or puts it back over its tile. */
    protected void drop(GameBar bar, String sound, double volume)
    {
        if(!bar.trySet(this, sound, volume))
            place();
    }
}
