/*
 * Represents a jump node: a map unit with owner -1 that stores the index of the linked system and
 * its own id, and offers one view action. findOutActionList has to run first, because it fills the
 * list that actionList returns. Painting draws the shared jnode.gif image, and mask marks the
 * centre of that image.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;

class Warp extends GUnit implements ActionHolder{
    private static GImage earth=new GImage(new ImageIcon("jnode.gif"),true);
    private int width=40,height=40;
    private SuperList myActionList=new SuperList();
    private int myLink,myID;

    public Warp(HexLocation loc,TBSG iTbsg,int connect,int id,String pname){
        super(loc,iTbsg,-1);
        info="This is a jump node\nconnecting this system\nto "+pname+".";
        myLink=connect;
        myID=id;
    }

    public void findOutActionList(){
        myActionList.clear();
        myActionList.add(new AWarpView(this).getDAMIcon(25,25));
    }

    public void setCorrectSize(){
        setH(height);
        setW(width);
    }

    public boolean killMe(){return false;}

    public void paint(Graphics g){g.drawImage(earth.getImage(),0,0,width,height,null);}

    public void mask(Graphics g,Color c){
        g.setColor(c);
        // With the 40x40 size, this fills a 20x20 oval at (10,10), the middle of the tile.
        g.fillOval(width/4,height/4,width/2,height/2);
    }

    public void select(){}

    public void drawIcon(Graphics g,int w,int h){g.drawImage(earth.getImage(),0,0,w,h,null);}

    public SuperList actionList(){return new SuperList(myActionList);}

    public String toString(){return "Jump Node";}

    public int getConnection(){return myLink;}

    public int getID(){return myID;}
}
