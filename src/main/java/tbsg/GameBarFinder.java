/*
 * Accepts only GameBar objects, as used to find the game bar.
 */
package tbsg;

public class GameBarFinder implements Qualifier
{
	public boolean assess(Object o)
	{
		return o instanceof GameBar;
	}
}
