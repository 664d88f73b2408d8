package tbsg;

/** A picture drawn under one tile of a region. */
class GBackdrop
{
	private int row,col;
	private String fname;

	public GBackdrop(int row, int col, String fname)
	{
		this.row=row;
		this.col=col;
		this.fname=fname;
	}
	public int row()
	{
		return row;
	}
	public int col()
	{
		return col;
	}
	public String fname()
	{
		return fname;
	}
}
