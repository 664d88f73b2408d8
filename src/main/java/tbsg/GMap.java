/*
 * Builds a game's star systems from a line-based text format. read() dispatches on each line's
 * leading keyword: it sets game options on TBSG, sizes the region and name arrays, collects the
 * grid rows of the current map, and creates regions, backdrops, objects and modifiers. Order
 * matters: 'maps' must precede any 'mname' or map content, a map's rows must precede its backdrops
 * and objects, and each '+' line follows the object it modifies. Planet lines record homeworlds,
 * which getPlayers turns into sides.
 */
package tbsg;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * The star systems of a game, read from a map file for a new game or from a game saved
 * by TBSG.saveAndEnd; both are in the one format that saveAndEnd writes.
 */
class GMap
{
	private TBSG tbsg;
	private GHexRegion[] regions;
	private String[] names;
	/**
	 * Indexed by player number; a planet line whose first number is negative is nobody's
	 * homeworld.
	 */
	private Planet[] homeworlds=new Planet[4];

	/** Starts a new game on a map file, for the number of players chosen in the menu. */
	public GMap(String mapFile, TBSG tbsg)
	{
		this.tbsg=tbsg;
		try (BufferedReader reader=new BufferedReader(new FileReader(mapFile)))
		{
			read(reader);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
	/** Loads a saved game. */
	public GMap(BufferedReader reader, TBSG tbsg) throws IOException
	{
		this.tbsg=tbsg;
		// Turns these options to their defaults before reading, so a saved game's nowarp, nocwarp
		// or allplanets lines override them.
		tbsg.setWarp(true);
		tbsg.setCWarp(true);
		tbsg.setAllPlanets(false);
		read(reader);
	}
	private void read(BufferedReader reader) throws IOException
	{
		// id is the map being read, cols its width, and k the next unused 'o' tile for the next
		// object line.
		int id=-1,cols=0,k=0;
		SuperList grid=new SuperList(),tiles=new SuperList();
		GObject last=null;
		for (String line=reader.readLine();line!=null;line=reader.readLine())
		{
			line=line.trim();
			// 'players' is tested before 'player', since startsWith("player") matches both.
			if (line.startsWith("players"))
				tbsg.setNumPlayers(Integer.parseInt(line.substring(7)));
			else if (line.startsWith("player"))
			{
				int i=0;
				while (Character.isDigit(line.charAt(6+i))) i++;
				tbsg.races()[Integer.parseInt(line.substring(6,6+i))]=line.substring(6+i);
			}
			else if (line.startsWith("turn"))
				tbsg.setTurn(Integer.parseInt(line.substring(4)));
			else if (line.equals("nowarp"))
				tbsg.setWarp(false);
			else if (line.equals("nocwarp"))
				tbsg.setCWarp(false);
			else if (line.equals("allplanets"))
				tbsg.setAllPlanets(true);
			else if (line.startsWith("maps"))
			{
				regions=new GHexRegion[Integer.parseInt(line.substring(4))];
				names=new String[regions.length];
			}
			else if (line.startsWith("mname"))
				names[Integer.parseInt(line.substring(5,line.indexOf(',')))]=line.substring(line.indexOf(',')+1);
			else if (line.startsWith("map"))
			{
				// Reached only by lines not caught by 'maps' or 'mname' above; starting a map
				// resets its rows, open tiles and object counter.
				id=Integer.parseInt(line.substring(3));
				grid.clear();
				tiles.clear();
				k=0;
			}
			else if (line.startsWith("width"))
				cols=Integer.parseInt(line.substring(5));
			else if (line.startsWith("height"))
				continue;
			else if (line.startsWith("r"))
			{
				// Column c is the character after the leading 'r', so 'rno.o' records columns 1
				// and 3 of this row as object tiles.
				for (int c=0;c<line.length()-1;c++)
					if (line.charAt(c+1)=='o') tiles.add(new HexLocation(grid.size(),c));
				grid.add(line.substring(1));
			}
			else if (line.startsWith("backdrop"))
			{
				String[] v=line.substring(8).split(",");
				// The region is built at the first backdrop or 'objects' line, so all its rows
				// must come first.
				if (regions[id]==null) regions[id]=new GHexRegion(id,cols,(String[])grid.toArray(new String[0]));
				regions[id].backdrops().add(new GBackdrop(Integer.parseInt(v[0]),Integer.parseInt(v[1]),v[2]));
			}
			else if (line.equals("objects"))
			{
				if (regions[id]==null) regions[id]=new GHexRegion(id,cols,(String[])grid.toArray(new String[0]));
			}
			else if (line.startsWith("*"))
			{
				// Keeps last so the '+' lines that follow attach to this object.
				last=makeObject(line,(HexLocation)tiles.get(k++),id);
				regions[id].add(last);
			}
			else if (line.startsWith("+"))
				((ModifierTaker)last).takeModifier(makeModifier(line,(GUnit)last));
		}
	}
	private static int[] numbers(String line)
	{
		// '*Star()' gives an empty array, while '*Warp(2)' gives {2}.
		String[] v=line.substring(line.indexOf('(')+1,line.lastIndexOf(')')).split(",");
		int[] n=new int[v[0].trim().length()==0?0:v.length];
		for (int i=0;i<n.length;i++)
			n[i]=Integer.parseInt(v[i].trim());
		return n;
	}
	private GObject makeObject(String line, HexLocation loc, int id)
	{
		int[] n=numbers(line);
		if (line.startsWith("*Star"))
			return new Star(loc,tbsg);
		if (line.startsWith("*Warp"))
			return new Warp(loc,tbsg,n[0],id,names[n[0]]);
		if (line.startsWith("*Planet"))
		{
			// n[0] is the homeworld's player, and the six numbers after it go to the Planet
			// constructor.
			Planet p=new Planet(loc,tbsg,n[1],n[2],n[3],n[4],n[5],n[6]);
			if (n[0]>=0) homeworlds[n[0]]=p;
			return p;
		}
		if (line.startsWith("*TerBuilder"))
			return new TerBuilder(loc,tbsg,n[0],n[1],n[2]);
		if (line.startsWith("*TerWarship"))
			return new TerWarship(loc,tbsg,n[0],n[1],n[2],n[3]);
		// Fighters lines build a TerWarship from n[0], the twelve numbers n[1..12], and n[13].
		if (line.startsWith("*Fighters"))
			return new TerWarship(loc,tbsg,n[0],java.util.Arrays.copyOfRange(n,1,13),n[13]);
		if (line.startsWith("*TerFreighter"))
			return new TerFreighter(loc,tbsg,n[0],n[1],n[2]);
		if (line.startsWith("*TerDepot"))
			return new TerDepot(loc,tbsg,n[0],java.util.Arrays.copyOfRange(n,1,n.length));
		throw new IllegalArgumentException("Unknown object: "+line);
	}
	private GModifier makeModifier(String line, GUnit unit)
	{
		if (line.startsWith("+TerCity"))
		{
			int[] n=numbers(line);
			// The constructor takes the second and third numbers before the first.
			return new TerCity(unit,tbsg,n[1],n[2],n[0]);
		}
		// Any other '+' line is split at its last comma: '+X(a,b,7)' gives the string 'a,b' and
		// the number 7.
		String args=line.substring(line.indexOf('(')+1,line.lastIndexOf(')'));
		return new CargoModifier(unit,tbsg,args.substring(0,args.lastIndexOf(',')),
				Integer.parseInt(args.substring(args.lastIndexOf(',')+1).trim()));
	}
	public GHexRegion getRegion(int i)
	{
		return regions[i];
	}
	public int numRegions()
	{
		return regions.length;
	}
	public String nameOfSystem(int i)
	{
		return names[i];
	}
	/** A side for each player, founded on the planet marked as that player's homeworld. */
	public GDeckSet[] getPlayers()
	{
		// One side per player count; a player with no homeworld line gets a null homeworld.
		GDeckSet[] players=new GDeckSet[tbsg.numPlayers()];
		for (int i=0;i<players.length;i++)
			players[i]=new TerranDeckSet(homeworlds[i],tbsg,i);
		return players;
	}
}
