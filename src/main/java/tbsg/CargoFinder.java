package tbsg;

public class CargoFinder implements Qualifier
{
	public boolean assess(Object o)
	{
		return o instanceof CargoModifier?true:o instanceof Cargo;
	}
}
