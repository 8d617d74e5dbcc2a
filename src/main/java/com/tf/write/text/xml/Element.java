package com.tf.write.text.xml;

/**
 * A node of the document tree: a named element spanning a character offset range.
 */
public interface Element {
	
	XMLEditorModel getDocument();

	Element getParent();

	String getName();

	PropertyTable getAttributes();

	int getStartOffset();

	int getEndOffset();

	int getChildStart(int index);

	int getChildCount();

	Element getChild(int index);

	boolean isLeaf();

}
