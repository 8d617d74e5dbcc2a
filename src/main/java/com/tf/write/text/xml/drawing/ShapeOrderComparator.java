/*
 * Orders DrawingObjectLayout items by the positions of their shapes in the shape list given at
 * construction.
 */
package com.tf.write.text.xml.drawing;

import com.tf.drawing.IShapeList;
import com.tf.write.text.xml.view5.layout.DrawingObjectLayout;

import java.util.Comparator;

class ShapeOrderComparator implements Comparator
{
	
	private IShapeList shapeList	= null;
	
	ShapeOrderComparator( IShapeList _shapeList ) {
		shapeList = _shapeList;
	}
	
 	public int compare(Object o1, Object o2) {
 		DrawingObjectLayout e1 = (DrawingObjectLayout)o1;
 		DrawingObjectLayout e2 = (DrawingObjectLayout)o2;
 		
 		// Any case where the first shape is not earlier, including the same shape, yields 1, so 0
 		// never comes back.
 		if (shapeList.indexOf(e1.getShape()) < shapeList.indexOf(e2.getShape()))
                return -1;
            else
                return 1;
	}
}
