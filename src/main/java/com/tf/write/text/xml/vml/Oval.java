package com.tf.write.text.xml.vml;

import java.awt.geom.Area;

/** This class represent a vml oval object.
 */
public class Oval extends ShapeObject
{
	/**
	 * Constructs <code>Oval</code> object.
	 */
	public Oval()
	{
		// Shape type code for an oval, which has no extra fields.
		shapeType = 203;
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
		return "[Oval:" + describe() + "]";
	}
}
