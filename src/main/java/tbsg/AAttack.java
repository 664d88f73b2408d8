/*
 * Handles a unit's attack as a game-bar action. startAction searches up to the unit's range for
 * enemy units and for planets holding another player's city, and adds a red highlight tile to the
 * GUI for each one found. When one of those tiles is handed back to takeActionInput, the unit
 * attacks whatever stands there and the attack's sound is played. The highlights are then cleared
 * and the game bar is refreshed. cancel clears the highlights, and isValid reruns the same search
 * so the action is only offered when a target exists.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

class AAttack extends GAction {
	private static ImageIcon pic = new ImageIcon("attack.png");

	public AAttack(GObject gob, GAttack attack) {
		super(gob, gob.getTBSG());
	}

	//********   ACTION METHODS

	@Override
	public DAMIcon getDAMIcon(int w, int h) {
		// The bar entry is labelled "[A]ttack", uses the 'a' key and the "select" sound at volume
		// 0.9, and shows the attack picture scaled to w by h.
		DAMIcon tdami =
			new DAMIcon(
				"[A]ttack",
				(GameBar) this.getTBSG().getGUI().get(new GameBarFinder()),
				this,
				'a',
				"select",
				0.9);
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();

		g.drawImage(pic.getImage(), 0, 0, w, h, null);

		tdami.setPic(img);
		return tdami;
	}

	/**
	 * Only an ActionHexTile is acted on, and findTargets only places those on occupied target
	 * tiles, so the lookup by row and column finds the object to attack.
	 */
	public void takeActionInput(Object gob) {
		if (gob instanceof ActionHexTile) {
			GObject target =
				(GObject) (this.getTBSG().getRegion().get(
					new ObjectAtLocationFinder(
						((ActionHexTile) gob).row(),
						((ActionHexTile) gob).col())));

			// The attacker returns the name of a sound, and ".wav" is appended to it to load the
			// file.
			String sound = ((Attacker) myGObject).attack(target);
			// Any exception from loading or setting the sound is ignored, so the attack still
			// completes when the file is missing.
			try {
				this.getTBSG().setSFX(
					SoundPlayer.loadSoundAsName(sound + ".wav", 0.9, sound));
			} catch (Exception e) {
			}
			// killSuiciders runs after the hit and before the GUI is rebuilt, so the bar is
			// refreshed only once the state after the hit is known.
			this.getTBSG().killSuiciders();

			// Every highlight tile is removed, not only the chosen one.
			this.getTBSG().getGUI().removeAll(new AHTFinder());
			GameBar bar = (GameBar) this.getTBSG().getGUI().get(new GameBarFinder());
			// If the attacker itself is now marked for removal, the bar is cleared instead of
			// showing the dead unit's actions.
			if (myGObject.killMe()) {
				// return fire destroyed the attacker
				bar.setDisplay((DragMask) null);
				this.getTBSG().repaint(false);
			} else {
				// Otherwise the unit's own icon is shown again with the "move" sound so its
				// remaining actions can be picked, and the icon is removed after the repaint.
				DAMIcon tdami =
					SDAMIconCreator.getDAMIcon(myGObject, 25, 25, "move", 0.9f);
				bar.setDisplay(tdami, false);
				this.getTBSG().repaint(false);
				tdami.remove();
			}
		}
	}

	public void cancel() {
		this.getTBSG().getGUI().removeAll(new AHTFinder());
	}

	/**
	 * Adds the target highlights to the GUI and returns whether there was at least one target.
	 */
	public boolean startAction(int action) {
		SuperList tiles = findTargets();
		this.getTBSG().getGUI().addList(tiles);
		return tiles.size() != 0;
	}

	public boolean isValid() {
		return findTargets().size() != 0;
	}

	/**
	 * Breadth-first search through any tile up to range() steps from the unit;
	 * returns an ActionHexTile for every tile holding an enemy unit or a planet
	 * with another player's city.
	 */
	private SuperList findTargets() {
		SuperList tiles = new SuperList();
		// A unit that cannot attack gets an empty list, so the action is neither valid nor
		// startable.
		if (!(myGObject instanceof Attacker))
			return tiles;
		int range = ((Attacker) myGObject).range();
		int owner = myGObject.owner();
		// The start tile goes into seen first, so the unit never targets its own tile.
		SuperList seen = new SuperList();
		SuperList frontier = new SuperList();
		frontier.add(new HexLocation(myGObject.row(), myGObject.col()));
		seen.add(frontier.get(0));
		// Each pass expands the frontier by one ring, and occupied tiles are expanded as well, so
		// targets can sit behind other objects. For example, range 2 reaches up to 6 neighbours
		// and then up to 12 tiles beyond them.
		for (int steps = 1; steps <= range; steps++) {
			SuperList next = new SuperList();
			for (int i = 0; i < frontier.size(); i++) {
				HexLocation h = (HexLocation) frontier.get(i);
				SuperList thlsl =
					this.getTBSG().getRegion().neighborsOf(
						(int) h.getY(),
						(int) h.getX());
				for (int j = 0; j < thlsl.size(); j++) {
					HexLocation n = (HexLocation) thlsl.get(j);
					// This relies on HexLocation equality through contains, so a tile reached from
					// two frontier tiles is checked once.
					if (seen.contains(n))
						continue;
					seen.add(n);
					next.add(n);
					int r = (int) n.getY();
					int c = (int) n.getX();
					Object o =
						this.getTBSG().getRegion().get(new ObjectAtLocationFinder(r, c));
					boolean enemy = false;
					if (o instanceof Planet) {
						((Planet) o).findOutModifierList();
						SuperList ml = ((Planet) o).modifiersList();
						// The planet counts as an enemy when its count of cities of any player
						// differs from its count of the attacker's cities. For example, 2 cities
						// with 1 of them the attacker's gives 2 != 1, so the planet is a target.
						enemy =
							ml.occurencesOf(new CityFinder())
								!= ml.occurencesOf(new CityFinder(owner));
					} else if (o instanceof Attackable && o instanceof GObject) {
						int tow = ((GObject) o).owner();
						// An owner of -1 is never a target, and neither is the attacker's own
						// side.
						enemy = tow != -1 && tow != owner;
					}
					if (enemy) {
						tiles.add(
							new ActionHexTile(
								r,
								c,
								new Color(255, 0, 0, 64),
								Color.white,
								getTBSG(),
								"select",
								0.9));
					}
				}
			}
			frontier = next;
		}
		return tiles;
	}

	//*************DRAWING methods
	public void drawIcon(Graphics g, int w, int h) {

		g.drawImage(pic.getImage(), 0, 0, w, h, null);
	}

	public String toString() {
		return "Attack";
	}
}
