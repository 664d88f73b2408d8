package tbsg;

import java.awt.Image;

/** The picture of an object following the mouse, in map pixels. */
class DragMask extends GUIComponent
{
    private GObject object;

    public DragMask(GObject gob, TBSG tbsg)
    {
        super(gob.x()-gob.w/2, gob.y()-gob.h/2, gob.x()+gob.w/2, gob.y()+gob.h/2, 2, tbsg);
        object=gob;
    }

    public GObject object()
    {
        return object;
    }

    public Image getImage(int sw, int sh)
    {
        return object.getIcon(x2()-x1(), y2()-y1());
    }
}
