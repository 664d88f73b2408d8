/*
 * Implements a map unit with no actions that accepts any non-null modifier and keeps a four-entry
 * resource total indexed by player number. gather feeds those totals partly from a shared unmined
 * stock, and spend draws them down. Hits go to a randomly chosen city among the modifiers. The
 * picture is picked from three shared images by code. findOutModifierList caches the modifier
 * icons that modifiersList returns as a copy.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;

class Planet extends GUnit implements ModifierTaker, Occupiable, Attackable
{
    /**
     * Images are loaded once and shared by every planet.
     */
    private static GImage eartha=new GImage(new ImageIcon("earth.gif"));
    private static GImage marsw=new GImage(new ImageIcon("marswater.gif"));
    private static GImage desert=new GImage(new ImageIcon("fsplanet.gif"));
    private int width=40;
    private int height=40;
    public static int MAX_UNMINED=200;
    /**
     * This is MAX_UNMINED/2, so 100; gather pays a bonus while unmined stays at or above it.
     */
    public static int TWO_THIRDS_POINT=MAX_UNMINED/2;
    private SuperList modDAMIcons=new SuperList();
    private SuperList mods=new SuperList();
    /**
     * Indexed by player number 0 to 3; any other index throws ArrayIndexOutOfBoundsException.
     */
    private int[] resources;
    private int unmined;
    private GImage myPic;
    private int mycode;
    public Planet(HexLocation loc, TBSG iTbsg, int code)
        {
            super(loc, iTbsg, -1);
            info="This is a planet.";
            resources=new int[4];
            unmined=MAX_UNMINED;
            // Codes 0, 1 and 2 pick the picture, and the code is kept for code().
            switch(code)
            {
                case 0: myPic=eartha; break;
                case 1: myPic=marsw; break;
                case 2: myPic=desert; break;
            }
            mycode=code;
        }
    
    /**
     * Rebuilds a planet with a given unmined stock and four per-player totals.
     */
    public Planet(HexLocation loc, TBSG iTbsg, int code, int un, int p1, int p2, int p3, int p4)
        {
            super(loc, iTbsg, -1);
            info="This is a planet.";
            resources=new int[4];
            resources[0]=p1;
            resources[1]=p2;
            resources[2]=p3;
            resources[3]=p4;
            unmined=un;
            switch(code)
            {
                case 0: myPic=eartha; break;
                case 1: myPic=marsw; break;
                case 2: myPic=desert; break;
            }
            mycode=code;
        }
    
    /**
     * Rebuilds the 25-by-25 icon cache. takeModifier does not call this, so it must run before
     * modifiersList can show a newly added modifier.
     */
    public void findOutModifierList()
        {
            SuperList tsl=new SuperList();
            for(int i=0; i<mods.size(); i++)
                tsl.add(((GModifier)mods.get(i)).getDAMIcon(25, 25));
            modDAMIcons=tsl;
        }
    
    
    public void setCorrectSize()
        {
            setH(height);
            setW(width);
            
        }
    public boolean killMe()
        {
            return false;
        }
    
    public void paint(Graphics g)
        {
            g.drawImage(myPic.getImage(getTBSG().correctImage(this)), 0, 0, width, height, null);
            
        }
    
    public void mask(Graphics g, Color c)
        {
            g.setColor(c);
            g.fillOval(width/4, height/4, width/2, height/2);
        }
    
    public boolean willTakeModifier(GModifier m)
        {
            return m!=null;
        }
    
    public void takeModifier(GModifier m)
        {
            if(willTakeModifier(m))
                mods.add(m);
        }
    
    public void select(){}
    public int code(){return mycode;}
    public void drawIcon(Graphics g, int w, int h)
        {
            g.drawImage(myPic.getImage(), 0, 0, w, h, null);
        }
    
    public SuperList actionList()
        {
            return new SuperList();
        }
    public SuperList modifiersList()
        {
            return new SuperList(modDAMIcons);
        }
    
    public String toString()
        {
            return "Planet";
        }
    
    /**
     * Every call gives at least 1. While the stock lasts it adds 1 more and consumes one unit,
     * plus a bonus if the remainder is still at or above 100. Examples: unmined 150 gives +3
     * (remainder 149); unmined 50 gives +2; unmined 0 gives +1.
     */
    public void gather(int forPlayer)
        {
            if(unmined>0)
            {
                resources[forPlayer]++;
                unmined--;
                if(unmined>=TWO_THIRDS_POINT)
                    resources[forPlayer]++;
            }
            resources[forPlayer]++;
        }
    
    /**
     * No lower bound is checked, so a total can go negative.
     */
    public void spend(int r, int player)
        {
            resources[player]-=r;
        }
    
    public int resources(int player)
        {
            return resources[player];
        }
    public int unminedResources()
        {
            return unmined;
        }
    
    public void killSuiciders()
        {
            mods.removeAll(new SuicideFinder());
            findOutModifierList();
        }
    
    /**
     * Picks one city uniformly at random; with no cities the hit has no effect.
     */
    public void takeHit(GAttack g)
        {
            SuperList temp=mods.getAll(new CityFinder());
            int i=(int)(Math.random()*temp.size());
            if(temp.size()!=0) ((Attackable)temp.get(i)).takeHit(g);
        }
}
