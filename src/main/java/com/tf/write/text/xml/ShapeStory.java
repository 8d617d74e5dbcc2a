/*
 * Prints as SHAPE; its private constructor blocks outside instantiation.
 */
package com.tf.write.text.xml;

/**
 * Shape.
 * 
 */
class ShapeStory extends ErrorMarker
{
	private ShapeStory( )
	{
	}

	public String toString()
	{
		return "SHAPE";
	}
}
