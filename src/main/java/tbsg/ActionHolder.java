package tbsg;

/**
 * Declares an object that builds its list of actions with findOutActionList and hands that list
 * out through actionList.
 */
interface ActionHolder
{
	public void findOutActionList();
	public SuperList actionList();
}
