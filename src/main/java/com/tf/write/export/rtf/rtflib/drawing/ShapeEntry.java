/*
 * Pairs a shape property's name with its value. It is built either from a DrawingShape, whose name
 * it copies, or from a bare name, which leaves shape null.
 */
package com.tf.write.export.rtf.rtflib.drawing;

import com.tf.writefilter.rtf.drawing.DrawingShape;

class ShapeEntry{
	
	DrawingShape shape;
	Object value;
	String name;
	
	ShapeEntry(DrawingShape shape, Object value){
		this.shape = shape;
		this.value = value;
		name = shape.getName();
	}

	ShapeEntry(String name, Object value){
		this.name = name;
		this.value = value;
	}
}
