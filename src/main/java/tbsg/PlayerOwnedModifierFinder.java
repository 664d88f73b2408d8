/*
 * Accepts a GModifier owned by the given player, or a DAMIcon whose object passes the same test
 * through a new finder.
 */
package tbsg;

public class PlayerOwnedModifierFinder implements Qualifier
{
	private int player;
	public PlayerOwnedModifierFinder(int player)
	{
		this.player=player;
	}
	public boolean assess(Object o)
	{
		return o instanceof DAMIcon?new PlayerOwnedModifierFinder(player).assess(((DAMIcon)o).object()):o instanceof GModifier && ((GModifier)o).owner()==player;
	}
}
