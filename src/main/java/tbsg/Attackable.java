package tbsg;

/**
 * Declares an object that can be hit, receiving each hit as a GAttack through takeHit.
 */
interface Attackable
{
	public void takeHit(GAttack g);
}
