/*
 * Writes a shape group as a shpgrp group holding the instance and the spacer. It can optionally be
 * wrapped in a SHAPE field and followed by a pseudo-inline picture.
 */
package com.tf.write.export.rtf.rtflib.drawing;

import java.io.IOException;
import java.io.Writer;

public class ShapeGroup extends ShapeBase{
	
	public ShapeGroup(Writer writer){
		super(writer);
	}
	
	protected void onOpen() throws IOException{

		if(fieldWrapped)
			writeFieldStart();
		
		writeNewline();
		
		brace(true);
		writeControl("shpgrp");
	}
	
	protected void onClose() throws IOException{
		brace(false);
	}
	
	protected void onBody() throws IOException{
	
		instance.write();

		spacer.write();

		if(pseudoInline)
			writePseudoInline();

		if(fieldWrapped)
			writeRaw("}}");
	}

}
