/*
 * Writes a starred picprop group holding this element's defaults followed by a ShapeProperties
 * list made in the constructor. Picture reaches it through getProperties and writes it only when
 * it has content.
 */
package com.tf.write.export.rtf.rtflib.drawing;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfGroup;
import com.tf.write.export.rtf.rtflib.RtfSchemaTable;
import java.io.IOException;
import java.io.Writer;

public class PictureProperties extends RtfGroup{
	
	private ShapeProperties properties;
	
	public PictureProperties(Writer writer){
		this(writer, null);
	}

	public PictureProperties(Writer writer, RtfAttributes attrs){
		super(null, writer, attrs);
		
		properties = new ShapeProperties(writer);
		setTag(RtfSchemaTable.getEntries(RtfSchemaTable.picturePropertyTag));
	}
	
	protected void onOpen() throws IOException{
		
		brace(true);
		writeControlStar("picprop");
	}

	protected void onClose() throws IOException{
		
		brace(false);
	}

	protected void onBody() throws IOException{
		writeDefaults();
		
		properties.write();

	}

	public ShapeProperties getProperties(){
		return properties;
	}
	
}
