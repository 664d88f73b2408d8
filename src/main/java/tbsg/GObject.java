package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Anything of a game that stands on a tile, is held by something on a tile, or is done
 * by it: units, modifiers and actions.
 */
abstract class GObject
{
	private TBSG tbsg;
	private int owner;
	protected String info;
	protected int w=40,h=40;

	public GObject(TBSG tbsg, int owner)
	{
		this.tbsg=tbsg;
		this.owner=owner;
	}
	public TBSG getTBSG()
	{
		return tbsg;
	}
	/** The player who owns this, -1 for nobody. */
	public int owner()
	{
		return owner;
	}
	public abstract HexLocation location();
	public int row()
	{
		return (int)location().getY();
	}
	public int col()
	{
		return (int)location().getX();
	}
	/** The centre of its tile in the region image. */
	public int x()
	{
		return GHexRegion.centerX(row(),col());
	}
	public int y()
	{
		return GHexRegion.centerY(row());
	}
	public void select()
	{
	}
	public Image getIcon(int w, int h)
	{
		BufferedImage img=new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
		drawIcon(img.getGraphics(),w,h);
		return img;
	}
	/** The info text as a list of lines. */
	public SuperList getInfo()
	{
		SuperList lines=new SuperList();
		if (info!=null)
			for (String line : info.split("\n"))
				lines.add(line);
		return lines;
	}
	public void setH(int h)
	{
		this.h=h;
	}
	public void setW(int w)
	{
		this.w=w;
	}
	public abstract void drawIcon(Graphics g, int w, int h);
	public void paint(Graphics g)
	{
	}
	public void mask(Graphics g, Color c)
	{
	}
	public boolean killMe()
	{
		return false;
	}
	public void setCorrectSize()
	{
	}
	/** Whether it has nothing left to do this turn. */
	public boolean isTapped()
	{
		return true;
	}
}
