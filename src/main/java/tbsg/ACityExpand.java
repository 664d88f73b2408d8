/*
 * Adds the city action that expands the city in a single step. Nothing is selected on the map:
 * startAction calls expand on the TerCity right away and then refreshes the game bar with the
 * city's icon. The action is always offered.
 */
package tbsg;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

class ACityExpand extends GAction
{
	public static final ImageIcon city	= new ImageIcon("city3.jpg");
	public ACityExpand(GObject gob)
	{
		super(gob,gob.getTBSG());
	}
	public DAMIcon getDAMIcon(int w, int h)
	{
		DAMIcon tdami = new DAMIcon("[E]xpand City",(GameBar)getTBSG().getGUI().get(new GameBarFinder()),this,'e',"select",0.9);
		BufferedImage img= new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.drawImage(city.getImage(),0,0,w,h,null);
		tdami.setPic(img);
		return tdami;
	}
	/**
	 * There is no map input to take, because all the work happens in startAction.
	 */
	public void takeActionInput(Object gob)
	{
	}
	public void cancel()
	{
		getTBSG().getGUI().removeAll(new AHTFinder());
	}
	/**
	 * Starting the action expands the city at once, so the returned true does not wait for any
	 * input.
	 */
	public boolean startAction(int action)
	{
		((TerCity)myGObject).expand();
		// The city's icon is shown again so the bar reflects the expanded city, and it is removed
		// after the repaint.
		DAMIcon nDAMI = ((GModifier)myGObject).getDAMIcon(25,25);
		((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay(nDAMI,false);
		getTBSG().repaint(false);
		nDAMI.remove();
		return true;
	}
	/**
	 * Always true: the action is never withheld, whatever the city's energy or resources.
	 */
	public boolean isValid()
	{
		return true;
	}
	public void drawIcon(Graphics g, int w, int h)
	{
		g.drawImage(city.getImage(),0,0,w,h,null);
	}
	public String toString()
	{
		return "Expand City";
	}
}
