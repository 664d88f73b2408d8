/*
 * Matches an ActionHexTile on the same row and column as the given tile, whatever its colour, cost
 * or sound.
 */
package tbsg;

public class ActionHexTileFinder implements Qualifier
{
	private ActionHexTile tile;
	public ActionHexTileFinder(ActionHexTile tile)
	{
		this.tile=tile;
	}
	public boolean assess(Object o)
	{
		return o instanceof ActionHexTile && ((ActionHexTile)o).row()==tile.row() && ((ActionHexTile)o).col()==tile.col();
	}
}
