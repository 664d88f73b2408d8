package tbsg;

import java.awt.Point;

/** A tile of a hex region: getX() is its column, getY() its row. */
public class HexLocation extends Point
{
	public HexLocation(int row, int col)
	{
		super(col,row);
	}
}
