/*
 * Lets a colonizer (TerBuilder) found a city on a neighbouring planet. startAction marks each
 * neighbouring planet that has no city of the colonizer's owner with a green highlight. When one
 * of those tiles is handed back, a new TerCity is attached to the planet and the colonizer is
 * removed from the region. The bar then shows the planet. isValid makes the same neighbour check
 * but stops at the first match.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

class AColonize extends GAction {
	private static ImageIcon city = new ImageIcon("city.jpg");

	public AColonize(GObject gob) {
		super(gob, gob.getTBSG());
	}

	//********   ACTION METHODS

	@Override
	public DAMIcon getDAMIcon(int w, int h) {
		DAMIcon tdami =
			new DAMIcon(
				"C[o]lonize Planet",
				(GameBar) this.getTBSG().getGUI().get(new GameBarFinder()),
				this,
				'o',
				"select",
				0.9);
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();

		g.drawImage(city.getImage(), 0, 0, w, h, null);

		tdami.setPic(img);
		return tdami;
	}

	/**
	 * The highlighted tiles are only ever planets, so the object found at the chosen tile is cast
	 * straight to Planet.
	 */
	public void takeActionInput(Object gob) {
		if (gob instanceof ActionHexTile) {

			Planet pln =
				(Planet) (this.getTBSG().getRegion().get(
					new ObjectAtLocationFinder(
						((ActionHexTile) gob).row(),
						((ActionHexTile) gob).col())));

			// The modifier list is rebuilt before counting, so the count covers the planet's
			// current cities.
			pln.findOutModifierList();
			// n counts the cities of every player already on the planet, and n % 3 is passed to
			// the new city. For example, with 4 existing cities the new city is given 1.
			int n = pln.modifiersList().occurencesOf(new CityFinder());
			pln.takeModifier(
				new TerCity(pln, this.getTBSG(), myGObject.owner(), false, n % 3));
			// The list is rebuilt again so it includes the city just added.
			pln.findOutModifierList();

			// the colonizer is used up
			this.getTBSG().getRegion().remove(
				new ObjectAtLocationFinder(myGObject.row(), myGObject.col()));

			this.getTBSG().getGUI().removeAll(new AHTFinder());
			// The bar now shows the planet rather than the colonizer, which has been removed.
			DAMIcon tdami =
				SDAMIconCreator.getDAMIcon(pln, 25, 25, "select", 0.9f);
			((GameBar) this.getTBSG().getGUI().get(new GameBarFinder()))
				.setDisplay(tdami, false);
			this.getTBSG().repaint(false);
			tdami.remove();
		}

	}

	public void cancel() {
		this.getTBSG().getGUI().removeAll(new AHTFinder());
	}

	/**
	 * Only a TerBuilder can colonize. Any other object marks nothing.
	 */
	public boolean startAction(int action) {
		if (myGObject instanceof TerBuilder) {
			SuperList thlsl =
				this.getTBSG().getRegion().neighborsOf(
					myGObject.row(),
					myGObject.col());
			for (int i = 0; i < thlsl.size(); i++) //mark neighboring planets without a city of the owner
				{
				int r = (int) ((HexLocation) thlsl.get(i)).getY();
				int c = (int) ((HexLocation) thlsl.get(i)).getX();
				Object o =
					this.getTBSG().getRegion().get(new ObjectAtLocationFinder(r, c));
				// A planet that already holds another player's city still qualifies. Only a city
				// of the colonizer's own owner excludes it.
				if (o instanceof Planet) {
					((Planet) o).findOutModifierList();
					if (((Planet) o).modifiersList().occurencesOf(
						new CityFinder(myGObject.owner())) == 0) {
						this.getTBSG().getGUI().add(
							new ActionHexTile(
								r,
								c,
								new Color(0, 255, 0, 64),
								Color.white,
								getTBSG(),
								"select",
								0.9));
					}
				}
			}
		}
		// This counts every ActionHexTile in the GUI, including any that were added before this
		// call.
		return this.getTBSG().getGUI().occurencesOf(new AHTFinder()) != 0;
	}

	/**
	 * Makes the same neighbour test as startAction but adds no highlights, and returns true at the
	 * first suitable planet.
	 */
	public boolean isValid() {
		if (myGObject instanceof TerBuilder) {
			SuperList thlsl =
				this.getTBSG().getRegion().neighborsOf(
					myGObject.row(),
					myGObject.col());
			for (int i = 0; i < thlsl.size(); i++) //look for a neighboring planet without a city of the owner
				{
				Object o =
					this.getTBSG().getRegion().get(
						new ObjectAtLocationFinder(
							(int) ((HexLocation) thlsl.get(i)).getY(),
							(int) ((HexLocation) thlsl.get(i)).getX()));
				if (o instanceof Planet) {
					((Planet) o).findOutModifierList();
					if (((Planet) o).modifiersList().occurencesOf(
						new CityFinder(myGObject.owner())) == 0) {
						return true;
					}
				}
			}
		}
		return false;
	}

	//*************DRAWING methods
	public void drawIcon(Graphics g, int w, int h) {

		g.drawImage(city.getImage(), 0, 0, w, h, null);
	}

	public String toString() {
		return "Colonize";
	}
}
