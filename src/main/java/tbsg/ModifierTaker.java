/*
 * Holds modifiers; callers run findOutModifierList before reading modifiersList.
 */
package tbsg;

interface ModifierTaker
{
	public void findOutModifierList();
	public SuperList modifiersList();
	public void killSuiciders();
	public void takeModifier(GModifier m);
}
