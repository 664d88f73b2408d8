/*
 * Accepts any GObject whose tile row and column both match the given ones; anything that is not a
 * GObject is rejected.
 */
package tbsg;

public class ObjectAtLocationFinder implements Qualifier
{
	private int row,col;
	public ObjectAtLocationFinder(int row, int col)
	{
		this.row=row;
		this.col=col;
	}
	public boolean assess(Object o)
	{
		return o instanceof GObject && ((GObject)o).row()==row && ((GObject)o).col()==col;
	}
}
