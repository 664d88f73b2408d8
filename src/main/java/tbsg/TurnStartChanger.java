/*
 * Has one method, startTurn, that takes nothing and returns nothing.
 */
package tbsg;

interface TurnStartChanger
{
	public void startTurn();
}
