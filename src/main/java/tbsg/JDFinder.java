/*
 * Accepts only JumpDestination objects when a SuperList is searched.
 */
package tbsg;

public class JDFinder implements Qualifier
{
	public boolean assess(Object o)
	{
		return o instanceof JumpDestination;
	}
}
