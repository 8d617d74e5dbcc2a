/*
 * Single-method contract for carrying out a numbered edit command on a table and reporting the new
 * caret offset.
 */
package com.tf.write.text.xml;

/**
 * Carries out a command of an edit delegate on a table: cmd at the cursor offset, with the bias there and room for
 * the bias of the result; returns the offset the caret goes to.
 */
public interface TableEditor {
	int execute(EditorComponent root, int cursor, Bias bias, int cmd, Bias[] biasRet,
			int options) throws XmlException;
}
