package tbsg;

public class DepotKeepawayFinder implements Qualifier
{
	public boolean assess(Object o)
	{
		return o instanceof Star? true:
		o instanceof Planet? true:
		o instanceof Warp ;
	}
}
