/*
 * Gives its hit points and takes an amount of damage.
 */
package tbsg;

interface Healthy
{
	public int getHP();
	public void takeDamage(int d);
}
