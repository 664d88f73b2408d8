/*
 * Models a colony attached to a planet unit, drawing on a resource pool it shares with all the
 * owner's cities on that planet. startTurn refills energy from HP and grants one construction
 * point per turn. Gathering, expanding, founding cities and building ships spend that energy, the
 * construction point and the planet's pooled resources. isTapped and findOutActionList apply the
 * same cost checks: the first only asks whether any action remains, the second builds the
 * clickable icons. A city not owned by the current player is always tapped and gets no actions.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/** This represents a terran colony on a planet.  It gathers resources and can expand, found new cities and build ships.
**/
class TerCity extends GModifier implements ActionHolder, TurnStartChanger, Healthy, Attackable, RemoveSpecially
{
	/**
	 * expand is offered only while HP is below MHP, and founding a new city only when HP equals
	 * MHP.
	 */
	public static final int MHP=6, MEP=6;
	/**
	 * picnum indexes this array, so it must be 0, 1 or 2; construct keeps it in range with
	 * numCities%3.
	 */
	private static ImageIcon [] myPic = {new ImageIcon("city.jpg"),new ImageIcon("city2.jpg"),new ImageIcon("city3.jpg")};
	private int width= 40,height=40;
	private SuperList myActionList = new SuperList();

	/**
	 * EP is the energy refilled to HP at each turn start; cEP allows one construct or expand per
	 * turn.
	 */
	private int HP,EP,cEP,picnum;

	/**
	 * A non-full city starts at 1 HP; EP and cEP stay 0 until startTurn runs.
	 */
	public TerCity(GUnit u,TBSG iTbsg, int own, boolean full, int pic)
	{
		super(u,iTbsg,own);
		HP=1;
		if (full)HP=MHP;
		picnum=pic;
		setInfoString();
	}
	/**
	 * Used for restoring a saved city; code becomes the picture index.
	 */
	public TerCity(GUnit u,TBSG iTbsg, int own, int hp,int code)
	{
		super(u,iTbsg,own);
		HP=hp;
		picnum=code;
		setInfoString();
	}

	public void remove()
	{
		myActionList.clear();
	}

	public int code()
	{
		return picnum;
	}
	
	public boolean isTapped()
	{
		if (getTBSG().player()!=owner()) return true;
		if (EP>0) return false;
		// Any remaining energy already means a gather is possible, so the load-resources check
		// only matters once EP is zero.
		if (EP>=ACityLoadResources.ECOST && ((Planet) unit).resources(owner())>=ACityLoadResources.RCOST && new ACityLoadResources(this).isValid()) return false;
		
		SuperList ml = ((Planet)unit).modifiersList();
		// The cost of founding grows with the city count: with 2 cities it needs 5 EP and 7
		// resources.
		int numCities = ml.occurencesOf(new CityFinder());
		
		if (EP>=numCities*2+1 && cEP>0 && getResources()>=numCities*3+1 && EP>=numCities && HP==MHP)
		{
			ml.clear();
			return false;
		}
		// Same test as expand's, minus the HP limit.
		if (EP>=1 && getResources()>=3 && cEP>0) return false;
		
		ml.clear();
		
		if (EP>=TerBuilder.ECOST && getTBSG().getRegion().emptyNeighborsOf((int)unit().location().getY(),(int)unit().location().getX()).size()!=0 && ((Planet) unit).resources(owner())>=TerBuilder.RCOST && new ACityBuild(this).isValid()) return false;
		if (EP>=ACityFreighter.ECOST && getTBSG().getRegion().emptyNeighborsOf((int)unit().location().getY(),(int)unit().location().getX()).size()!=0 && ((Planet) unit).resources(owner())>=ACityFreighter.RCOST && new ACityFreighter(this).isValid()) return false;
		// Warship kinds 0 through 4 are each tried, matching findOutActionList.
		ACityWarship acw = new ACityWarship(this,0);
		if (acw.isValid()) return false;
		acw = new ACityWarship(this,1);
		if (acw.isValid()) return false;
		acw = new ACityWarship(this,2);
		if (acw.isValid()) return false;
		acw = new ACityWarship(this,3);
		if (acw.isValid()) return false;
		acw = new ACityWarship(this,4);
		if (acw.isValid()) return false;
		
		return true;
	}
		
	public void construct()
	{
		SuperList ml = ((Planet)unit).modifiersList();
		int numCities = ml.occurencesOf(new CityFinder());
		
		((Planet)unit).takeModifier(new TerCity(unit,getTBSG(),owner(),false, numCities%3));
		spendEnergy(numCities*2+1);
		spendResources(numCities*3+1);
		cEP--;
		// A repaint is requested only once the city has nothing left to do.
		if (isTapped()) getTBSG().repaint(false);
	}
	public void expand()
	{
		// Each expansion costs 1 EP and 3 resources, and also raises next turn's EP because
		// startTurn sets EP to HP.
		HP++;
		spendEnergy(1);
		spendResources(3);
		cEP--;
		if (isTapped()) getTBSG().repaint(false);
		}
	public void getResourcesFromPlanet()
	{
		((Planet) unit).gather(owner());
		// Each gather costs one energy, so the info text and the actions are rebuilt to reflect
		// the lower EP.
		EP--;
		setInfoString();
		findOutActionList();
		if (isTapped()) getTBSG().repaint(false);
	}
	public void spendEnergy(int e){EP-=e;}
	public int getEnergy(){return EP;}
	public void spendResources(int r){((Planet)unit).spend(r,owner());}
	public int getResources(){return ((Planet)unit).resources(owner());}
	public void setCorrectSize()
	{
		setH(height);
		setW(width);
	}
	public boolean killMe()
	{
		return HP<=0;
	}
	public void paint(Graphics g)
	{
		g.drawImage(myPic[picnum].getImage(),0,0,width,height,null);
	}
	public void mask(Graphics g, Color c)
	{
		g.setColor(c);
		g.fillOval(0,0,width,height);
	}
	public void select()
	{
		setInfoString();
	}
	public void startTurn()
	{
		// A full city with 6 HP gets 6 EP; damage lowers next turn's energy.
		EP=HP;
		cEP=1;
	}
	public void drawIcon(Graphics g, int w, int h)
	{
		g.drawImage(myPic[picnum].getImage(),0,0, w, h, null);
	}
	public SuperList actionList()
	{
		return new SuperList(myActionList);
	}
	public String toString(){return "Terran City";}
	public DAMIcon getDAMIcon(int w, int h)
	{
		DAMIcon temp = new DAMIcon("Terran [C]ity",(GameBar)getTBSG().getGUI().get(new GameBarFinder()),this,'c',"select",.9);
		BufferedImage img=new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
		Graphics g=img.getGraphics();
		g.drawImage(myPic[picnum].getImage(),0,0,w,h,null);
		temp.setPic(img);
		temp.remove();
		return temp;
	}

	public void findOutActionList()
	{
		// The list is rebuilt from scratch each call, so stale icons from earlier states are
		// dropped.
		myActionList.clear();
		if (getTBSG().player()==owner() && EP>0) myActionList.add(new ACityGather(this).getDAMIcon(25,25));
		
		if (getTBSG().player()==owner())
		{
			SuperList ml = ((Planet)unit).modifiersList();
			int numCities = ml.occurencesOf(new CityFinder());
			// Founding needs full HP, the turn's construction point, and the growing energy and
			// resource costs from above.
			if (EP>=numCities*2+1 && cEP>0 && getResources()>=numCities*3+1 && EP>=numCities && HP==MHP) myActionList.add(new ACityConstruct(this).getDAMIcon(25,25));
			
			ml.clear();
		}
		
		if (getTBSG().player()==owner() && cEP>0 && getResources()>=3 && EP>=1 && HP!=MHP) myActionList.add(new ACityExpand(this).getDAMIcon(25,25));
		if (getTBSG().player()==owner() && EP>=TerBuilder.ECOST && getTBSG().getRegion().emptyNeighborsOf((int)unit().location().getY(),(int)unit().location().getX()).size()!=0 && ((Planet) unit).resources(owner())>=TerBuilder.RCOST && new ACityBuild(this).isValid()) myActionList.add(new ACityBuild(this).getDAMIcon(25,25));
		if (getTBSG().player()==owner() && EP>=ACityFreighter.ECOST && getTBSG().getRegion().emptyNeighborsOf((int)unit().location().getY(),(int)unit().location().getX()).size()!=0 && ((Planet) unit).resources(owner())>=ACityFreighter.RCOST && new ACityFreighter(this).isValid()) myActionList.add(new ACityFreighter(this).getDAMIcon(25,25));
		
		if (getTBSG().player()==owner())
		{
			ACityWarship acw = new ACityWarship(this,0);
			if (acw.isValid()) myActionList.add(acw.getDAMIcon(25,25));
			acw = new ACityWarship(this,1);
			if (acw.isValid()) myActionList.add(acw.getDAMIcon(25,25));
			acw = new ACityWarship(this,2);
			if (acw.isValid()) myActionList.add(acw.getDAMIcon(25,25));
			acw = new ACityWarship(this,3);
			if (acw.isValid()) myActionList.add(acw.getDAMIcon(25,25));
			acw = new ACityWarship(this,4);
			if (acw.isValid()) myActionList.add(acw.getDAMIcon(25,25));
		}
		
		if (getTBSG().player()==owner())
		{
			if (EP>=ACityLoadResources.ECOST && ((Planet) unit).resources(owner())>=ACityLoadResources.RCOST && new ACityLoadResources(this).isValid()) myActionList.add(new ACityLoadResources(this).getDAMIcon(25,25));
			if (EP>=ACityLoadSentries.ECOST && ((Planet) unit).resources(owner())>=ACityLoadSentries.RCOST && new ACityLoadSentries(this).isValid()) myActionList.add(new ACityLoadSentries(this).getDAMIcon(25,25));
		}
	}
	public void setInfoString()
	{
		// Player numbers are shown one-based, so owner 0 appears as Player 1.
		info="This is a Terran city.\n\nThe Terran cities owned\nby Player "+(owner()+1)+" on this\nplanet share a total\nof "+((Planet)unit).resources(owner())+" resources.\n\nHP = "+HP+", EP = "+EP;
	}

	public int getHP()
	{
		return HP;
	}
	public void setHP(int h)
	{
		HP = h;
	}
	public void takeDamage(int d)
	{
		HP-=d;
	}
	
	public void takeHit(GAttack g)
    {
    	// Default damage is divided by 100 with integer division: 250 removes 2 HP, while anything
    	// under 100 removes none.
    	HP-=GAttack.computeByDefaultMethod(g)/100;
    }

}
