package tbsg;

/** One hit from a source, doing between min and max damage. */
class GAttack
{
	private GObject source;
	private int min,max;

	public GAttack(GObject source, String kind, TBSG tbsg, int min, int max, int a, int b)
	{
		this.source=source;
		this.min=min;
		this.max=max;
	}
	public GObject source()
	{
		return source;
	}
	/** A random whole number from min to max. */
	public static int computeByDefaultMethod(GAttack g)
	{
		return g.min+(int)(Math.random()*(g.max-g.min+1));
	}
}
