/*
 * Accepts GObjects whose killMe is true, for use with removeAll.
 */
package tbsg;

public class SuicideFinder implements Qualifier
{
	public boolean assess(Object o)
	{
		return o instanceof GObject && ((GObject)o).killMe();
	}
}
