/*
 * Moves a unit to a chosen empty hex when the game allows warping. startAction places one
 * JumpDestination marker on the unit's own hex. That marker is later passed back to
 * takeActionInput, which moves the unit to the marker's hex if the move is valid, clears the
 * marker, refreshes the game bar and queues a warp sound. isValid reads the marker's position from
 * the GUI, so it needs startAction to have run first.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

class AJump extends GAction {
	private static ImageIcon move = new ImageIcon("jump.png");

	public AJump(GObject gob) {
		super(gob, gob.getTBSG());
	}

	//********   ACTION METHODS

	@Override
	public DAMIcon getDAMIcon(int w, int h) {
		DAMIcon tdami =
			new DAMIcon(
				"[J]ump (Intra-System)",
				(GameBar) this.getTBSG().getGUI().get(new GameBarFinder()),
				this,
				'j',
				"select",
				0.1);
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setColor(Color.green);
		g.drawImage(move.getImage(), 0, 0, w, h, null);
		tdami.setPic(img);
		return tdami;
	}

	public void takeActionInput(Object gob) {
		if (gob instanceof JumpDestination) {
			// Validity is checked again against the marker's position at the moment of input. A
			// failed check skips the move, but the cleanup below still runs.
			if (isValidNow() && myGObject instanceof Moveable) {
				((Moveable) myGObject)
					.move(
						new HexLocation(
							(((JumpDestination) gob).row()),
							(((JumpDestination) gob).col())),
				-1);
			}
			this.getTBSG().getGUI().removeAll(new JDFinder());
			DAMIcon tdami =
				SDAMIconCreator.getDAMIcon(myGObject, 25, 25, "move", 0.9f);
			((GameBar) this.getTBSG().getGUI().get(new GameBarFinder()))
				.setDisplay(tdami, true);
			this.getTBSG().repaint(false);
			// The warp sound is queued even when the move was skipped.
			this.getTBSG().queueSFX(
				SoundPlayer.loadSoundAsName("warp.wav", 0.9, "warp"));
			tdami.remove();

		}
	}

	public void cancel() {

		this.getTBSG().getGUI().removeAll(new JDFinder());

	}

	public boolean startAction(int action) {
		if (myGObject instanceof GUnit) {
			GUnit tgm = (GUnit) myGObject;
			tgm.getTBSG().getGUI().add(
				new JumpDestination(
					tgm.row(),
					tgm.col(),
					new Color(255, 0, 0, 64),
					Color.white,
					tgm.getTBSG(),
					"warp",
					0.9,
					this));
			return true;
		} else
			return false;

	}

	public boolean isValid() {
		// Returns false at once when the game forbids warping or the object is not a GUnit.
		if (myGObject.getTBSG().nowarp() || !(myGObject instanceof GUnit))
			return false;
		GUnit tgm = (GUnit) myGObject;
		JumpDestination jd =
			(JumpDestination) tgm.getTBSG().getGUI().get(new JDFinder());
		// Any exception here, such as when no marker has been placed yet, is reported as not
		// valid.
		try {
			if (tgm.getTBSG().getRegion().isTileEmpty(jd.row(), jd.col()))
				return true;
			else
				return false;
		} catch (Exception e) {
			// no jump destination placed yet
			return false;
		}
	}

	/**
	 * Repeats the full check, so takeActionInput tests the marker's current position.
	 */
	@Override
	public boolean isValidNow() {
		return isValid();
	}

	//*************DRAWING methods
	public void drawIcon(Graphics g, int w, int h) {

		g.drawImage(move.getImage(), 0, 0, w, h, null);
	}

	public String toString() {
		return "Jump";
	}
}
