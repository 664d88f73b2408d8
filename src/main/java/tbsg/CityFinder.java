package tbsg;

public class CityFinder implements Qualifier
{
	/**
	 * A player of -1 matches a city of any player.
	 */
	private int player=-1; // -1: a city of any player
	public CityFinder()
	{
	}
	public CityFinder(int player)
	{
		this.player=player;
	}
	public boolean assess(Object o)
	{
		// A city's bar icon, recognised by its "Terran [C]ity" text, is replaced by the city it
		// stands for, so icons in lists match too.
		if (o instanceof DAMIcon && o.toString().equals("Terran [C]ity"))
			o=((DAMIcon)o).object();
		return o instanceof TerCity && (player==-1 || ((TerCity)o).owner()==player);
	}
}
