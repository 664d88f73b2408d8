package tbsg;

import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

/**
 * A part of the screen.  TBSG draws each at (x1, y1) in order of layer and hands it every
 * key and mouse event.
 */
abstract class GUIComponent
{
    protected TBSG owner;
    private int x1, y1, x2, y2, layer;

    public GUIComponent(int x1, int y1, int x2, int y2, int layer, TBSG owner)
    {
        this.x1=x1;
        this.y1=y1;
        this.x2=x2;
        this.y2=y2;
        this.layer=layer;
        this.owner=owner;
    }

    public TBSG owner(){ return owner; }
    public int x1(){ return x1; }
    public int y1(){ return y1; }
    public int x2(){ return x2; }
    public int y2(){ return y2; }
    public void setX1(int x){ x1=x; }
    public void setY1(int y){ y1=y; }
    public void setX2(int x){ x2=x; }
    public void setY2(int y){ y2=y; }
    public int getLayer(){ return layer; }

    public abstract Image getImage(int sw, int sh);

    /** Called on every tick of the game. */
    public void update(){}

    /** Whether it moves with the view when the view scrolls. */
    public boolean scrollMe(){ return false; }

    /** Moves it by dx, dy. */
    public void drag(int dx, int dy)
    {
        x1+=dx;
        x2+=dx;
        y1+=dy;
        y2+=dy;
    }

    protected boolean contains(MouseEvent e)
    {
        return e.getX()>=x1&&e.getX()<x2&&e.getY()>=y1&&e.getY()<y2;
    }

    public void keyPressed(KeyEvent e){}
    public void keyReleased(KeyEvent e){}
    public void keyTyped(KeyEvent e){}
    public void mouseEntered(MouseEvent e){}
    public void mouseExited(MouseEvent e){}
    public void mouseClicked(MouseEvent e){}
    public void mousePressed(MouseEvent e){}
    public void mouseReleased(MouseEvent e){}
    public void mouseDragged(MouseEvent e){}
    public void mouseMoved(MouseEvent e){}
    public void mouseWheelMoved(MouseWheelEvent e){}
}
