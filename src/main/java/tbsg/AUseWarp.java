/*
 * Moves a unit through a neighbouring warp into the region that warp connects to. The paired warp
 * in the target region is found with BackLinkFinder and the current region number. The landing
 * tile keeps the unit's offset from the entry warp, measured from that paired warp. isValid and
 * startAction run the same offset calculation for each neighbouring warp and accept it only if the
 * landing tile is empty. startAction marks the accepted warps with green ActionHexTile overlays,
 * takeActionInput handles the chosen one, and cancel removes the overlays. If the landing tile is
 * occupied at jump time, both objects take collision damage.
 */
package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

class AUseWarp extends GAction {
	/**
	 * Shared by all instances and loaded from a file path relative to the working directory.
	 */
	public static final ImageIcon argo = new ImageIcon("jnode.gif");

	public AUseWarp(GObject gob) {
		super(gob, gob.getTBSG());
	}

	//********   ACTION METHODS

	@Override
	public DAMIcon getDAMIcon(int w, int h) {
		// Hotkey 'p' matches the bracketed letter in the label; the string argument here is
		// "warp", where the deposit action passes "select".
		DAMIcon tdami =
			new DAMIcon(
				"Jum[p] (Inter-System)",
				(GameBar) this.getTBSG().getGUI().get(new GameBarFinder()),
				this,
				'p',
				"warp",
				0.9);
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();

		g.drawImage(argo.getImage(), 0, 0, w, h, null);

		tdami.setPic(img);
		return tdami;
	}

	public void takeActionInput(Object gob) {
		if (gob instanceof ActionHexTile) {
			// Overlays are cleared first, so the selection markers are gone before the unit leaves
			// the region.
			this.getTBSG().getGUI().removeAll(new AHTFinder());
			// The unit is fetched before everything at its location is dropped from this region's
			// object list; after that, temp is the only reference kept to it.
			GUnit temp =
				(GUnit) (this.getTBSG().getRegion().get(
					new ObjectAtLocationFinder(
						(int) myGObject.location().getY(),
						(int) myGObject.location().getX())));
			this.getTBSG().getRegion().allObjects().removeAll(
				new ObjectAtLocationFinder(
					(int) myGObject.location().getY(),
					(int) myGObject.location().getX()));
			// The clicked tile holds the entry warp, because startAction only places overlays on
			// Warp tiles.
			Warp w =
				((Warp) this.getTBSG().getRegion().get(
					new ObjectAtLocationFinder(
						((ActionHexTile) gob).row(),
						((ActionHexTile) gob).col())));

			// place the unit at the same offset from the linked warp in the target region
			GHexRegion region = getTBSG().getMap().getRegion(w.getConnection());
			Warp w2 = (Warp) region.get(new BackLinkFinder(this.getTBSG().regionNumber()));

			// Worked example: with the entry warp at y 5, x 5, the paired warp at y 10, x 2 and
			// the unit at y 6, x 5, the arguments are 11 and 2, which tileColumn and tileRow turn
			// into the landing column and row.
			int nx =
				region.tileColumn(
					w2.y() - w.y() + myGObject.y(),
					w2.x() - w.x() + myGObject.x());
			int ny =
				region.tileRow(
					w2.y() - w.y() + myGObject.y(),
					w2.x() - w.x() + myGObject.x());

			// The landing tile's occupant is looked up before the unit is moved there, since the
			// tile may have been filled after startAction checked it.
			GObject prevocc = (GObject) region.allObjects().get(new ObjectAtLocationFinder(ny, nx));
			temp.warp(new HexLocation(ny, nx));
			if(prevocc!=null)
			{
				// collision with whatever already occupies the destination tile
				{
					// Both sides take the smaller HP plus 100 as damage; for HP 30 and 50, d is 30
					// and each takes 130. Both objects must implement Healthy, and either one left
					// at 0 or below is removed from the target region.
					int d = Math.min(((Healthy)temp).getHP(),((Healthy)prevocc).getHP());
					((Healthy)temp).takeDamage(d+100);
					((Healthy)prevocc).takeDamage(d+100);
					if(((Healthy)temp).getHP()<=0)
					{
						region.allObjects().remove(temp);
					}
					if(((Healthy)prevocc).getHP()<=0)
					{
						region.allObjects().remove(prevocc);
					}	
					
					// When both survive, the previous occupant is still removed, so a surviving
					// unit never shares the tile with it.
					if(((Healthy)temp).getHP()>0 && ((Healthy)prevocc).getHP()>0)
					{
						region.allObjects().remove(prevocc);
					}
						
				}
			}
			
			// The unit joins the target region only if it has HP left; otherwise it is in neither
			// region's object list.
			if(((Healthy)temp).getHP()>0)
				getTBSG().getMap().getRegion(w.getConnection()).add(temp);
			// The game bar gets a DragMask built from the object now at the clicked tile in the
			// current region.
			DragMask tdm =
				new DragMask(
					(GUnit) (this.getTBSG().getRegion().get(
						new ObjectAtLocationFinder(
							((ActionHexTile) gob).row(),
							((ActionHexTile) gob).col()))),
					this.getTBSG());
			((GameBar) this.getTBSG().getGUI().get(new GameBarFinder()))
				.setDisplay(tdm);

			this.getTBSG().repaint(false);
		}

	}

	public void cancel() {

		this.getTBSG().getGUI().removeAll(new AHTFinder());

	}

	public boolean startAction(int action) {
		if (myGObject instanceof GUnit) {
			GUnit tgm = (GUnit) myGObject;
			SuperList thlsl =
				tgm.getTBSG().getRegion().neighborsOf(
					(int) tgm.location().getY(),
					(int) tgm.location().getX());
			for (int i = 0; i < thlsl.size(); i++) //mark neighboring warps whose destination tile is empty

				{
				// Only neighbouring tiles holding a Warp are considered, and each is looked up
				// again for the cast and the connection.
				if (this
					.getTBSG()
					.getRegion()
					.get(
						new ObjectAtLocationFinder(
							(int) ((HexLocation) thlsl.get(i)).getY(),
							(int) ((HexLocation) thlsl.get(i)).getX()))
					instanceof Warp) {
					Warp w =
						(Warp) this.getTBSG().getRegion().get(
							new ObjectAtLocationFinder(
								(int) ((HexLocation) thlsl.get(i)).getY(),
								(int) ((HexLocation) thlsl.get(i)).getX()));
					GHexRegion region =
						getTBSG().getMap().getRegion(w.getConnection());
					Warp w2 =
						(Warp) region.get(
							new BackLinkFinder(
								this.getTBSG().regionNumber()));
					int nx =
						region.tileColumn(
							w2.y() - w.y() + myGObject.y(),
							w2.x() - w.x() + myGObject.x());
					int ny =
						region.tileRow(
							w2.y() - w.y() + myGObject.y(),
							w2.x() - w.x() + myGObject.x());
					// The overlay is added only when the computed landing tile in the connected
					// region is empty.
					if (getTBSG()
						.getMap()
						.getRegion(
							((Warp) this.getTBSG().getRegion().get(
								new ObjectAtLocationFinder(
									(int) ((HexLocation) thlsl.get(
										i)).getY(),
									(int) ((HexLocation) thlsl.get(
										i)).getX()))).getConnection()).isTileEmpty(
						ny,
						nx))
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
		// True only if at least one overlay is present afterwards.
		return this.getTBSG().getGUI().occurencesOf(
			new AHTFinder())
			!= 0;

	}

	public boolean isValid() {
		if (myGObject instanceof GUnit) {
			GUnit tgm = (GUnit) myGObject;
			// fin gets one placeholder per usable warp; only its size matters.
			SuperList fin = new SuperList();
			SuperList thlsl =
				tgm.getTBSG().getRegion().neighborsOf(
					(int) tgm.location().getY(),
					(int) tgm.location().getX());
			for (int i = 0; i < thlsl.size(); i++) //count neighboring warps whose destination tile is empty

				{
				if (this
					.getTBSG()
					.getRegion()
					.get(
						new ObjectAtLocationFinder(
							(int) ((HexLocation) thlsl.get(i)).getY(),
							(int) ((HexLocation) thlsl.get(i)).getX()))
					instanceof Warp) {
					Warp w =
						(Warp) this.getTBSG().getRegion().get(
							new ObjectAtLocationFinder(
								(int) ((HexLocation) thlsl.get(i)).getY(),
								(int) ((HexLocation) thlsl.get(i)).getX()));
					GHexRegion region =
						getTBSG().getMap().getRegion(w.getConnection());
					Warp w2 =
						(Warp) region.get(
							new BackLinkFinder(
								this.getTBSG().regionNumber()));
					int nx =
						region.tileColumn(
							w2.y() - w.y() + myGObject.y(),
							w2.x() - w.x() + myGObject.x());
					int ny =
						region.tileRow(
							w2.y() - w.y() + myGObject.y(),
							w2.x() - w.x() + myGObject.x());
					if (getTBSG()
						.getMap()
						.getRegion(
							((Warp) this.getTBSG().getRegion().get(
								new ObjectAtLocationFinder(
									(int) ((HexLocation) thlsl.get(
										i)).getY(),
									(int) ((HexLocation) thlsl.get(
										i)).getX()))).getConnection()).isTileEmpty(
						ny,
						nx))
						fin.add(new Object());
				}
			}
			// Objects that are not GUnits can never warp.
			return (fin.size() != 0);
		} else
			return false;

	}

	//*************DRAWING methods
	public void drawIcon(Graphics g, int w, int h) {

		g.drawImage(argo.getImage(), 0, 0, w, h, null);
	}

	public String toString() {
		return "Warp";
	}
}
