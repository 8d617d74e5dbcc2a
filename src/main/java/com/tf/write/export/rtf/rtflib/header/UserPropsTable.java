/*
 * Writes the user-properties group: it opens a group with the starred userprops control word,
 * writes the children, then closes the group. The body writes only the children and never calls
 * writeAttributes, so attributes given to the constructor are not written by this body.
 */
package com.tf.write.export.rtf.rtflib.header;

import java.io.IOException;
import java.io.Writer;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfGroup;

public class UserPropsTable extends RtfGroup {

	public UserPropsTable(final Writer aWriter) {
		this(aWriter, null);
	}

	public UserPropsTable(final Writer aWriter, final RtfAttributes someAttrs) {
		super(null, aWriter, someAttrs);
	}

	protected void writeGroupOpen() throws IOException {
		writeGroupMark(true); writeStarControlWord("userprops");
	}

	protected void writeGroupClose() throws IOException {
		writeGroupMark(false);
	}

	protected void writeGroupBody() throws IOException {
		writeChildren();
	}

	/**
	 * Each call builds a new CustomProperty with this table as its parent and the same writer.
	 */
	public CustomProperty getUserProps(){
	    return new CustomProperty(this, writer);
	}
}
