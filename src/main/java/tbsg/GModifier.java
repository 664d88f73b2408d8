package tbsg;

/** A city or cargo held by a unit; it stands where its unit stands. */
abstract class GModifier extends GObject
{
	protected GUnit unit;

	public GModifier(GUnit unit, TBSG tbsg, int owner)
	{
		super(tbsg,owner);
		this.unit=unit;
	}
	public GUnit unit()
	{
		return unit;
	}
	public HexLocation location()
	{
		return unit.location();
	}
	public abstract DAMIcon getDAMIcon(int w, int h);
}
