package com.tf.write.text.xml;

/**
 * Carries out a command of an edit delegate on a table: cmd at the cursor offset, with the node
 * there and the nodes it needs; returns the offset the caret goes to.
 */
public interface TableEditor {
	int execute(EditorComponent root, int cursor, DocumentNode node, int cmd, DocumentNode[] props,
			int options) throws XmlException;
}
