package com.tf.write.export.rtf.rtflib.drawing;

import com.tf.writefilter.rtf.drawing.DrawingShape;

/**
 * Pairs a shape property with the value stored for it.
 */
class ShapeEntry{
	
	DrawingShape shape;
	Object value;
	
	ShapeEntry(DrawingShape shape, Object value){
		this.shape = shape;
		this.value = value;
	}
}
