package tbsg;

/** A player's side in a game, founded on its homeworld. */
abstract class GDeckSet
{
	protected Planet hworld;
	protected TBSG tbsg;
	protected int owner;

	public GDeckSet(Planet homeworld, TBSG tbsg, int owner)
	{
		hworld=homeworld;
		this.tbsg=tbsg;
		this.owner=owner;
	}
	public Planet homeworld()
	{
		return hworld;
	}
	public abstract boolean alive();
	public abstract void initialize(int own);
}
