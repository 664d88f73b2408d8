package tbsg;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;

/** This represents a terran freighter, which carries cargo and can unload it or build supply depots from it
**/
class TerFreighter extends GUnit implements ActionHolder, ModifierTaker, TurnStartChanger, Moveable, Healthy, Attackable, RemoveSpecially
{
	/**
	 * MSJP is the stored jump power a jump or warp needs. MAJP is how much can be charged per
	 * turn, so charging from 0 takes two turns.
	 */
	public static final int RCOST = 18, ECOST = 3, MHP = 500, MEP = 5, MMvEP = 3, MCEP = 3, MSJP=4, MAJP=2;
	
	private static GImage earth = new GImage(new ImageIcon("triton.gif"));
	private int width= 40,height=width;
	private SuperList myActionList = new SuperList();
	private SuperList mods = new SuperList(); // these are the modifiers it contains

	private SuperList modDAMIcons = new SuperList();

	private int HP,EP,movementEP,sjp,ajp,cargoEP; // EP for generating energy, sjp for stored jump power, ajp for available jump power to be stored, cargoEP for handling cargo

	/**
	 * This constructor adds all appropriate values for a full freighter.
	 * @param loc location this unit occupies on the hexagon graph
	 * @param iTbsg an instance of the turn-based strategy game it belongs to
	 * @param owner how defines which of the TBSG's players owns this unit
	 */
	public TerFreighter(HexLocation loc, int owner, TBSG iTbsg)
	{
		super(loc,iTbsg,owner);
		HP=MHP;
		setInfoString();
	}

	/**
	 * This constructor adds all given properties (for example, from a save file).
	 * @param loc location this unit occupies on the hexagon graph
	 * @param iTbsg an instance of the turn-based strategy game it belongs to
	 * @param owner how defines which of the TBSG's players owns this unit
	 * @param hp its current HP
	 * @param SJP its current stored-jump-power
	 */
	public TerFreighter(HexLocation loc, TBSG iTbsg, int owner, int hp, int SJP)
	{
		// Only HP and stored jump power are restored. The other counters stay 0 until startTurn.
		super(loc,iTbsg,owner);
		HP=hp;
		sjp=SJP;
		setInfoString();
	}

	/**
	 * This method clears out the unit's mini-action window before the unit is destroyed
	**/
	public void remove()
	{
		myActionList.clear();
		mods.clear();
	}

	/**
	 * This verifies whether the freighter has nothing available to do
	 * @return true if the freighter has nothing left to do
	**/
	public boolean isTapped()
	{
		if (getTBSG().player()!=owner()) return true;
		if (movementEP>0 && EP>0 && new AMove(this).isValid()) return false;
		if (EP>=3 && new AColonize(this).isValid()) return false;
		if (movementEP>=3 && EP>=3 && new AUseWarp(this).isValid()) return false;
		if (movementEP>=1 && EP>=1 && sjp==MSJP && new AUseWarp(this).isValid()) return false;
		if (EP>=1 && ajp>=1 && sjp<MSJP) return false;
		if (!getTBSG().nowarp() && canJump()) return false;
		if (EP>=1 && cargoEP>=1 && movementEP>=1 && mods.get(new CargoFinder())!=null && ((CargoModifier)mods.get(new CargoFinder())).contents().startsWith("Resources") && new AFrUnloadResources(this, (CargoModifier)mods.get(new CargoFinder())).isValid()) return false;
		if (EP>=1 && cargoEP>=1 && movementEP>=1 && mods.get(new CargoFinder())!=null && ((CargoModifier)mods.get(new CargoFinder())).contents().startsWith("Sentries") && new AFrBuildDepot(this, (CargoModifier)mods.get(new CargoFinder())).isValid()) return false;
		if (EP>=1 && cargoEP>=1 && movementEP>=1 && mods.get(new CargoFinder())!=null && new AFrGiveToDepot(this, (CargoModifier) mods.get(new CargoFinder())).isValid()) return false;

		return true;
	}
	public int maxMove()
	{
		// Each hex moved costs both movement EP and EP, so the smaller of the two bounds the
		// range.
		return Math.min(movementEP,EP);
	}
	public boolean canJump()
	{
		return sjp>=MSJP && EP>=1 && movementEP>=1;
	}
	
	/**
	 * This method populates this unit's mini-action window with appropriate actions.
	**/
	public void findOutActionList()
	{
		myActionList.clear();
		if (getTBSG().player()!=owner()) return;

		if (movementEP>0 && EP>0 && new AMove(this).isValid()) myActionList.add(new AMove(this).getDAMIcon(25,25));
		if (movementEP>=1 && EP>=1 && sjp==MSJP && new AUseWarp(this).isValid()) myActionList.add(new AUseWarp(this).getDAMIcon(25,25));
		if (!getTBSG().nowarp() && EP>=1 && movementEP>=1 && sjp==MSJP) myActionList.add(new AJump(this).getDAMIcon(25,25));
		if (EP>=1 && ajp>=1 && sjp<MSJP) myActionList.add(new APowerUpForJump(this).getDAMIcon(25,25));
		if (EP>=1 && cargoEP>=1 && movementEP>=1 && mods.get(new CargoFinder())!=null && ((CargoModifier)mods.get(new CargoFinder())).contents().startsWith("Resources") && new AFrUnloadResources(this, (CargoModifier)mods.get(new CargoFinder())).isValid()) myActionList.add(new AFrUnloadResources(this, (CargoModifier)mods.get(new CargoFinder())).getDAMIcon(25,25));
		if (EP>=1 && cargoEP>=1 && movementEP>=1 && mods.get(new CargoFinder())!=null && ((CargoModifier)mods.get(new CargoFinder())).contents().startsWith("Sentries") && new AFrBuildDepot(this, (CargoModifier)mods.get(new CargoFinder())).isValid()) myActionList.add(new AFrBuildDepot(this, (CargoModifier)mods.get(new CargoFinder())).getDAMIcon(25,25));
		if (EP>=1 && cargoEP>=1 && movementEP>=1 && mods.get(new CargoFinder())!=null && new AFrGiveToDepot(this, (CargoModifier) mods.get(new CargoFinder())).isValid()) myActionList.add(new AFrGiveToDepot(this, (CargoModifier) mods.get(new CargoFinder())).getDAMIcon(25,25));
	}
	/**
	 * This sets the correct height and width for the unit.
	**/
	public void setCorrectSize()
	{
		setH(height);
		setW(width);
	}
	public boolean willTakeModifier(GModifier m)
	{
		// Holds at most one cargo at a time, and only from units with the same owner.
		return m instanceof CargoModifier && mods.occurencesOf(new CargoFinder())==0 && m.unit().owner()==owner();
	}
	/**
	 * sjp is not reset here, so jump charge carries over between turns.
	 */
	public void startTurn()
	{
		EP=MEP;
		movementEP=MMvEP;
		ajp=MAJP;
		cargoEP=MCEP;
	}
	public void takeModifier(GModifier m)
	{
		if (willTakeModifier(m))mods.add(m);
	}
	public void move(HexLocation loc, int code)
	{
		setLocation(loc);
		// A code of -1 costs one point of each and empties stored jump power. Any other code is
		// deducted from both EP and movement EP.
		if (code!=-1)
		{
			movementEP-=code;
			EP-=code;
		}
		else
		{
			movementEP--;
			EP--;
			sjp=0;
		}
		findOutActionList();
		setInfoString();
	}
	/**
	 * Each call turns 1 EP and 1 available jump point into 1 stored point.
	 */
	public void powerUpJumpDrives()
	{
		sjp++;
		ajp--;
		EP--;
	}
	public boolean killMe()
	{
		return HP<=0;
	}
	public void paint(Graphics g)
	{
		g.drawImage(earth.getImage(getTBSG().correctImage(this)),0,0,width,height,null);
	}
	public void mask(Graphics g, Color c)
	{
		g.setColor(c);
		g.fillOval(width/4,height/4,width/2,height/2);
	}
	public void select()
	{
		setInfoString();
	}
	public void drawIcon(Graphics g, int w, int h)
	{
		g.drawImage(earth.getImage(),0,0, w, h, null);
	}
	public SuperList actionList()
	{
		return new SuperList(myActionList);
	}
	/**
	 * This method returns the unit's name.
	**/
	public String toString(){return "Freighter";}

	/**
	 * This method is invoked by the unit's containing window to find out what modifiers are available.  Cargo, in this case.
	**/
	public void findOutModifierList()
	{
		SuperList tsl = new SuperList();
		for (int i=0;i<mods.size();i++)tsl.add(((GModifier)mods.get(i)).getDAMIcon(25,25));
		modDAMIcons.clear();
		modDAMIcons.addList(tsl);
	}
	public SuperList modifiersList()
	{
		return new SuperList(modDAMIcons);
	}
	public void killSuiciders()
	{
		mods.removeAll(new SuicideFinder());
		findOutModifierList();
	}
	/**
	 * This method fills in the info text with a list of the unit's properties.
	 */
	public void setInfoString()
	{
		info = "This is a freighter.\n\nHP = "+HP+", EP = "+EP+",\nMvEP = "+movementEP+", SJP = "+sjp+",\nAJP = "+ajp+", CargoEP = "+cargoEP;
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
		takeDamage(GAttack.computeByDefaultMethod(g));
    }
	/**
	 * Costs 1 EP and 1 movement point, and uses up all stored jump power.
	 */
	public void warp(HexLocation loc)
	{
		setLocation(loc);
		EP--;
		sjp=0;
		movementEP--;
	}
	public int sjp(){return sjp;}
	/**
	 * Costs are charged only when pay is true.
	 */
	public void getRidOfCargo(CargoModifier c, boolean pay)
	{
		mods.remove(c);
		if (pay)
		{
			cargoEP--;
			movementEP--;
			EP--;
		}
	}
}
