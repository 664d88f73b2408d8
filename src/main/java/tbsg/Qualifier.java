/*
 * A yes-or-no test on any object, used by every SuperList search.
 */
package tbsg;

public interface Qualifier
{
	public boolean assess(Object o);
}
