/*
 * Moves a unit across empty tiles as a game-bar action. A breadth-first search up to the unit's
 * maximum move marks every reachable empty tile with a green highlight that carries its step
 * count. Handing a tile back moves the unit there at that cost, clears all highlights and
 * refreshes the bar with the unit's icon. isValid runs the same search.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

class AMove extends GAction {
	private static ImageIcon move = new ImageIcon("move.png");

	public AMove(GObject gob) {
		super(gob, gob.getTBSG());
	}

	//********   ACTION METHODS

	@Override
	public DAMIcon getDAMIcon(int w, int h) {
		DAMIcon tdami =
			new DAMIcon(
				"[M]ove",
				(GameBar) this.getTBSG().getGUI().get(new GameBarFinder()),
				this,
				'm',
				"move",
				0.9);
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();

		g.drawImage(move.getImage(), 0, 0, w, h, null);

		tdami.setPic(img);
		return tdami;
	}

	/**
	 * The cost passed to move is the number of steps the search needed to reach the tile.
	 */
	public void takeActionInput(Object gob) {
		if (gob instanceof ActionHexTile) {
			ActionHexTile t = (ActionHexTile) gob;
			((Moveable) myGObject).move(new HexLocation(t.row(), t.col()), t.cost());

			this.getTBSG().getGUI().removeAll(new AHTFinder());
			DAMIcon tdami =
				SDAMIconCreator.getDAMIcon(myGObject, 25, 25, "move", 0.9f);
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
	 * Adds the reachable tiles to the GUI and reports whether there was at least one.
	 */
	public boolean startAction(int action) {
		SuperList tiles = findTiles();
		this.getTBSG().getGUI().addList(tiles);
		return tiles.size() != 0;
	}

	public boolean isValid() {
		return findTiles().size() != 0;
	}

	/**
	 * Breadth-first search from the unit through empty tiles, up to maxMove() steps;
	 * returns an ActionHexTile (costing its step count) for every empty tile reached.
	 */
	private SuperList findTiles() {
		SuperList tiles = new SuperList();
		// A unit that cannot move gets no tiles. A maxMove of 0 also yields none, because the loop
		// never runs.
		if (!(myGObject instanceof Moveable))
			return tiles;
		int max = ((Moveable) myGObject).maxMove();
		SuperList seen = new SuperList();
		SuperList frontier = new SuperList();
		frontier.add(new HexLocation(myGObject.row(), myGObject.col()));
		seen.add(frontier.get(0));
		// Tiles are found ring by ring, so the first time a tile is reached is its shortest step
		// count. For example, a tile two steps away around an obstacle is labelled 2.
		for (int steps = 1; steps <= max; steps++) {
			SuperList next = new SuperList();
			for (int i = 0; i < frontier.size(); i++) {
				HexLocation h = (HexLocation) frontier.get(i);
				SuperList thlsl =
					this.getTBSG().getRegion().neighborsOf(
						(int) h.getY(),
						(int) h.getX());
				for (int j = 0; j < thlsl.size(); j++) {
					HexLocation n = (HexLocation) thlsl.get(j);
					int r = (int) n.getY();
					int c = (int) n.getX();
					// Only empty tiles are marked and expanded, so paths never pass through
					// occupied tiles. The start tile is already in seen, so it is never offered.
					if (!seen.contains(n)
						&& this.getTBSG().getRegion().isTileEmpty(r, c)) {
						seen.add(n);
						next.add(n);
						tiles.add(
							new ActionHexTile(
								r,
								c,
								new Color(0, 255, 0, 64),
								Color.white,
								getTBSG(),
								"move",
								0.9,
								steps));
					}
				}
			}
			frontier = next;
		}
		return tiles;
	}

	//*************DRAWING methods
	public void drawIcon(Graphics g, int w, int h) {

		g.drawImage(move.getImage(), 0, 0, w, h, null);
	}

	public String toString() {
		return "Move";
	}
}
