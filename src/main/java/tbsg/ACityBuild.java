package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

class ACityBuild extends GAction
{
	public static final ImageIcon argo	= new ImageIcon("argo.gif");
	public ACityBuild(GObject gob)
	{
		super(gob,gob.getTBSG());
	}
	public DAMIcon getDAMIcon(int w, int h)
	{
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
			getTBSG().getRegion().add(new TerBuilder(new HexLocation(((ActionHexTile)gob).row(),((ActionHexTile)gob).col()),myGObject.owner(),getTBSG()));
			getTBSG().getGUI().removeAll(new AHTFinder());
			((TerCity)myGObject).spendEnergy(TerBuilder.ECOST);
			((TerCity)myGObject).spendResources(TerBuilder.RCOST);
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
			SuperList thlsl = tgm.getTBSG().getRegion().neighborsOf((int)tgm.unit().location().getY(),(int)tgm.unit().location().getX());
			for (int i = 0; i < thlsl.size();i++)
			{
				if (getTBSG().getRegion().isTileEmpty((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX()))
				{
					getTBSG().getGUI().add(new ActionHexTile((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX(),
							new Color(0,255,0,64),Color.white,getTBSG(),"select",0.9));
				}
			}
		}
		return getTBSG().getGUI().occurencesOf(new AHTFinder()) != 0;
	}
	public boolean isValid()
	{
		SuperList fin = new SuperList();
		if (myGObject instanceof GModifier)
		{
			GModifier tgm = (GModifier)myGObject;
			SuperList thlsl = tgm.getTBSG().getRegion().neighborsOf((int)tgm.unit().location().getY(),(int)tgm.unit().location().getX());
			for (int i = 0; i < thlsl.size();i++)
			{
				if (getTBSG().getRegion().isTileEmpty((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX()))
				{
					fin.add(new ActionHexTile((int)((HexLocation)thlsl.get(i)).getY(),(int)((HexLocation)thlsl.get(i)).getX(),
							new Color(0,255,0,64),Color.white,getTBSG(),"select",0.9));
				}
			}
		}
		return fin.size() != 0;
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
