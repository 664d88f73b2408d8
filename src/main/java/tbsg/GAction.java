package tbsg;

/** An action that a unit or modifier can take; the game bar shows it, starts it and hands it input. */
abstract class GAction extends GObject
{
	protected GObject myGObject;

	public GAction(GObject gob, TBSG tbsg)
	{
		super(tbsg,gob.owner());
		myGObject=gob;
	}
	public int owner()
	{
		return myGObject.owner();
	}
	public HexLocation location()
	{
		return myGObject.location();
	}
	public abstract DAMIcon getDAMIcon(int w, int h);
	public abstract void takeActionInput(Object o);
	public abstract void cancel();
	public abstract boolean startAction(int action);
	public abstract boolean isValid();
	public boolean isValidNow()
	{
		return isValid();
	}
}
