/*
 * Moves to a location at a cost, with maxMove and jump drives.
 */
package tbsg;

interface Moveable
{
	public void move(HexLocation loc, int cost);
	public int maxMove();
	public void powerUpJumpDrives();
}
