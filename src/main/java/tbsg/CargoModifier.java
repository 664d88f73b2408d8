/*
 * Models a cargo container attached to a unit, with hit points and a text description of its
 * contents. takeDamage and takeHit lower HP, and killMe reports true once HP is zero or below. The
 * info text is built from the contents and HP at construction and again on select, and transfer
 * reassigns the owning unit.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

class CargoModifier extends GModifier implements Healthy, Attackable
{
	/**
	 * The three-argument constructor starts a container at this HP; the four-argument one accepts
	 * any starting HP without checking it.
	 */
	public static final int MHP=200; //maximum HP
	private static ImageIcon myPic= new ImageIcon("tc-tri.jpg");
	private int width=40;
	private int height=40;
	private int HP;
	private String contents="";
	public CargoModifier(GUnit u, TBSG iTbsg, String contents) 
	{
		super(u, iTbsg,-1);
		HP=MHP;
		this.contents=contents;
		setInfoString();
	}	
	public CargoModifier(GUnit u, TBSG iTbsg, String contents, int hp) 
	{
		super(u, iTbsg,-1);
		HP= hp;
		this.contents=contents;
		setInfoString();
	}	
	/**
	 * Always reports tapped, whatever the container's state.
	 */
	public boolean isTapped()
	{
		return true;
	}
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
		g.drawImage(myPic.getImage(), 0, 0, width, height, null);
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
	public  void drawIcon(Graphics g, int w, int h)
	{
		g.drawImage(myPic.getImage(), 0, 0, w, h, null);
	}
	public String toString()
	{
		return "Cargo Container";
	}
	public DAMIcon getDAMIcon(int w, int h)
	{
		DAMIcon temp= new DAMIcon("[C]argo Container", (GameBar) this.getTBSG().getGUI().get(new GameBarFinder()), this, 'c',"select",0.9);
		BufferedImage img = new BufferedImage(w,h, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.drawImage(myPic.getImage(), 0, 0, w, h, null);
		temp.setPic(img);
		// The icon is built, then remove is called on it before it is returned.
		temp.remove();
		return temp;
	}	
	/**
	 * Empty contents show as "EMPTY". Damage does not call this method, so a lowered HP appears in
	 * the info text only after the next select.
	 */
	public void setInfoString()
	{	
		info="This is a cargo container\n"+
			(!contents.equals("")?"Stored: "+contents: "EMPTY")
			+"\nHP = "+HP
		;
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
	public void takeHit(GAttack g)
	{HP-=GAttack.computeByDefaultMethod(g);}
	public String contents()
	{
		return contents;
	}
	/**
	 * Parses the text after the first colon, so "Ore: 12" gives 12. With no colon, indexOf returns
	 * -1 and the whole string is parsed, and non-numeric text throws NumberFormatException.
	 */
	public int quantity()
	{
		return Integer.parseInt(contents.substring(contents.indexOf(":")+1).trim());
	}
	/**
	 * Only the unit reference is replaced here.
	 */
	public void transfer(GUnit u)
	{
		unit=u;
	}
}
