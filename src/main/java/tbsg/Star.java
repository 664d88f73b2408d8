/*
 * An ownerless unit, with owner -1, drawn as an orange disc. paint always uses its own 40 by 40
 * size, while getIcon draws it at any size asked for.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;

class Star extends GUnit
{
	private int width=40,height=40;

	public Star(HexLocation loc, TBSG iTbsg)
	{
		super(loc,iTbsg,-1);
		info="This is a star.";
	}
	/**
	 * Copies the fixed 40 by 40 into the GObject size fields.
	 */
	public void setCorrectSize()
	{
		setH(height);
		setW(width);
	}
	public void paint(Graphics g)
	{
		drawIcon(g,width,height);
	}
	public void drawIcon(Graphics g, int w, int h)
	{
		g.setColor(Color.orange);
		g.fillOval(0,0,w,h);
	}
	public String toString()
	{
		return "Star";
	}
}
