/*
 * A DocArea written as a shptxt group. When an ObjectElement has been set, its bare form is
 * written just before the closing brace, after the area's own content.
 */
package com.tf.write.export.rtf.rtflib.drawing;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.docarea.DocArea;
import java.io.IOException;
import java.io.Writer;

public class ShapeText extends DocArea{
	
	private ObjectElement object = null;
	
	public ShapeText(Writer writer){
		this(writer, null);
	}
	
	public ShapeText(Writer writer, RtfAttributes attrs){
		super(null, writer, attrs);
	}
	
	protected void onOpen() throws IOException{
		brace(true);
		writeControl("shptxt");
	}
	
	protected void onClose() throws IOException{
		if(object != null)
			object.writeBare();
		
		brace(false);
	}

	public void setObject(ObjectElement object) {
		this.object = object;
	}
	
}
