/*
 * Lets a freighter unload one cargo container into a neighbouring depot. startAction puts a green
 * marker tile on each adjacent hex whose depot will take the cargo. The player's chosen tile comes
 * back through takeActionInput, which gives the cargo to that depot, makes the depot its unit,
 * clears all markers and refreshes the game bar. isValid runs the same neighbour scan without
 * marking anything, and cancel only removes the markers.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

class AFrGiveToDepot extends GAction {
	public static final ImageIcon argo = new ImageIcon("tc-tri.jpg");

	/**
	 * The one container this action moves, fixed when the action is built.
	 */
	private CargoModifier cargo;

	public AFrGiveToDepot(GObject gob, CargoModifier cargo) {
		super(gob, gob.getTBSG());
		this.cargo = cargo;
	}

	//********   ACTION METHODS

	@Override
	public DAMIcon getDAMIcon(int w, int h) {
		DAMIcon tdami =
			new DAMIcon(
				"U[n]load Cargo to Depot",
				(GameBar) this.getTBSG().getGUI().get(new GameBarFinder()),
				this,
				'n',
				"select",
				0.9);
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();

		g.drawImage(argo.getImage(), 0, 0, w, h, null);

		tdami.setPic(img);
		return tdami;
	}

	public void takeActionInput(Object gob) {
		// Only marker tiles are handled here; any other input is ignored and the markers stay in
		// place.
		if (gob instanceof ActionHexTile) {

			((TerDepot) this.getTBSG().getRegion().get(
				new ObjectAtLocationFinder(
					((ActionHexTile) gob).row(),
					((ActionHexTile) gob).col()))).takeModifier(
				cargo);

			// The depot is looked up again at the same row and column, and transfer makes it the
			// cargo's owning unit after the depot has taken the modifier.
			cargo.transfer((TerDepot) this.getTBSG().getRegion().get(
				new ObjectAtLocationFinder(
					((ActionHexTile) gob).row(),
					((ActionHexTile) gob).col())));

			// Removes every marker tile, including those on depots that were not chosen.
			this.getTBSG().getGUI().removeAll(new AHTFinder());
			((TerFreighter) myGObject).getRidOfCargo(cargo, true);

			// Shows a fresh icon for the freighter in the game bar, repaints, and then calls
			// remove on that temporary icon.
			DAMIcon tdami =
				SDAMIconCreator.getDAMIcon(myGObject, 25, 25, "select", 0.9f);
			((GameBar) this.getTBSG().getGUI().get(new GameBarFinder()))
				.setDisplay(tdami, false);
			this.getTBSG().repaint(false);
			tdami.remove();
		}

	}

	public void cancel() {

		this.getTBSG().getGUI().removeAll(new AHTFinder());

	}

	public boolean startAction(int action) {
		if (myGObject instanceof TerFreighter) {
			TerFreighter tgm = (TerFreighter) myGObject;
			SuperList thlsl =
				tgm.getTBSG().getRegion().neighborsOf(
					(int) tgm.location().getY(),
					(int) tgm.location().getX());
			// neighborsOf and the finder take row then column, so getY is passed before getX in
			// every lookup.
			for (int i = 0; i < thlsl.size(); i++) //mark neighboring depots that will take the cargo

				{
				Object o =
					this.getTBSG().getRegion().get(
						new ObjectAtLocationFinder(
							(int) ((HexLocation) thlsl.get(i)).getY(),
							(int) ((HexLocation) thlsl.get(i)).getX()));
				if (o instanceof TerDepot
					&& ((TerDepot) o).willTakeModifier(cargo)) {

					this.getTBSG().getGUI().add(
						new ActionHexTile(
							(int) ((HexLocation) thlsl.get(i)).getY(),
							(int) ((HexLocation) thlsl.get(i)).getX(),
							new Color(0, 255, 0, 64),
							Color.white,
							getTBSG(),
							"select",
							0.9));
				}
			}
		}
		// Counts every marker tile in the GUI, so the action starts only if at least one exists;
		// with no accepting neighbour it returns false.
		return this.getTBSG().getGUI().occurencesOf(
			new AHTFinder())
			!= 0;

	}

	/**
	 * Uses the same scan as startAction but returns at the first accepting depot; objects that are
	 * not freighters are never valid.
	 */
	public boolean isValid() {
		if (myGObject instanceof TerFreighter) {
			TerFreighter tgm = (TerFreighter) myGObject;
			SuperList thlsl =
				tgm.getTBSG().getRegion().neighborsOf(
					(int) tgm.location().getY(),
					(int) tgm.location().getX());
			for (int i = 0; i < thlsl.size(); i++) //look for a neighboring depot that will take the cargo

				{
				Object o =
					this.getTBSG().getRegion().get(
						new ObjectAtLocationFinder(
							(int) ((HexLocation) thlsl.get(i)).getY(),
							(int) ((HexLocation) thlsl.get(i)).getX()));
				if (o instanceof TerDepot
					&& ((TerDepot) o).willTakeModifier(cargo)) {
					return true;
				}
			}
		}
		return false;
	}

	//*************DRAWING methods
	public void drawIcon(Graphics g, int w, int h) {

		g.drawImage(argo.getImage(), 0, 0, w, h, null);
	}

	public String toString() {
		return "Unload Cargo to Depot";
	}
}
