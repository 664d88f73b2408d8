/*
 * Qualifies any object that is a Star, Planet or Warp.
 */
package tbsg;

public class DepotKeepawayFinder implements Qualifier
{
	public boolean assess(Object o)
	{
		return o instanceof Star || o instanceof Planet || o instanceof Warp;
	}
}
