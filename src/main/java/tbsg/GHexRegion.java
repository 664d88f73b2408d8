package tbsg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * One star system: a grid of hexagonal tiles, rows shifted half a tile to the right on
 * every odd row, and the units standing on them.  Every region shares one geometry,
 * so pixel positions can be compared across regions.
 */
class GHexRegion
{
	public static final int TILE_W=48,TILE_H=52,ROW_STEP=39;
	private int id,rows,cols;
	private Polygon[][] tiles;
	private SuperList objects=new SuperList();
	private SuperList backdrops=new SuperList();

	/** grid holds a line a row, 'n' marking a column with no tile. */
	public GHexRegion(int id, int cols, String[] grid)
	{
		this.id=id;
		this.cols=cols;
		rows=grid.length;
		tiles=new Polygon[rows][cols];
		for (int r=0;r<rows;r++)
			for (int c=0;c<cols && c<grid[r].length();c++)
				if (grid[r].charAt(c)!='n')
				{
					int x=centerX(r,c),y=centerY(r);
					tiles[r][c]=new Polygon(new int[]{x,x+TILE_W/2,x+TILE_W/2,x,x-TILE_W/2,x-TILE_W/2},
							new int[]{y-TILE_H/2,y-TILE_H/4,y+TILE_H/4,y+TILE_H/2,y+TILE_H/4,y-TILE_H/4},6);
				}
	}
	/** The centre of a tile in map pixels. */
	public static int centerX(int row, int col)
	{
		return col*TILE_W+Math.floorMod(row,2)*TILE_W/2+TILE_W/2;
	}
	public static int centerY(int row)
	{
		return row*ROW_STEP+TILE_H/2;
	}
	public int getID()
	{
		return id;
	}
	public int rows()
	{
		return rows;
	}
	public int cols()
	{
		return cols;
	}
	/** The hexagon of a tile in map pixels, null where there is no tile. */
	public Polygon get(int row, int col)
	{
		if (row<0 || col<0 || row>=rows || col>=cols) return null;
		return tiles[row][col];
	}
	public Object get(Qualifier q)
	{
		return objects.get(q);
	}
	public SuperList allObjects()
	{
		return objects;
	}
	public SuperList backdrops()
	{
		return backdrops;
	}
	public void add(GObject gob)
	{
		gob.setCorrectSize();
		objects.add(gob);
	}
	public void remove(Qualifier q)
	{
		Object o=objects.get(q);
		objects.remove(o);
		if (o instanceof RemoveSpecially) ((RemoveSpecially)o).remove();
	}
	public void removeAll(Qualifier q)
	{
		SuperList gone=objects.getAll(q);
		objects.removeAll(q);
		for (int i=0;i<gone.size();i++)
			if (gone.get(i) instanceof RemoveSpecially) ((RemoveSpecially)gone.get(i)).remove();
	}
	public boolean isValidLocation(HexLocation loc)
	{
		return get((int)loc.getY(),(int)loc.getX())!=null;
	}
	public boolean isTileEmpty(int row, int col)
	{
		return get(row,col)!=null && objects.get(new ObjectAtLocationFinder(row,col))==null;
	}
	public SuperList neighborsOf(int row, int col)
	{
		SuperList temp=new SuperList();
		int shift=Math.floorMod(row,2);
		int[][] near={{0,-1},{0,1},{-1,shift-1},{-1,shift},{1,shift-1},{1,shift}};
		for (int i=0;i<near.length;i++)
			if (get(row+near[i][0],col+near[i][1])!=null)
				temp.add(new HexLocation(row+near[i][0],col+near[i][1]));
		return temp;
	}
	public SuperList emptyNeighborsOf(int row, int col)
	{
		SuperList temp=neighborsOf(row,col);
		for (int i=temp.size()-1;i>=0;i--)
			if (!isTileEmpty((int)((HexLocation)temp.get(i)).getY(),(int)((HexLocation)temp.get(i)).getX()))
				temp.remove(i);
		return temp;
	}
	/** The row of the tile under a map pixel, or else of the tile whose centre is nearest. */
	public int tileRow(int y, int x)
	{
		return tileAt(y,x).y;
	}
	public int tileColumn(int y, int x)
	{
		return tileAt(y,x).x;
	}
	private HexLocation tileAt(int y, int x)
	{
		HexLocation best=null;
		long bestDist=Long.MAX_VALUE;
		int r0=Math.floorDiv(y-TILE_H/2,ROW_STEP);
		for (int r=r0;r<=r0+1;r++)
		{
			int c=Math.round((x-centerX(r,0))/(float)TILE_W);
			if (get(r,c)!=null && get(r,c).contains(x,y)) return new HexLocation(r,c);
			long dx=x-centerX(r,c),dy=y-centerY(r);
			if (dx*dx+dy*dy<bestDist)
			{
				bestDist=dx*dx+dy*dy;
				best=new HexLocation(r,c);
			}
		}
		return best;
	}
	/**
	 * Draws the part of the region seen from the view offset: space, backdrops, tile
	 * outlines and the objects, marking the current player's units that still have
	 * something to do.
	 */
	public Image getImage(int vox, int voy, int sw, int sh)
	{
		BufferedImage img=new BufferedImage(Math.max(sw,1),Math.max(sh,1),BufferedImage.TYPE_INT_RGB);
		Graphics g=img.getGraphics();
		g.setColor(Color.black);
		g.fillRect(0,0,sw,sh);
		g.translate(-vox,-voy);
		for (int i=0;i<backdrops.size();i++)
		{
			GBackdrop b=(GBackdrop)backdrops.get(i);
			g.drawImage(new ImageIcon(b.fname()).getImage(),centerX(b.row(),b.col())-TILE_W/2,centerY(b.row())-TILE_H/2,null);
		}
		g.setColor(Color.darkGray);
		for (int r=0;r<rows;r++)
			for (int c=0;c<cols;c++)
				if (tiles[r][c]!=null) g.drawPolygon(tiles[r][c]);
		for (int i=0;i<objects.size();i++)
		{
			GObject gob=(GObject)objects.get(i);
			Graphics og=g.create(gob.x()-gob.w/2,gob.y()-gob.h/2,gob.w,gob.h);
			gob.paint(og);
			if (!gob.isTapped())
			{
				Color c=GMiniMap.colors[gob.owner()];
				gob.mask(og,new Color(c.getRed(),c.getGreen(),c.getBlue(),128));
			}
		}
		return img;
	}
}
