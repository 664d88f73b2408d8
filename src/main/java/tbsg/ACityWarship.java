/*
 * Builds one of five warship types from a city, chosen by a code from 0 to 4. The code indexes
 * parallel tables for the label, the key, the picture and the energy and resource costs. isValid
 * requires the city to afford the chosen ship on top of the inherited check. When a tile is handed
 * back, a TerWarship of that code is placed there, the costs are deducted and the game bar is
 * refreshed.
 */
package tbsg;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/** Builds a warship on an empty neighbouring tile, where ACityFreighter would build a freighter. */
class ACityWarship extends ACityFreighter
{
	/**
	 * The five tables are parallel and indexed by code. For example, code 2 is labelled "Build
	 * [D]estroyer", uses the 'd' key and costs 120 resources and 5 energy.
	 */
	public static final int[] RCost={36,60,120,240,30};
	public static final int[] ECost={3,4,5,6,3};
	public static final String[] texts={"Build C[r]uiser","Build Cor[v]ette","Build [D]estroyer","Build [F]lagship","Build Fighter Squ[a]dron"};
	public static final char[] keys={'r','v','d','f','a'};
	public static final ImageIcon[] pics={new ImageIcon("aeolus.gif"),new ImageIcon("deimos.gif"),new ImageIcon("orion.gif"),new ImageIcon("colossus.gif"),new ImageIcon("singlefighter.gif")};
	/**
	 * Must be between 0 and 4, or every table lookup throws an ArrayIndexOutOfBoundsException.
	 */
	private int code;
	public ACityWarship(GObject gob, int code)
	{
		super(gob);
		this.code=code;
	}
	public DAMIcon getDAMIcon(int w, int h)
	{
		DAMIcon tdami = new DAMIcon(texts[code],(GameBar)getTBSG().getGUI().get(new GameBarFinder()),this,keys[code],"select",0.9);
		BufferedImage img= new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.drawImage(pics[code].getImage(),0,0,w,h,null);
		tdami.setPic(img);
		return tdami;
	}
	public void takeActionInput(Object gob)
	{
		if (gob instanceof ActionHexTile)
		{
			// The same code is passed to TerWarship, so the ship built matches the costs charged.
			getTBSG().getRegion().add(new TerWarship(new HexLocation(((ActionHexTile)gob).row(),((ActionHexTile)gob).col()),myGObject.owner(),getTBSG(),code));
			getTBSG().getGUI().removeAll(new AHTFinder());
			((TerCity)myGObject).spendEnergy(ECost[code]);
			((TerCity)myGObject).spendResources(RCost[code]);
			DAMIcon nDAMI = ((GModifier)myGObject).getDAMIcon(25,25);
			((GameBar)getTBSG().getGUI().get(new GameBarFinder())).setDisplay(nDAMI,false);
			getTBSG().repaint(false);
			nDAMI.remove();
		}
	}
	/**
	 * A city with 4 energy and 70 resources passes the cost checks for code 0 (36 resources, 3
	 * energy) and code 1 (60 resources, 4 energy), but not for code 2, which needs 120 resources.
	 */
	public boolean isValid()
	{
		TerCity tgm = (TerCity)myGObject;
		return tgm.getEnergy()>=ECost[code] && tgm.getResources()>=RCost[code] && super.isValid();
	}
	public void drawIcon(Graphics g, int w, int h)
	{
		g.drawImage(pics[code].getImage(),0,0,w,h,null);
	}
	public String toString()
	{
		// The name here comes from TerWarship.names, not from the texts table.
		return "Build "+TerWarship.names[code];
	}
}
