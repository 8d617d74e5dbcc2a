/*
 * evaluate always returns null; the name "_END" makes isValid false, so a switch or REF that meets
 * this mark hands it back. getEndNode gives the mark's info.
 */
package com.tf.write.field;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.FieldInfo2;

/**
 * The 'end' node that closes a field; the parsers stop at the item named "_END".
 */
public class EndField extends FieldResult {

	private final FieldInfo2 endNode;

	public EndField(WriteHost host, FieldInfo2 mark, FieldPosition range) {
		super(host, "_END", range);
		this.endNode = mark;
	}

	public String evaluate(boolean update) {
		return null;
	}

	public FieldInfo2 getEndNode() {
		return endNode;
	}
}
