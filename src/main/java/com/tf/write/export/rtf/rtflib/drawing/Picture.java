/*
 * Writes an RTF pict group: optional picprop properties, the element's defaults, then the image
 * bytes as hex digits.
 */
package com.tf.write.export.rtf.rtflib.drawing;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfElement;
import com.tf.write.export.rtf.rtflib.RtfSchemaTable;
import java.io.IOException;
import java.io.Writer;

public class Picture extends RtfElement{
	
	private PictureProperties properties = null;
	
	private byte [] data = null;
	
	public Picture(Writer writer){
		this(writer, null);
	}

	public Picture(Writer writer, RtfAttributes attrs){
		super(null, writer, attrs);
		properties = new PictureProperties(writer);
		setTag(RtfSchemaTable.getEntries(RtfSchemaTable.pictureTag));
	}

	protected void onOpen() throws IOException {
		brace(true);
		writeControl("pict");
	}

	protected void onClose() throws IOException {
		brace(false);
	}

	protected void onBody() throws IOException {
		
		// The picprop group is skipped when it has neither attributes nor shape properties.
		if(properties.getAttributes().size() != 0 || properties.getProperties().size() != 0)
			properties.write();
		
		// write default attributes
		writeDefaults();
		
		if(data != null){
			writeRaw(" ");
			// Each byte gives two lowercase hex digits, high nibble first, and masking keeps both
			// parts non-negative. For example, byte 0x3C gives a = 0x30, which is "30", so the
			// first digit is "3"; b = 0x0C gives "c"; the output is "3c".
			for(int i = 0; i < data.length; i++){
				int a = data[i] & 0xf0;
				int b = data[i] & 0x0f;
				writeRaw(Integer.toHexString(a).substring(0, 1) + Integer.toHexString(b).substring(0, 1));
			}
		}
	}
	
	public PictureProperties getProperties() {
		return properties;
	}

	public void setData(byte [] data){
		this.data = data;
	}
}
