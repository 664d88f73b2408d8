/*
 * Accepts only Planet objects when a SuperList is searched.
 */
package tbsg;

public class PlanetFinder implements Qualifier
{
	public boolean assess(Object o)
	{
		return o instanceof Planet;
	}
}
