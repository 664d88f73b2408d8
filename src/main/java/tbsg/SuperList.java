package tbsg;

import java.util.ArrayList;

/**
 * An ArrayList that finds, counts, removes and replaces its elements by a Qualifier
 * and sorts them by an Evaluator.
 */
public class SuperList extends ArrayList
{
	public SuperList()
	{
	}
	public SuperList(SuperList list)
	{
		super(list);
	}
	/** Returns the first element that the Qualifier accepts, or null. */
	public Object get(Qualifier q)
	{
		for (int i=0;i<size();i++)
			if (q.assess(get(i))) return get(i);
		return null;
	}
	public SuperList getAll(Qualifier q)
	{
		SuperList temp=new SuperList();
		for (int i=0;i<size();i++)
			if (q.assess(get(i))) temp.add(get(i));
		return temp;
	}
	public int occurencesOf(Qualifier q)
	{
		return getAll(q).size();
	}
	public void removeAll(Qualifier q)
	{
		for (int i=size()-1;i>=0;i--)
			if (q.assess(get(i))) remove(i);
	}
	public void removeOne(Qualifier q)
	{
		remove(get(q));
	}
	/** Replaces the first element that the Qualifier accepts with o. */
	public void updateOne(Qualifier q, Object o)
	{
		int i=indexOf(get(q));
		if (i!=-1) set(i,o);
	}
	public void addList(SuperList list)
	{
		addAll(list);
	}
	/** Keeps the first element that the Qualifier accepts and drops the later ones. */
	public void removeRepeats(Qualifier q)
	{
		boolean found=false;
		for (int i=0;i<size();i++)
			if (q.assess(get(i)))
			{
				if (found) remove(i--);
				found=true;
			}
	}
	/** Sorts the elements by their value, lowest first, keeping the order of equal ones. */
	public void sort(final Evaluator e)
	{
		sort(new java.util.Comparator()
		{
			public int compare(Object a, Object b)
			{
				return Double.compare(e.evaluate(a),e.evaluate(b));
			}
		});
	}
}
