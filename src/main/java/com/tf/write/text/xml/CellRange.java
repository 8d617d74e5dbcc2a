/*
 * A start/end pair of counters, read live through Countable.getCount, ordered by start and then by
 * end; compareTo casts its argument to Rangeable, so any other type throws ClassCastException.
 */
package com.tf.write.text.xml;

public class CellRange implements SelectionRange, SelectionRegion, SelectedCell
{
	public Countable start;
	public Countable end;

	public int getStart()
	{
		return start.getCount();
	}

	public int getEnd()
	{
		return end.getCount();
	}

	public int compareTo(Object o)
	{
		return compareWith((Rangeable)o);
	}

	/**
	 * Example: (2,5) sorts before (2,7), which sorts before (3,0).
	 */
	public int compareWith(Rangeable r)
	{
		if (this.getStart() < r.getStart())
		{
			return -1;
		}
		else if (this.getStart() > r.getStart())
		{
			return 1;
		}
		else if (this.getEnd() < r.getEnd())
		{
			return -1;
		}
		else if (this.getEnd() == r.getEnd())
		{
			return 0;
		}
		else
		{
			return 1;
		}
	}

	public String toString()
	{
		return "(" + start.getCount() + "," + end.getCount() + ")";
	}
}
