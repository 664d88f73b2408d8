/*
 * Qualifies any object that is a CargoModifier or a Cargo.
 */
package tbsg;

public class CargoFinder implements Qualifier
{
	public boolean assess(Object o)
	{
		return o instanceof CargoModifier || o instanceof Cargo;
	}
}
