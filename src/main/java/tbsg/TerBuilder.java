/*
 * Implements a colonizer unit that runs on per-turn budgets: general EP, movement EP and a
 * per-turn power-up allowance (ajp), all refilled by startTurn. It also has a jump charge (sjp)
 * that carries across turns and must reach MSJP before warping or jumping. findOutActionList turns
 * these budgets into action icons, and isTapped reports whether any such option remains. move,
 * warp and powerUpJumpDrives spend the budgets, while takeHit lowers HP until killMe reports true.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;

class TerBuilder extends GUnit implements ActionHolder, ModifierTaker, TurnStartChanger, Moveable, Healthy, Attackable, RemoveSpecially
{
    public static final int RCOST=18;
    /**
     * Energy that colonizing needs.
     */
    public static final int ECOST=3;
    /**
     * Caps and refill values: HP, general EP, movement EP, the jump charge needed (4) and
     * power-ups allowed per turn (2).
     */
    public static final int MHP=500;
    public static final int MEP=5;
    public static final int MMvEP=3;
    public static final int MSJP=4;
    public static final int MAJP=2;
    private static GImage earth=new GImage(new ImageIcon("argo.gif"));
    private int width=40;
    private int height=width;
    private SuperList myActionList=new SuperList();
    private SuperList mods=new SuperList();
    private SuperList modDAMIcons=new SuperList();
	private int HP;
	private int GenEP;
	private int movementEP;
	private int sjp;
	private int ajp;
    
    public TerBuilder(HexLocation loc, int owner, TBSG iTbsg)
    {
        super(loc, iTbsg, owner);
		HP=MHP;
        setInfoString();
    }
    
    /**
     * Restores HP and jump charge only; the energy budgets and ajp stay 0 until startTurn.
     */
    public TerBuilder(HexLocation loc, TBSG iTbsg, int owner, int hp, int sjp) 
    {
        super(loc, iTbsg, owner);
        HP=hp;
		this.sjp = sjp;
        setInfoString();
    }
    
    public void remove()
        {
            // clear all lists, for use with RemoveSpecially
            myActionList.clear();
            mods.clear();
        }

    /**
     * Returns true when it is not the owner's turn or no option remains. Most checks mirror
     * findOutActionList. Example: GenEP=1, ajp=2, sjp=2 is not tapped, because a power-up is still
     * possible.
     */
    public boolean isTapped()
		{
            if(getTBSG().player()==owner())
            {
                if(movementEP>0&&GenEP>0&&new AMove(this).isValid())
                    return false;
                if(GenEP>=ECOST&&new AColonize(this).isValid())
                    return false;
                if(movementEP>=ECOST&&GenEP>=ECOST&&new AUseWarp(this).isValid())
                    return false;
					if(movementEP>=1&&GenEP>=1&&sjp==MSJP&&new AUseWarp(this).isValid())
						return false;
				if(GenEP>=1&&ajp>=1&&sjp<MSJP)
					return false;
				if(!getTBSG().nocwarp()&&canJump())
						return false;
            }
            return true;
        }
    
    /**
     * The list stays empty on another player's turn. Move needs both EP budgets positive, and
     * Colonize needs GenEP of at least 3. Warp and Jump need a full charge and one of each EP, and
     * Jump is also blocked by nocwarp.
     */
    public void findOutActionList()
        {
            myActionList.clear();
            if(getTBSG().player()==owner())
            {
                if(movementEP>0&&GenEP>0&&new AMove(this).isValid()){
                    myActionList.add(new AMove(this).getDAMIcon(25, 25)); }
                if(GenEP>=ECOST&&new AColonize(this).isValid())
                    myActionList.add(new AColonize(this).getDAMIcon(25, 25));
                if(movementEP>=1&&GenEP>=1&&sjp==MSJP&&new AUseWarp(this).isValid())
						myActionList.add(new AUseWarp(this).getDAMIcon(25, 25));
                if(!getTBSG().nocwarp()&&GenEP>=1&&movementEP>=1&&sjp==MSJP)
						myActionList.add(new AJump(this).getDAMIcon(25, 25));
				if(GenEP>=1&&ajp>=1&&sjp<MSJP)
					myActionList.add(new APowerUpForJump(this).getDAMIcon(25, 25));
            }
                
        }
	
	/**
	 * Movement is limited by the smaller budget; MvEP 3 with EP 2 allows 2.
	 */
	public int maxMove()
		{
			return Math.min(movementEP, GenEP);
		}
	
	public boolean canJump()
		{
			return sjp>=MSJP&&GenEP>=1&&movementEP>=1;
		}

    public void setCorrectSize()
        {
            setH(height);
            setW(width);
            
        }
    
    public boolean willTakeModifier(GModifier m)
        {
            return m!=null;
        }
    
    /**
     * sjp is not reset, so jump charge built in earlier turns is kept.
     */
    public void startTurn()
		{
			GenEP=MEP;
			movementEP=MMvEP;
			ajp=MAJP;
		}
	
    public void takeModifier(GModifier m)
        {
            if(willTakeModifier(m))
                mods.add(m);
        }
    
    
    /**
     * code is the step cost taken from both budgets. -1 means a single step that also empties the
     * jump charge. The action list and info are refreshed afterwards.
     */
    public void move(HexLocation loc, int code)
        {
            setLocation(loc);
			if(code!=-1)
			{
				movementEP-=code;
            	GenEP-=code;
			}
			else
			{
				movementEP--;
            	GenEP--;
				sjp=0;
			}
            findOutActionList();
            setInfoString();
        }
	
	/**
	 * Each charge costs one ajp and one EP. From 0, reaching MSJP takes four calls, which is two
	 * turns at MAJP 2. This method does not refresh the action list or the info text.
	 */
	public void powerUpJumpDrives()
		{
			sjp++;
			ajp--;
			GenEP--;
		}
    
    public boolean killMe()
        {
            return HP<=0;
        }
    
    public void paint(Graphics g)
        {
            g.drawImage(earth.getImage(getTBSG().correctImage(this)), 0, 0, width, height, null);
        }
    
    public void mask(Graphics g, Color c)
        {
            g.setColor(c);
            g.fillOval(width/4, height/4, width/2, height/2);
        }
    
    public void select(){
        setInfoString();
    }
    
    public void drawIcon(Graphics g, int w, int h)
        {
            g.drawImage(earth.getImage(), 0, 0, w, h, null);
        }
    
    public SuperList actionList(){
        return new SuperList(myActionList);
    }
    
    public String toString()
        {
            return "Colonizer";
        }
    
    public void findOutModifierList()
        {
            SuperList tsl=new SuperList();
            for(int i=0; i<mods.size(); i++)
                tsl.add(((GModifier)mods.get(i)).getDAMIcon(25, 25));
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
	 * Builds the text shown in the side panel; it is refreshed on select and after move.
	 */
	public void setInfoString()
	{
		info="This is a colonizer.\n\nHP = "+HP+", EP = "+GenEP+",\nMvEP = "+movementEP+", SJP = "+sjp+", AJP = "+ajp;
	}
    
    public int getHP()
		{
			return HP;
		}
    
	public void setHP(int h)
		{
			HP=h;
		}
	
    public void takeDamage(int d)
		{
			HP-=d;
		}

	/**
	 * Damage comes from GAttack's default computation; once HP reaches 0 or less, killMe returns
	 * true.
	 */
	public void takeHit(GAttack g)
	{
		takeDamage(GAttack.computeByDefaultMethod(g));
	}

	/**
	 * Costs one of each EP and empties the jump charge, like move with -1, but without refreshing
	 * the action list or info text.
	 */
	public void warp(HexLocation loc)
	{
		this.setLocation(loc);
            GenEP--;
			sjp=0;
            movementEP--;
	}

	public int sjp(){return sjp;}
}
