/*
 * Models a warship unit on a hex map in five kinds chosen by code, which indexes the parallel stat
 * arrays; the last kind is a squadron of twelve fighters whose health lives in a per-fighter array
 * instead of the single HP. startTurn refills general, movement and attack energy and the
 * jump-charge allowance, and moves, attacks, warps and jump charging spend them. isTapped and
 * findOutActionList test the same energy conditions to decide whether the owner can still act and
 * which action icons to show. Modifiers are kept in one list and mirrored as icons, and attack
 * compares the target's per-player modifier counts before and after a hit to pick its result
 * string.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;

class TerWarship extends GUnit implements Healthy,Attackable,ModifierTaker,ActionHolder,TurnStartChanger,Moveable,Attacker,RemoveSpecially{
    /**
     * Each stat array is indexed by code in the order of names, so all must keep the same length;
     * the last index is always handled as the fighter squadron.
     */
    public static final int[] MHP={500,1250,3000,7500,370};
    public static final int[] MEP={5,5,6,6,5};
    public static final int[] MMvEP={3,3,2,2,3};
    public static final int[] MAtkEP={2,2,3,3,2};
    public static final int[] MIN={50,100,150,200,78};
    public static final int[] MAX={200,500,900,1400,195};
    public static final int[] RANGE={2,2,2,2,2};
    public static final int[] MSJP={4,5,5,6,4};
    public static final int[] MAJP={2,2,2,2,2};
    /**
     * Both name ACityWarship's own arrays, so a change through either class is seen by the other.
     */
    public static final int[] RCOST=ACityWarship.RCost;
    public static final int[] ECOST=ACityWarship.ECost;
    public static final int fighterseach=12;
    public static final String[] names={"Cruiser","Corvette","Destroyer","Flagship","Fighter Squadron"};
    private static GImage[] pics={new GImage(new ImageIcon("aeolus.gif")),new GImage(new ImageIcon("deimos.gif")),new GImage(new ImageIcon("orion.gif")),new GImage(new ImageIcon("colossus.gif")),new GImage(new ImageIcon("singlefighter.gif")),};
    /**
     * height is initialized after width, so it reads 40.
     */
    private int width=40,height=width;
    private SuperList myActionList=new SuperList(),mods=new SuperList(),modDAMIcons=new SuperList();
    /**
     * sjp counts charged jump points toward MSJP, ajp is how many more charges this turn allows,
     * and HPList matters only for the squadron.
     */
    private int HP,GenEP,movementEP,attackEP,code,sjp=0,ajp,HPList[]=new int[fighterseach];

    /**
     * For the squadron each fighter gets MHP/12; 370/12 truncates to 30, so a fresh squadron's
     * getHP totals 360.
     */
    public TerWarship(HexLocation loc,int owner,TBSG iTbsg,int itscode){
        super(loc,iTbsg,owner);
        code=itscode;
        HP=MHP[code];
        ajp=MAJP[code];
        for (int i=0;i<fighterseach;i++)
            HPList[i]=MHP[code]/fighterseach;
        setInfoString();
    }

    /**
     * Energy stays zero until startTurn. HPList is reset to full, and for the squadron getHP reads
     * HPList, not the hp argument.
     */
    public TerWarship(HexLocation loc,TBSG iTbsg,int owner,int hp,int itscode,int sjp){
        super(loc,iTbsg,owner);
        code=itscode;
        HP=hp;
        ajp=MAJP[code];
        this.sjp=sjp;
        for (int i=0;i<fighterseach;i++)
            HPList[i]=MHP[code]/fighterseach;
        setInfoString();
    }

    /**
     * Always builds a squadron; the hp array is stored as the same object, so it needs at least
     * fighterseach entries and later damage writes into it.
     */
    public TerWarship(HexLocation loc,TBSG iTbsg,int owner,int[] hp,int sjp){
        super(loc,iTbsg,owner);
        code=MHP.length-1;
        HPList=hp;
        HP=getHP();
        ajp=MAJP[code];
        this.sjp=sjp;
        setInfoString();
    }

    public static int codes(){return MHP.length;}

    /**
     * Costs one general and one movement point and spends all jump charge.
     */
    public void warp(HexLocation loc){
        setLocation(loc);
        GenEP--;
        movementEP--;
        sjp=0;
    }

    public static int fighters(){return fighterseach;}

    public void remove(){
        mods.clear();
        myActionList.clear();
    }

    public int sjp(){return sjp;}

    public int range(){return RANGE[code];}

    /**
     * Costs two general points and one attack point up front. Returns "destroy" if the target dies
     * or a player loses their last modifier on it, "wipeout" if some player's count only fell,
     * else "attack".
     */
    public String attack(GObject gob){
        GenEP-=2;
        attackEP--;
        boolean repaint=false;
        // mods holds how many of the target's modifiers each of four players owned before the hit.
        int sound=-1,mods[]={0,0,0,0};
        if (gob instanceof ModifierTaker){
            ((ModifierTaker)gob).findOutModifierList();
            SuperList ml=((ModifierTaker)gob).modifiersList();
            for (int i=0;i<4;i++)
                mods[i]=ml.occurencesOf(new PlayerOwnedModifierFinder(i));
            ml.clear();
        }
        if (gob instanceof Attackable){
            // A squadron hits once per surviving fighter with a twelfth of the range: 78..195
            // becomes 6..16, so twelve survivors make twelve hits.
            if (code!=MHP.length-1)
                ((Attackable)gob).takeHit(new GAttack(this,"standard",getTBSG(),MIN[code],MAX[code],1,1));
            else
                for (int i=0;i<survivors();i++)
                    ((Attackable)gob).takeHit(new GAttack(this,"standard",getTBSG(),MIN[code]/fighterseach,MAX[code]/fighterseach,1,1));
        }
        if (gob instanceof Healthy && ((Healthy)gob).getHP()<=0){
            getTBSG().getRegion().remove(new ObjectAtLocationFinder(gob.row(),gob.col()));
            repaint=true;
            sound=0;
        }
        if (gob instanceof ModifierTaker)
            ((ModifierTaker)gob).killSuiciders();
        if (gob instanceof ModifierTaker){
            ((ModifierTaker)gob).findOutModifierList();
            SuperList ml=((ModifierTaker)gob).modifiersList();
            for (int i=0;i<4;i++){
                // A drop to zero outranks a partial drop: sound 0 overwrites 1, but 1 never
                // replaces 0.
                if (ml.occurencesOf(new PlayerOwnedModifierFinder(i))==0 && mods[i]!=0){
                    repaint=true;
                    sound=0;
                }
                if (ml.occurencesOf(new PlayerOwnedModifierFinder(i))<mods[i] && sound==-1)
                    sound=1;
            }
            ml.clear();
        }
        if (isTapped()) repaint=true;
        if (repaint) getTBSG().repaint(false);
        if (sound==0) return "destroy";
        else if (sound==1) return "wipeout";
        else return "attack";
    }

    public int survivors(){
        int tot=0;
        for (int i=0;i<fighterseach;i++)
            if (HPList[i]>0) tot++;
        return tot;
    }

    public int code(){return code;}

    /**
     * Returns false as soon as any action is available; a unit not owned by the player whose turn
     * it is always counts as tapped.
     */
    public boolean isTapped(){
        if (getTBSG().player()==owner()){
            if (movementEP>0 && GenEP>0)
                if (new AMove(this).isValid()) return false;
            if (GenEP>=2 && attackEP>0)
                if (new AAttack(this,new GAttack(this,"standard",getTBSG(),100,200,1,1)).isValid()) return false;
            if (movementEP>=2 && GenEP>=3)
                if (new AUseWarp(this).isValid()) return false;
            if (sjp<MSJP[code] && GenEP>=1 && ajp>=1) return false;
            if (!getTBSG().nowarp() && canJump()) return false;
        }
        return true;
    }

    public int maxMove(){return Math.min(movementEP,GenEP);}

    public boolean canJump(){return sjp>=MSJP[code] && GenEP>=1 && movementEP>=1;}

    /**
     * With MAJP of 2, a cruiser needing 4 points charges over two turns.
     */
    public void powerUpJumpDrives(){
        sjp++;
        GenEP--;
        ajp--;
    }

    /**
     * Rebuilt from scratch; warp and jump are offered only at exactly MSJP charge, charging only
     * below it.
     */
    public void findOutActionList(){
        myActionList.clear();
        if (getTBSG().player()==owner()){
            if (movementEP>0 && GenEP>0 && new AMove(this).isValid())
                myActionList.add(new AMove(this).getDAMIcon(25,25));
            if (GenEP>=2 && attackEP>0 && new AAttack(this,new GAttack(this,"standard",getTBSG(),100,200,1,1)).isValid())
                myActionList.add(new AAttack(this,new GAttack(this,"standard",getTBSG(),100,200,1,1)).getDAMIcon(25,25));
            if (movementEP>=1 && GenEP>=1 && sjp==MSJP[code] && new AUseWarp(this).isValid())
                myActionList.add(new AUseWarp(this).getDAMIcon(25,25));
            if (!getTBSG().nowarp() && GenEP>=1 && movementEP>=1 && sjp==MSJP[code])
                myActionList.add(new AJump(this).getDAMIcon(25,25));
            if (GenEP>=1 && ajp>=1 && sjp<MSJP[code])
                myActionList.add(new APowerUpForJump(this).getDAMIcon(25,25));
        }
    }

    public void setCorrectSize(){
        setH(height);
        setW(width);
    }

    public boolean willTakeModifier(GModifier m){return (m!=null);}

    /**
     * sjp is not reset, so jump charge carries across turns.
     */
    public void startTurn(){
        GenEP=MEP[code];
        movementEP=MMvEP[code];
        attackEP=MAtkEP[code];
        ajp=MAJP[code];
    }

    public void takeModifier(GModifier m){
        if (willTakeModifier(m))
            mods.add(m);
    }

    public int[] hplist(){return HPList;}

    /**
     * The parameter code shadows the field: here it is the step cost paid from movement and
     * general energy, and -1 means a one-step move that also clears jump charge.
     */
    public void move(HexLocation loc,int code){
        setLocation(loc);
        if (code!=-1){
            movementEP-=code;
            GenEP-=code;
        }else{
            movementEP--;
            GenEP--;
            this.sjp=0;
        }
        findOutActionList();
        setInfoString();
    }

    public boolean killMe(){return code!=MHP.length-1?HP<=0:survivors()<=0;}

    public void paint(Graphics g){
        g.drawImage(pics[code].getImage(getTBSG().correctImage(this)),0,0,width,height,null);
    }

    public void mask(Graphics g,Color c){
        g.setColor(c);
        g.fillOval(width/4,height/4,width/2,height/2);
    }

    public void select(){setInfoString();}

    public void drawIcon(Graphics g,int w,int h){g.drawImage(pics[code].getImage(),0,0,w,h,null);}

    public SuperList actionList(){return new SuperList(myActionList);}

    public String toString(){return names[code];}

    /**
     * Rebuilds modDAMIcons from mods; callers refresh it before reading modifiersList.
     */
    public void findOutModifierList(){
        SuperList tsl=new SuperList();
        for (int i=0;i<mods.size();i++)
            tsl.add(((GModifier)mods.get(i)).getDAMIcon(25,25));
        modDAMIcons.clear();
        modDAMIcons.addList(tsl);
    }

    public SuperList modifiersList(){return new SuperList(modDAMIcons);}

    public void killSuiciders(){
        mods.removeAll(new SuicideFinder());
        findOutModifierList();
    }

    public void setInfoString(){
        info="This is a "+names[code]+".\n\nHP = "+getHP()+", EP = "+GenEP+",\nMvEP = "+movementEP+", AttkEP = "+attackEP+"\nSJP = "+sjp+", AJP = "+ajp+(code==MHP.length-1?",\nFighters = "+survivors():"");
    }

    /**
     * Fighters driven below zero add nothing to the sum.
     */
    public int getHP(){
        if (code==MHP.length-1){
            int tot=0;
            for (int i=0;i<fighterseach;i++)
                if (HPList[i]>=0) tot+=HPList[i];
            return tot;
        }else return HP;
    }

    public void setHP(int h){HP=h;}

    public void takeDamage(int d){
        if (code==MHP.length-1){
            // fighter squadron: damage is dealt in random chunks to randomly picked fighters
            int used=0,r;
            // i is the running damage total and used what was already applied, so each hit removes
            // i-used. Steps are 1 to d-i, so i lands exactly on d. Example d=10: i=0 applies 0,
            // i=4 applies 4, i=10 applies 6, then i=11 ends the loop.
            for (int i=0;i<=d;i+=(int)(Math.random()*(d-i)+1))
                for (int j=0;j<4;j++){
                    r=(int)(Math.random()*fighterseach);
                    if (HPList[r]>0){
                        HPList[r]-=i-used;
                        used=i;
                        break;
                    }
                }
        }else HP-=d;
    }

    /**
     * Squadrons then spread the computed amount across fighters through takeDamage.
     */
    public void takeHit(GAttack g){takeDamage(GAttack.computeByDefaultMethod(g));}
}
