/*
 * Lets a depot hand the cargo modifier it was built with to a freighter on a neighbouring hex.
 * isValid and startAction scan the depot's neighbours for a freighter whose willTakeModifier
 * accepts that same cargo instance. startAction marks each such hex with a selectable
 * ActionHexTile and reports whether any tile is on the GUI. On a picked tile, takeActionInput
 * gives the cargo to that freighter, transfers it, clears the tiles, tells the depot it gave the
 * cargo away, and redraws the bar. cancel only clears the tiles.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

class ADepotGiveCargo extends GAction
{
	public static final int RCOST=40;
	public static final int ECOST=2;
	public static final int VALUE	= 8;
	public static final ImageIcon argo	= new ImageIcon("triton.jpg");
	/**
	 * Fixed at construction; the same instance is offered to every freighter and then handed over.
	 */
	private CargoModifier cargo;
	public ADepotGiveCargo(GObject gob, CargoModifier cargo)
	{
		super(gob,gob.getTBSG());
		this.cargo = cargo;
	}
	public DAMIcon getDAMIcon(int w, int h)
	{
		// The label shows the cargo's contents, and 'g' is the key.
		DAMIcon tdami = new DAMIcon("[G]ive Freighter Cargo: "+cargo.contents(),(GameBar)getTBSG().getGUI().get(new GameBarFinder()),this,'g',"select",0.9);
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
			((TerFreighter)getTBSG().getRegion().get(new ObjectAtLocationFinder(((ActionHexTile)gob).row(),((ActionHexTile)gob).col()))).takeModifier(cargo);
			cargo.transfer(((TerFreighter)getTBSG().getRegion().get(new ObjectAtLocationFinder(((ActionHexTile)gob).row(),((ActionHexTile)gob).col()))));
			getTBSG().getGUI().removeAll(new AHTFinder());
			((TerDepot)myGObject).giveAwayCargo(cargo);
			// The refreshed icon comes from SDAMIconCreator rather than the owner, and it is
			// removed after the repaint.
			DAMIcon tdami = SDAMIconCreator.getDAMIcon(myGObject,25,25,"select",0.9f);
			((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay(tdami,false);
			getTBSG().repaint(false);
			tdami.remove();
		}
	}
	public void cancel()
	{
		getTBSG().getGUI().removeAll(new AHTFinder());
	}
	public boolean startAction(int action)
	{
		if (myGObject instanceof TerDepot)
		{
			TerDepot tgm = (TerDepot)myGObject;
			// The scan starts from the depot's own location, with Y as the row and X as the
			// column.
			SuperList thlsl = tgm.getTBSG().getRegion().neighborsOf((int)tgm.location().getY(),(int)tgm.location().getX());
			for (int i = 0; i < thlsl.size();i++)
			{
				Object o =getTBSG().getRegion().get(new ObjectAtLocationFinder((int)((HexLocation)thlsl.get(i)).getY(),
						(int)((HexLocation)thlsl.get(i)).getX()));
				if (o instanceof TerFreighter && ((TerFreighter)o).willTakeModifier(cargo))
				{
					getTBSG().getGUI().add(new ActionHexTile((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX(),
							new Color(0,255,0,64),Color.white,getTBSG(),"select",0.9));
				}
			}
		}
		// False means no neighbour accepted the cargo, so the player has nothing to choose.
		return getTBSG().getGUI().occurencesOf(new AHTFinder()) != 0;
	}
	public boolean isValid()
	{
		if (myGObject instanceof TerDepot)
		{
			TerDepot tgm = (TerDepot)myGObject;
			SuperList thlsl = tgm.getTBSG().getRegion().neighborsOf((int)tgm.location().getY(),(int)tgm.location().getX());
			for (int i = 0; i < thlsl.size();i++)
			{
				Object o =getTBSG().getRegion().get(new ObjectAtLocationFinder((int)((HexLocation)thlsl.get(i)).getY(),
						(int)((HexLocation)thlsl.get(i)).getX()));
				if (o instanceof TerFreighter && ((TerFreighter)o).willTakeModifier(cargo))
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
		return "Load Freighter with Cargo";
	}
}
