/*
 * Accepts a DAMIcon whose hotkey equals the given char; rejects all else.
 */
package tbsg;

public class HotkeyFinder implements Qualifier
{
	private char key;
	public HotkeyFinder(char key)
	{
		this.key=key;
	}
	public boolean assess(Object o)
	{
		return o instanceof DAMIcon && ((DAMIcon)o).hotkey()==key;
	}
}
