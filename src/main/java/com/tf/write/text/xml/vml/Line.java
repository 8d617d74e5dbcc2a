package com.tf.write.text.xml.vml;

import java.awt.Point;
import java.awt.geom.Area;

/** Represent a vml line object.
 */
public class Line extends ShapeObject
{
	/** The start point of this line. */
	private Point from = new Point(0,0);
	/** The end point of this line. */
	private Point to = new Point(10,10);

	/**
	 * Constructs <code>Line</code> object.
	 */
	public Line()
	{
		// Default line runs from (0,0) to (10,10); points are held by reference.
		shapeType = 20;
	}

	/**
	 * Gets the start point of this line.
	 * 
	 * @return the start point
	 */
	public Point getFrom()
	{
		// The returned Point is the stored one, so moving it moves the line.
		return from;
	}

	/**
	 * Gets the end point of this line.
	 * 
	 * @return the end point
	 */
	public Point getTo()
	{
		return to;
	}

	/**
	 * Sets the start point of this line.
	 * 
	 * @param from the start point to set
	 */
	public void setFrom(Point from)
	{
		this.from = from;
	}

	/**
	 * Sets the end point of this line.
	 * 
	 * @param to the end point to set
	 */
	public void setTo(Point to)
	{
		this.to = to;
	}

	public Area getOutline()
	{
		return null;
	}

	/**
	 * Gets the string description of this shape.
	 * @return the string description of this shape
	 */
	public String toString()
	{
		return "[Line:" + describe() + "\n"
		+ "from=" + from + ","
		+ "to=" + to
		+ "]"; 
	}
}
