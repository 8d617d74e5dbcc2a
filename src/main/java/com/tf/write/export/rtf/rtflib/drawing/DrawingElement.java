/*
 * Abstract base shared by the drawing elements, such as shapes, picture wrappers and objects. Both
 * constructors pass parent, writer and optional attributes straight to RtfElement.
 */
package com.tf.write.export.rtf.rtflib.drawing;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfGroup;
import java.io.Writer;

public abstract class DrawingElement extends RtfElement{
	

	public DrawingElement(RtfGroup parent, Writer writer){
		super(parent, writer);
	}
	
	public DrawingElement(RtfGroup parent, Writer writer, RtfAttributes attrs){
		super(parent, writer, attrs);
	}
}
