package tbsg;

/**
 * Declares a unit that can attack. range bounds AAttack's target search, and attack returns a
 * sound name.
 */
interface Attacker
{
	public String attack(GObject gob);
	public int range();
}
