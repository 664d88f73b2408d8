/*
 * Charges a movable object's jump drives in one step, with no target to choose. startAction calls
 * powerUpJumpDrives and, for a GUnit, shows a DragMask of that unit in the game bar before
 * repainting. takeActionInput does nothing, and isValid always returns true.
 */
package tbsg;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

class APowerUpForJump extends GAction {
	public static final Image capacitor =
		new ImageIcon("capacitor.jpg").getImage();

	public APowerUpForJump(GObject gob) {
		super(gob, gob.getTBSG());
	}

	//********   ACTION METHODS
	public DAMIcon getDAMIcon(int w, int h) {
		DAMIcon tdami =
			new DAMIcon(
				"[P]ower up for jump",
				(GameBar) this.getTBSG().getGUI().get(new GameBarFinder()),
				this,
				'p',
				"warp",
				0.9);
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.drawImage(capacitor, 0, 0, w, h, null);
		tdami.setPic(img);
		return tdami;
	}

	public void takeActionInput(Object gob) {
	}

	public void cancel() {

		this.getTBSG().getGUI().removeAll(new AHTFinder());

	}

	/**
	 * Objects that are not Moveable get false, so the action does not start for them.
	 */
	public boolean startAction(int action) {
		if (myGObject instanceof Moveable) {
			((Moveable) myGObject).powerUpJumpDrives();
			// The DragMask is shown only for GUnit objects; other Moveables are powered up with no
			// change to the display.
			if (myGObject instanceof GUnit)
				((GameBar) this
					.getTBSG()
					.getGUI()
					.get(new GameBarFinder()))
					.setDisplay(
					new DragMask((GUnit) myGObject, myGObject.getTBSG()));
			this.getTBSG().repaint(false);
			return true;
		} else
			return false;

	}

	public boolean isValid() {
		return true;
	}

	//*************DRAWING methods
	public void drawIcon(Graphics g, int w, int h) {

		g.drawImage(capacitor, 0, 0, w, h, null);
	}

	public String toString() {
		return "ACDC";
	}
}
