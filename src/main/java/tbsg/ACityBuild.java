/*
 * Adds the city action that builds a colonizer (TerBuilder). When a highlighted tile is handed
 * back, a TerBuilder for the city's owner is placed on that tile and the builder's energy and
 * resource costs are taken from the city. The game bar is then refreshed with the city's own icon.
 */
package tbsg;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/** Builds a colonizer on an empty neighbouring tile, where ACityFreighter would build a freighter. */
class ACityBuild extends ACityFreighter
{
	public static final ImageIcon argo	= new ImageIcon("argo.gif");
	public ACityBuild(GObject gob)
	{
		super(gob);
	}
	public DAMIcon getDAMIcon(int w, int h)
	{
		// The entry is labelled "[B]uild Colonizer" and uses the 'b' key.
		DAMIcon tdami = new DAMIcon("[B]uild Colonizer",(GameBar)getTBSG().getGUI().get(new GameBarFinder()),this,'b',"select",0.9);
		BufferedImage img= new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.drawImage(argo.getImage(),0,0,w,h,null);
		tdami.setPic(img);
		return tdami;
	}
	public void takeActionInput(Object gob)
	{
		if (gob instanceof ActionHexTile)
		{
			// The new TerBuilder belongs to the city's owner and stands on the chosen tile's row
			// and column.
			getTBSG().getRegion().add(new TerBuilder(new HexLocation(((ActionHexTile)gob).row(),((ActionHexTile)gob).col()),myGObject.owner(),getTBSG()));
			getTBSG().getGUI().removeAll(new AHTFinder());
			((TerCity)myGObject).spendEnergy(TerBuilder.ECOST);
			((TerCity)myGObject).spendResources(TerBuilder.RCOST);
			// The bar is rebuilt from the city's icon so its actions reflect the spent energy and
			// resources. The icon is removed after the repaint.
			DAMIcon nDAMI = ((GModifier)myGObject).getDAMIcon(25,25);
			((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay(nDAMI,false);
			getTBSG().repaint(false);
			nDAMI.remove();
		}
	}
	public void drawIcon(Graphics g, int w, int h)
	{
		g.drawImage(argo.getImage(),0,0,w,h,null);
	}
	public String toString()
	{
		return "Build Colonizer";
	}
}
