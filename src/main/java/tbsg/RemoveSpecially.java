/*
 * Declares its own remove step, taking no arguments and returning nothing.
 */
package tbsg;

interface RemoveSpecially
{
	public void remove();
}
