/*
 * Lets the owning object load a sentries cargo, labelled with VALUE, onto a freighter on a
 * neighbouring hex. isValid and startAction scan the same neighbours for a freighter that would
 * accept such cargo. isValid only reports whether one exists, while startAction puts a translucent
 * green ActionHexTile on each one for the player to pick. takeActionInput then loads the freighter
 * under the picked tile, clears every tile, charges ECOST energy and RCOST resources, and
 * refreshes the game bar. cancel only clears the tiles.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

class ACityLoadSentries extends GAction
{
	public static final int RCOST=40;
	public static final int ECOST=2;
	public static final int VALUE	= 8;
	public static final ImageIcon argo	= new ImageIcon("sentry.jpg");
	public ACityLoadSentries(GObject gob)
	{
		super(gob,gob.getTBSG());
	}
	public DAMIcon getDAMIcon(int w, int h)
	{
		// The icon is bound to this action, with 's' as its key.
		DAMIcon tdami = new DAMIcon("Load Freighter with [S]entries",(GameBar)getTBSG().getGUI().get(new GameBarFinder()),this,'s',"select",0.9);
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
			((TerFreighter)getTBSG().getRegion().get(new ObjectAtLocationFinder(((ActionHexTile)gob).row(),((ActionHexTile)gob).col()))).takeModifier(
					new CargoModifier((TerFreighter)getTBSG().getRegion().get(new ObjectAtLocationFinder(((ActionHexTile)gob).row(),((ActionHexTile)gob).col())),
							getTBSG(),"Sentries: "+VALUE));
			// Tiles are cleared before the charge so none stay clickable after the load.
			getTBSG().getGUI().removeAll(new AHTFinder());
			((TerCity)myGObject).spendEnergy(ECOST);
			((TerCity)myGObject).spendResources(RCOST);
			// A fresh 25x25 icon for the owner is shown and repainted, so the bar reflects the
			// reduced energy and resources, then the icon is removed.
			DAMIcon nDAMI = ((GModifier)myGObject).getDAMIcon(25,25);
			((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay(nDAMI,false);
			getTBSG().repaint(false);
			nDAMI.remove();
		}
	}
	public void cancel()
	{
		getTBSG().getGUI().removeAll(new AHTFinder());
	}
	public boolean startAction(int action)
	{
		if (myGObject instanceof GModifier)
		{
			GModifier tgm = (GModifier)myGObject;
			// Neighbours are looked up by row then column, so the location's Y is passed as the
			// row and X as the column.
			SuperList thlsl = tgm.getTBSG().getRegion().neighborsOf((int)tgm.unit().location().getY(),(int)tgm.unit().location().getX());
			for (int i = 0; i < thlsl.size();i++)
			{
				Object o =getTBSG().getRegion().get(new ObjectAtLocationFinder((int)((HexLocation)thlsl.get(i)).getY(),
						(int)((HexLocation)thlsl.get(i)).getX()));
				if (o instanceof TerFreighter &&
						((TerFreighter)o).willTakeModifier(new CargoModifier((TerFreighter)o,getTBSG(),"Sentries: "+VALUE)))
				{
					getTBSG().getGUI().add(new ActionHexTile((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX(),
							new Color(0,255,0,64),Color.white,getTBSG(),"select",0.9));
				}
			}
		}
		// The result counts every ActionHexTile on the GUI, so false means there is nothing to
		// pick.
		return getTBSG().getGUI().occurencesOf(new AHTFinder()) != 0;
	}
	public boolean isValid()
	{
		if (myGObject instanceof GModifier)
		{
			GModifier tgm = (GModifier)myGObject;
			SuperList thlsl = tgm.getTBSG().getRegion().neighborsOf((int)tgm.unit().location().getY(),(int)tgm.unit().location().getX());
			for (int i = 0; i < thlsl.size();i++)
			{
				Object o =getTBSG().getRegion().get(new ObjectAtLocationFinder((int)((HexLocation)thlsl.get(i)).getY(),
						(int)((HexLocation)thlsl.get(i)).getX()));
				if (o instanceof TerFreighter &&
						((TerFreighter)o).willTakeModifier(new CargoModifier((TerFreighter)o,getTBSG(),"Sentries: "+VALUE)))
				{
					return true;
				}
			}
		}
		return false;
	}
	public void drawIcon(Graphics g, int w, int h)
	{
		g.drawImage(argo.getImage(),0,0,w,h,null);
	}
	public String toString()
	{
		return "Load Freighter with\nSentries";
	}
}
