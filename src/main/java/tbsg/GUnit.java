package tbsg;

/** A thing standing on a tile of a region. */
abstract class GUnit extends GObject
{
	private HexLocation loc;

	public GUnit(HexLocation loc, TBSG tbsg, int owner)
	{
		super(tbsg,owner);
		this.loc=loc;
	}
	public HexLocation location()
	{
		return loc;
	}
	public void setLocation(HexLocation loc)
	{
		this.loc=loc;
	}
	public void warp(HexLocation loc)
	{
		setLocation(loc);
	}
}
