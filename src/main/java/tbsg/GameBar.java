/*
 * Draws and runs a 150-pixel side panel pinned to the right edge of the owner's window. The panel
 * shows the selected game object's icon, name and info lines in a top square. When that object is
 * a GAction, a lower square also appears and takes the action's target. Selection arrives through
 * the setDisplay overloads, which replace display, rebuild the modifier and action icons in the
 * shared GUI list and clear tip text. The trySet overloads hit-test the center of a dropped item
 * against the two squares. A drop on the lower square ends in setSecondaryInner, which passes it
 * to the action's takeActionInput.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

// Right side of screen
class GameBar extends GUIComponent
{
    /**
     * Object whose details fill the panel; when null only the empty squares are drawn.
     * setSecondaryInner also reads it to route target input.
     */
    private GObject display;
    /**
     * When true, getImage draws the lower square that receives an action's input.
     */
    private boolean showSecondary=false;
   
    public GameBar(int x1, int y1, int x2, int y2, int level, TBSG own)
        {
            super(x1, y1, x2, y2, level, own);
        }

    public Image getImage(int sw, int sh)
        {
            // The image is panel-local and both squares are sized from the panel width, so a
            // 150-wide panel gives 140-by-140 squares at offset 5.
            BufferedImage temp=new BufferedImage(x2()-x1(), y2()-y1(), BufferedImage.TYPE_INT_RGB);
            Graphics g=temp.getGraphics();
            g.setColor(Color.gray);
            g.fillRect(0, 0, x2()-x1(), y2()-y1());
            g.setColor(Color.black);
            g.fillRect(5, 5, x2()-x1()-10, x2()-x1()-10);
            // Because update keeps y1 at 0, y2() also works as the local bottom edge; with width
            // 150 this square spans y2-160 to y2-20.
            if(showSecondary)
                g.fillRect(5, y2()-(x2()-x1())-10, x2()-x1()-10, x2()-x1()-10);
            
            if(display!=null)
            {
                // 140 matches the top square for the 150-pixel width that update sets.
                g.drawImage(display.getIcon(140, 140), 5, 5, null);
                SuperList info=display.getInfo();
                // Text sits below the square: the name at width+10 and info line i at
                // width+30+10*i, so with width 150 that is 160, then 180, 190 and so on.
                for(int i=0; i<info.size(); i++)
                    g.drawString(info.get(i)+"", 5, x2()-x1()+30+i*10);
                g.drawString(display+"", 5, x2()-x1()+10);
            }
            return temp;
            
        }
    
    public void update()
    {
        // All drawing and hit-test geometry comes from these bounds, so this must run before them
        // after the window resizes.
        setX1(owner.getOwner().curWidth()-150);
        setY1(0);
        setX2(x1()+150);
        setY2(owner.getOwner().curHeight());
    }
    public void setDisplay(DragMask d)
    {
        // The previously shown action is cancelled before it is replaced, so an unfinished action
        // does not stay pending.
        if(display instanceof GAction)
            ((GAction)display).cancel();
        if(d!=null)
        {
            display=d.object();
            display.select();
            // A failed sound load is swallowed so the selection still completes.
            try{owner().setSFX(SoundPlayer.loadSoundAsName("select.wav", 0.9, "select"));}catch(Exception ue){}
        }
        else
            display=null;
        // Drag selection hides the lower square even when the new object is an action.
        showSecondary=false;
        
        setDisplayInner();
        
        // Tip text belongs to the old selection, so it is cleared.
        owner.getGUI().removeAll(new TipTextFinder());
        
        
    }
    
    public void keyReleased(KeyEvent e)
    {
        // Looks up the GUI item bound to the typed character; when none matches, the key is
        // ignored.
        DAMIcon tdami=(DAMIcon) owner.getGUI().get(new HotkeyFinder(e.getKeyChar()));
        if(tdami!=null)
        {
            setDisplay(tdami, true);
            tdami.remove();
        }
        
    }
    
    public void setDisplay(DAMIcon d, boolean sound)
    {
        if(display instanceof GAction)
            ((GAction)display).cancel();
        if(d!=null)
        {
            display=d.object();
            // Only actions need a target, so only they show the lower square.
            showSecondary=display instanceof GAction;
            display.select();
            if(sound)
                owner().setSFX(d.getClip());
        }
        else
            display=null;
        setDisplayInner();
       
        // The action starts only after setDisplayInner has refreshed the icon lists.
        if(display instanceof GAction)
            ((GAction)display).startAction(0);
        
        owner.getGUI().removeAll(new TipTextFinder());
        
        
    }
    public void setDisplay(ActionHexTile d)
    {
        
        if(d!=null)
        {
            // The tile itself is not displayed; the object standing at its row and column in the
            // region is, and the pending action is not cancelled here.
            display=(GObject)owner.getRegion().get(new ObjectAtLocationFinder(d.row(), d.col()));
            showSecondary=display instanceof GAction;
            display.select();
        }
        else
            display=null;
        setDisplayInner();
        
        owner.getGUI().removeAll(new TipTextFinder());
        
    }
    
    public boolean shouldHilight(GObject gob)
        {
            return false;
        }
   
    /**
     * Removes every DAMIcon from the GUI list, then adds the displayed object's modifier and
     * action icons. Each findOut call must come before its getter, because in Planet and
     * TerBuilder the getters copy the cache that the findOut call builds.
     */
    private void setDisplayInner()
    {
        SuperList gui=owner.getGUI();
        
        gui.removeAll(new DAMIconFinder());
        
                
        if(display instanceof ModifierTaker)
        {                
            ((ModifierTaker)display).findOutModifierList();
            gui.addList(((ModifierTaker)display).modifiersList());
        }
            
        if(display instanceof ActionHolder)
        {
            ((ActionHolder)display).findOutActionList();
            gui.addList(((ActionHolder)display).actionList());
        }
    }
    
    /**
     * The item's center is taken as (x1-ox)/2+(x2-ox)/2. For example, x1=900, x2=940, ox=0 gives
     * 450+470=920. The horizontal band is x1+5 to x2-10. A drop in the top band (y1+5 to
     * y1+width-5) selects the object; a drop in the bottom band (y2-width-10 to y2-5) becomes
     * action input. It returns true only when the drop is used.
     */
    public boolean trySet(DragMask d, int ox, int oy)
        {
            
            if((d.x1()-ox)/2+(d.x2()-ox)/2>x1()+5&&(d.x1()-ox)/2+(d.x2()-ox)/2<x2()-10)
            {
                if((d.y1()-oy)/2+(d.y2()-oy)/2>y1()+5&&(d.y1()-oy)/2+(d.y2()-oy)/2<y1()+x2()-x1()-5)
                {
                    setDisplay(d);
                    return true;
                }
                if((d.y1()-oy)/2+(d.y2()-oy)/2>y2()-(x2()-x1())-10&&(d.y1()-oy)/2+(d.y2()-oy)/2<y2()-5)
                {
                    setSecondary(d);
                    return true;
                }
            }
            return false;
        }
    
    /**
     * Dropping this icon on the top square ends the turn. For "Save & End", the turn ends only if
     * saveAndEnd returns true, but the drop counts as handled either way.
     */
    public boolean trySet(CMIcon d)
        {
            if(d.x1()/2+d.x2()/2>x1()+5&&d.x1()/2+d.x2()/2<x2()-10)
            {
                if(d.y1()/2+d.y2()/2>y1()+5&&d.y1()/2+d.y2()/2<y1()+x2()-x1()-5)
                {                    
                    boolean play=true;
                    if(d.getText().equals("Save & End"))
                        play = owner().saveAndEnd();
                    if(play){
                        owner.endTurn();
                        try{owner().setSFX(SoundPlayer.loadSoundAsName("newturn.wav", 0.5, "newturn"));}catch(Exception ue){}
                    }
                    return true;
                }
            }
            return false;
        }
    
   
    
    /**
     * A tile dropped on the bottom square becomes the current action's input; the clip comes from
     * the tile, not from the sound and vol arguments.
     */
    public boolean trySet(ActionHexTile d, String sound, double vol)
        {

            if(d.x1()/2+d.x2()/2>x1()+5&&d.x1()/2+d.x2()/2<x2()-10)
            {
                if(d.y1()/2+d.y2()/2>y2()-(x2()-x1())-10&&d.y1()/2+d.y2()/2<y2()-5)
                {
                    setSecondary(d);
                    try{owner().setSFX(d.getClip());}catch(Exception ue){}
                    return true;
                    
                }
            }
            return false;
        }
    
    /**
     * Same bottom-square test as the tile overload, feeding a jump destination to the action.
     */
    public boolean trySet(JumpDestination d, String sound, double vol)
        {

            if(d.x1()/2+d.x2()/2>x1()+5&&d.x1()/2+d.x2()/2<x2()-10)
            {
                if(d.y1()/2+d.y2()/2>y2()-(x2()-x1())-10&&d.y1()/2+d.y2()/2<y2()-5)
                {
                    setSecondary(d);
                    try{owner().setSFX(d.getClip());}catch(Exception ue){}
                    return true;
                    
                }
            }
            return false;
        }
    
    /**
     * A drop on the top square selects the icon's object with its sound.
     */
    public boolean trySet(DAMIcon d, String sound, double vol)
        {

            if(d.x1()/2+d.x2()/2>x1()+5&&d.x1()/2+d.x2()/2<x2()-10)
            {
                if(d.y1()/2+d.y2()/2>y1()+5&&d.y1()/2+d.y2()/2<y1()+x2()-x1()-5)
                {
                    setDisplay(d, true);
                    return true;
                }
            }
            return false;
        }
    
    public GObject display()
        {
            return display;
        }
    public boolean scrollMe()
        {
            return false;
        }
    
    /**
     * Drag masks and icons pass their wrapped object, while tiles and jump destinations pass
     * themselves.
     */
    public void setSecondary(DragMask d)
        {
            setSecondaryInner(d.object());
        }
    
    public void setSecondary(DAMIcon d)
        {
            setSecondaryInner(d.object());
        }
    
    public void setSecondary(ActionHexTile d)
        {
            setSecondaryInner(d);
        }
    
    public void setSecondary(JumpDestination d)
        {
            setSecondaryInner(d);
        }
    
    /**
     * Input is ignored unless the displayed object is a GAction.
     */
    public void setSecondaryInner(Object ob)
        {
            if(display instanceof GAction)
                ((GAction)display).takeActionInput(ob);
        }
}
