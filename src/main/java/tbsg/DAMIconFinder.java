package tbsg;

/**
 * Matches any DAMIcon.
 */
public class DAMIconFinder implements Qualifier
{
	public boolean assess(Object o)
	{
		return o instanceof DAMIcon;
	}
}
