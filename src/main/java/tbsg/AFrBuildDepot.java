/*
 * Lets a freighter give up a given cargo to found a depot on a nearby empty hex kept apart from
 * certain objects. startAction and isValid both start from the hexes adjacent to the freighter,
 * drop occupied ones, then drop any within KEEPAWAY_RANGE of each object DepotKeepawayFinder
 * selects. startAction also adds the remaining tiles to the GUI for the player to pick.
 * takeActionInput places a TerDepot for the freighter's owner on the picked tile, clears the marks
 * and discards the cargo.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

class AFrBuildDepot extends GAction
{
	/**
	 * A candidate two steps from a matched object is still removed, because getNeighbors with n=2
	 * reaches it.
	 */
	public static final int KEEPAWAY_RANGE=2;
	public static final ImageIcon argo	= new ImageIcon("multicargo.jpg");
	/**
	 * Passed in by the caller and handed back to getRidOfCargo once the depot exists.
	 */
	private CargoModifier cargo;
	public AFrBuildDepot(GObject gob,CargoModifier cargo)
	{
		super(gob,gob.getTBSG());
		this.cargo = cargo;
	}
	public DAMIcon getDAMIcon(int w, int h)
	{
		DAMIcon tdami = new DAMIcon("[B]uild Cargo Depot",(GameBar)getTBSG().getGUI().get(new GameBarFinder()),this,'b',"select",0.9);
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
			getTBSG().getRegion().add(new TerDepot(new HexLocation(((ActionHexTile)gob).row(),((ActionHexTile)gob).col()),myGObject.owner(),getTBSG()));
			getTBSG().getGUI().removeAll(new AHTFinder());
			((TerFreighter)myGObject).getRidOfCargo(cargo,true);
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
		if (myGObject instanceof GUnit)
		{
			GUnit tgm = (GUnit)myGObject;
			SuperList thlsl,thlsl2 = getNeighbors(tgm.location(),1);
			for (int i = 0; i < thlsl2.size();i++)
			{
				// Removing shifts later tiles down, so i is stepped back to test the tile that
				// moved into slot i.
				if (!myGObject.getTBSG().getRegion().isTileEmpty(((ActionHexTile)thlsl2.get(i)).row(),((ActionHexTile)thlsl2.get(i)).col()))
				{
					thlsl2.remove(i);
					i--;
				}
			}
			SuperList keepaway =myGObject.getTBSG().getRegion().allObjects().getAll(new DepotKeepawayFinder());
			// Stops once no candidate is left, since further removals cannot change the result.
			for (int i = 0; i < keepaway.size() && thlsl2.size() > 0;i++)
			{
				thlsl = getNeighbors(((GUnit)keepaway.get(i)).location(),KEEPAWAY_RANGE);
				for (int j = 0; j < thlsl.size();j++)
					thlsl2.removeAll(new ActionHexTileFinder((ActionHexTile)thlsl.get(j)));
			}
			// Exactly the filtered tiles are marked, so the returned flag matches what the player
			// sees.
			tgm.getTBSG().getGUI().addList(thlsl2);
			return (thlsl2.size() > 0);
		}
		return false;
	}
	public boolean isValid()
	{
		if (myGObject instanceof GUnit)
		{
			GUnit tgm = (GUnit)myGObject;
			SuperList thlsl,thlsl2 = getNeighbors(tgm.location(),1);
			for (int i = 0; i < thlsl2.size();i++)
			{
				if (!myGObject.getTBSG().getRegion().isTileEmpty(((ActionHexTile)thlsl2.get(i)).row(),((ActionHexTile)thlsl2.get(i)).col()))
				{
					thlsl2.remove(i);
					i--;
				}
			}
			SuperList keepaway =myGObject.getTBSG().getRegion().allObjects().getAll(new DepotKeepawayFinder());
			for (int i = 0; i < keepaway.size() && thlsl2.size() > 0;i++)
			{
				thlsl = getNeighbors(((GUnit)keepaway.get(i)).location(),KEEPAWAY_RANGE);
				for (int j = 0; j < thlsl.size();j++)
					thlsl2.removeAll(new ActionHexTileFinder((ActionHexTile)thlsl.get(j)));
			}
			// Same filtering as startAction, but nothing is added to the GUI.
			return (thlsl2.size() > 0);
		}
		return false;
	}
	// Collects the tiles within n steps of ghl as action tiles, without repeats
	public SuperList getNeighbors(HexLocation ghl,int n)
	{
		SuperList thlsl=myGObject.getTBSG().getRegion().neighborsOf((int)ghl.getY(),(int)ghl.getX());
		if (n <= 1)
		{
			SuperList temp = new SuperList();
			// myGObject must be Moveable, because each tile's last argument is maxMove()-n+1,
			// which equals maxMove() when n is 1.
			for (int i = 0; i < thlsl.size();i++)
				temp.add(new ActionHexTile((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX(),
						new Color(0,255,0,64),Color.white,getTBSG(),"select",0.9,
						((Moveable)myGObject).maxMove()-n+1));
			return temp;
		}
		SuperList temp = new SuperList();
		// For n=2, each neighbour's own neighbours are gathered, so one hex can arrive from
		// several neighbours before the repeats below are removed.
		for (int i = 0; i < thlsl.size();i++)
			temp.addList(getNeighbors((HexLocation)thlsl.get(i),n-1));
		for (int i = 0; i < temp.size();i++)
			temp.removeRepeats(new ActionHexTileFinder(new ActionHexTile(((ActionHexTile)temp.get(i)).row(),((ActionHexTile)temp.get(i)).col(),
					new Color(0,255,0,64),Color.white,getTBSG(),"select",0.9,
					((Moveable)myGObject).maxMove()-n+1)));
		return temp;
	}
	public void drawIcon(Graphics g, int w, int h)
	{
		g.drawImage(argo.getImage(),0,0,w,h,null);
	}
	public String toString()
	{
		return "Build Cargo Depot";
	}
}
