/*
 * Matches any ActionHexTile, so every action highlight can be found or removed at once.
 */
package tbsg;

public class AHTFinder implements Qualifier
{
	public boolean assess(Object o)
	{
		return o instanceof ActionHexTile;
	}
}
