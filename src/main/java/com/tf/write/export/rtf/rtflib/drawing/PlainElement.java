/*
 * An element whose open, body and close hooks all write nothing. ShapeBase uses one as the spacer
 * written after the shape instance.
 */
package com.tf.write.export.rtf.rtflib.drawing;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfElement;
import java.io.IOException;
import java.io.Writer;

public class PlainElement extends RtfElement{
	
	public PlainElement(Writer writer){
		this(writer, null);
	}
	
	public PlainElement(Writer writer, RtfAttributes attrs){
		super(null, writer, attrs);
		
	}
	
	protected void onOpen() throws IOException{
		
	}
	
	protected void onClose() throws IOException{
	
	}
	
	protected void onBody() throws IOException{
		
	}

}
