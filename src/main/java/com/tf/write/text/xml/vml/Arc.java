package com.tf.write.text.xml.vml;

import java.awt.geom.Area;

/**
 * Arc shape class.
 */
public class Arc extends ShapeObject
{
	/** The start angle of this shape. */
	private int startAngle;
	/** The end angle of this shape. */
	private int endAngle = 90;

	/**
	 * Constructs a Arc object.
	 */
	public Arc()
	{
		// Shape type code identifying an arc; the constructor of each shape subclass sets its own
		// code.
		shapeType = 19;
	}

	/**
	 * Gets the start angle of this shape.
	 * 
	 * @return the start angle of this shape
	 */
	public int getStartAngle()
	{
		return startAngle;
	}

	/**
	 * Gets the end angle of this shape.
	 * 
	 * @return the end angle of this shape
	 */
	public int getEndAngle()
	{
		return endAngle;
	}

	/**
	 * Sets the start angle of this shape.
	 * 
	 * @param startangle the start angle to set
	 */
	public void setStartAngle(int startangle)
	{
		this.startAngle = startangle;
	}

	/**
	 * Sets the end angle of this shape.
	 * 
	 * @param endangle the end angle to set
	 */
	public void setEndAngle(int endangle)
	{
		this.endAngle = endangle;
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
		return "[Arc:" + describe() + "\n"
		+ "startangle=" + startAngle + ","
		+ "endangle=" + endAngle 
		+ "]";
	}
}
