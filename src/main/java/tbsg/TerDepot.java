package tbsg;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;

/**
 *  This class represents a supply depot belonging to one of the players.  Supply depots
 *  hold cargo, and their sentries fire back at attackers.
 */
class TerDepot extends GUnit implements ActionHolder, ModifierTaker, TurnStartChanger, Healthy, Attackable, RemoveSpecially
{
	public static final int RCOST=18,ECOST=3;
	public static final int SENTRY_MHP=50;
	/**
	 * MIN and MAX bound the return-fire attack each living sentry makes. MAX_SENTRIES is the
	 * length of the sentry array.
	 */
	public static final int MIN=10,MAX=50,MAX_SENTRIES=16;
	private static GImage earth = new GImage(new ImageIcon("multicargo.gif"));
	private int width= 40,height=width;
	private SuperList myActionList = new SuperList();
	private SuperList mods = new SuperList(); // these are the CargoModifiers it contains

	private SuperList modDAMIcons = new SuperList();

	private int HP,EP,mvEP,sjp,ajp; // there are many extra things here that we don't need

	/**
	 * A slot at 0 or below counts as a dead sentry.
	 */
	private int [] sentries; // instead of HP, we have an array here for the HP counters/how much HP each sentry has

	/**
	 * 	This constructor initializes everything, giving some standard amount of HP
	**/
	public TerDepot(HexLocation loc, int owner, TBSG iTbsg)
	{
		super(loc,iTbsg,owner);

		// Only the first 8 of the 16 slots start alive, giving 8 × 50 = 400 HP. The rest start at
		// 0, counted as dead.
		sentries=new int[MAX_SENTRIES];
		int tot=8;
		for (int i=0;i<tot;i++) sentries[i]=SENTRY_MHP;
		setInfoString();
	}

	/**
	 * This constructor adds all given properties (for example, from a save file).
	 * @param loc location this unit occupies on the hexagon graph
	 * @param iTbsg an instance of the turn-based strategy game it belongs to
	 * @param owner how defines which of the TBSG's players owns this unit
	 * @param hp loaded HP array
	 */
	public TerDepot(HexLocation loc, TBSG iTbsg, int owner, int [] hp)
	{
		super(loc,iTbsg,owner);
		// Keeps the given array itself, so later changes through either reference are shared.
		sentries=hp;
		setInfoString();
	}
	public void remove()
	{
		myActionList.clear();
		mods.clear();
	}
	/**
	 * Handing over cargo is the depot's only action, so it is tapped once no cargo can be given.
	 */
	public boolean isTapped()
	{
		if (getTBSG().player()!=owner()) return true;
		for (int i=0;i<mods.size();i++)
			if (mods.get(i) instanceof CargoModifier && new ADepotGiveCargo(this, (CargoModifier)mods.get(i)).isValid()) return false;
		return true;
	}
	/**
	 * This method populates this unit's mini-action window with appropriate actions.
	**/
	public void findOutActionList()
	{
		myActionList.clear();
		if (getTBSG().player()!=owner()) return;
		for (int i=0;i<mods.size();i++)
		{
			if (mods.get(i) instanceof CargoModifier && new ADepotGiveCargo(this, (CargoModifier)mods.get(i)).isValid()) myActionList.add(new ADepotGiveCargo(this, (CargoModifier)mods.get(i)).getDAMIcon(25,25));
		}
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
		// Accepts any number of cargo modifiers, but only from units with the same owner.
		return (m instanceof CargoModifier && m.unit().owner()==owner());
	}
	/**
	 * The depot has no per-turn energy to refill.
	 */
	public void startTurn(){};
	public void takeModifier(GModifier m)
	{
		if (willTakeModifier(m))mods.add(m);
	}
	public boolean killMe()
	{
		return getHP()<=0;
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
	public String toString(){return "Supply Depot";}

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
		info = "This is a supply depot.\n\nHP = "+getHP()+", Sentries = "+sentries();
	}
	
	 public int getHP()
	   	{
		 int tot=0;
	   		// Negative sentry values are clamped, so overkill on one sentry does not reduce the
	   		// total.
	   		for (int i=0;i<sentries.length;i++) tot+=Math.max(0,sentries[i]);
	   		return tot;
			
	   	}
	   public void setHP(int h) // the sentries keep their own HP, so this does nothing
	   {
	   }
	   public void takeDamage(int d)
	 	{
	 		// deals the damage in random chunks, each to a randomly picked sentry that isn't dead (up to 4 tries per chunk)
	 		int used=0;
	 		// Each pass deals i - used, so the first pass deals 0 and the chunks sum to the last i
	 		// reached. For example, with d = 10 and i = 0, 4, 10, the chunks are 0, 4 and 6. If
	 		// four tries miss, used is unchanged and that chunk rolls into the next one. A miss on
	 		// the final chunk is lost. If d is negative, nothing is dealt.
	 		for (int i=0;i<=d;i+=(int)(Math.random()*(d-i)+1))
	 			for (int j=0;j<4;j++)
	 			{
	 				int r=(int)(Math.random()*sentries.length);
	 				if (sentries[r]<=0) continue; // already dead!
	 				sentries[r]-=(i-used);
	 				used=i;
					break;
	 			}

	 	}
	   	public void takeHit(GAttack g)
	    {
	   		// Return fire happens before the depot takes damage.
	   		if (g.source() instanceof Attackable) for (int i=0;i<sentries();i++) ((Attackable)g.source()).takeHit(new GAttack(this,"standard",getTBSG(),MIN,MAX,1,1)); // each living sentry fires back at the attacker
	   		
	   		// An attacker brought below 0 HP by return fire deals no damage. At exactly 0 it still
	   		// hits.
	   		if (g.source() instanceof Healthy && ((Healthy) g.source()).getHP()<0) return;
	   		takeDamage(GAttack.computeByDefaultMethod(g));
	    }
	   	public int sentries()
	   	{
	   		int tot=0;
	   		for (int i=0;i<sentries.length;i++) if (sentries[i]>0) tot++;
	   		return tot;
	   	}
	   	public void giveAwayCargo(CargoModifier c)
		{
			mods.remove(c);
		}
		
		public int[]hplist()
		{
			// Returns the live array, not a copy.
			return sentries;
		}
}
