package tbsg;

/**
 * Matches a Warp whose connection equals the given region number, that is, the warp leading to
 * that region.
 */
public class BackLinkFinder implements Qualifier
{
	private int region;
	public BackLinkFinder(int region)
	{
		this.region=region;
	}
	public boolean assess(Object o)
	{
		return o instanceof Warp && ((Warp)o).getConnection()==region;
	}
}
