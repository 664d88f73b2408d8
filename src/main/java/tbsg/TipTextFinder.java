/*
 * Accepts only DAMIcon.TipText objects when a SuperList is searched.
 */
package tbsg;

public class TipTextFinder implements Qualifier
{
	public boolean assess(Object o)
	{
		return o instanceof DAMIcon.TipText;
	}
}
