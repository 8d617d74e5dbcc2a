package com.tf.write.text.xml.vml;

import java.awt.Point;
import java.awt.geom.Area;

/**
 * Curve shape class.
 */
public class Curve extends ShapeObject
{
	/** The starting point. */
	private Point from = new Point(0,0);
	/** The ending point. */
	private Point to = new Point(30,20);
	/** The first controlling point. */
	private Point control1 = new Point(10,10);
	/** The second controlling point. */
	private Point control2 = new Point(20,0);

	/**
	 * Constructs a Curve object.
	 */
	public Curve()
	{
		// Default control polygon runs (0,0) to (30,20) with controls (10,10) and (20,0).
		shapeType = 204;
	}

	/**
	 * Gets the starting point.
	 * 
	 * @return the point
	 */
	public Point getFrom()
	{
		// Returns the stored Point itself, so changes by the caller alter this curve.
		return from;
	}

	/**
	 * Gets the ending point.
	 * 
	 * @return the point
	 */
	public Point getTo() 
	{
		return to;
	}

	/**
	 * Gets the first controlling point.
	 * 
	 * @return the point
	 */
	public Point getControl1()
	{
		return control1;
	}

	/**
	 * Gets the second controlling point.
	 * 
	 * @return the point
	 */
	public Point getControl2()
	{
		return control2;
	}

	/**
	 * Sets the starting point of this shape.
	 * 
	 * @param from the point to set
	 */
	public void setFrom(Point from)
	{
		// The given Point is kept by reference; null is accepted and printed as null.
		this.from = from;
	}

	/**
	 * Sets the ending point of this shape.
	 * 
	 * @param to the point to set
	 */
	public void setTo(Point to)
	{
		this.to = to;
	}

	/**
	 * Sets the first controlling point of this shape.
	 * 
	 * @param control1 the point to set
	 */
	public void setControl1(Point control1)
	{
		this.control1 = control1;
	}

	/**
	 * Sets the second controlling point of this shape.
	 * 
	 * @param control2 the point to set
	 */
	public void setControl2(Point control2)
	{
		this.control2 = control2;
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
		return "[Curve:" + describe() + "\n" 
		+ "from=" + from + ","
		+ "to=" + to + ","
		+ "control1=" + control1 + ","
		+ "control2=" + control2 
		+ "]"; 
	}
}
