/*
 * Lets the player look through a warp into the system it connects to. Starting the action calls
 * followWarp with the warp's connection and updates the title. It then looks up the warp that
 * leads back and shows that warp's icon on the game bar. The action needs no map input and is
 * always valid.
 */
package tbsg;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

class AWarpView extends GAction {
	private static ImageIcon jnode = new ImageIcon("jnode.gif");

	public AWarpView(GObject gob) {
		super(gob, gob.getTBSG());
	}

	/**
	 * The cast assumes the owning object is a Warp.
	 */
	public Warp getWarp() {
		return (Warp) myGObject;
	}

	//********   ACTION METHODS

	@Override
	public DAMIcon getDAMIcon(int w, int h) {
		DAMIcon tdami =
			new DAMIcon(
				"[V]iew Connected System",
				(GameBar) this.getTBSG().getGUI().get(new GameBarFinder()),
				this,
				'v',
				"warp",
				0.9);
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();

		g.drawImage(jnode.getImage(), 0, 0, w, h, null);

		tdami.setPic(img);
		return tdami;
	}

	/**
	 * Everything happens in startAction, so there is no input to take.
	 */
	public void takeActionInput(Object gob) {
	}

	public void cancel() {
		this.getTBSG().getGUI().removeAll(new AHTFinder());
	}

	public boolean startAction(int action) {
		// followWarp reads this action back from the game bar, which is showing it now
		this.getTBSG().followWarp(getWarp().getConnection());
		this.getTBSG().setTitle();

		// The lookup uses getRegion() as it stands after followWarp, searching for a Warp whose
		// connection equals this warp's ID. That is the warp pointing back, and its icon is shown
		// with the "select" sound.
		DAMIcon tdami =
			SDAMIconCreator.getDAMIcon((GObject) this.getTBSG().getRegion().get(new BackLinkFinder(getWarp().getID())), 25, 25, "select", 0.9f);
		((GameBar) this.getTBSG().getGUI().get(new GameBarFinder()))
			.setDisplay(tdami, false);
		this.getTBSG().repaint(false);
		tdami.remove();
		return true;
	}

	/**
	 * Always offered, with no check on the connection.
	 */
	public boolean isValid() {
		return true;
	}

	//*************DRAWING methods
	public void drawIcon(Graphics g, int w, int h) {

		g.drawImage(jnode.getImage(), 0, 0, w, h, null);
	}

	public String toString() {
		return "View";
	}
}
