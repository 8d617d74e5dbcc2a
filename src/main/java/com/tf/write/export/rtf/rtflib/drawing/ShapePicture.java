/*
 * Writes a newline, then a shppict group holding the Picture made in the constructor. Callers fill
 * the picture through getPicture, and ObjectElement writes a ShapePicture result inside its result
 * group.
 */
package com.tf.write.export.rtf.rtflib.drawing;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import java.io.IOException;
import java.io.Writer;

public class ShapePicture extends DrawingElement{
		
	private Picture picture;
	
	public ShapePicture(Writer writer){
		this(writer, null);
	}

	public ShapePicture(Writer writer, RtfAttributes attrs){
		super(null, writer, attrs);
		
		picture = new Picture(writer);
	}
	
	protected void onOpen() throws IOException{
		
		writeNewline();
		
		brace(true);
		writeControl("shppict");
	}
	
	protected void onClose() throws IOException{
		brace(false);
	}
	
	protected void onBody() throws IOException{

		picture.write();

	}

	public Picture getPicture(){
		return picture;
	}

}
