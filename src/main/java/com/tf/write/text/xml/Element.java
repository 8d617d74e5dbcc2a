/*
 * Declares the tree-node contract of the document model: a parent, a name, an attribute table,
 * start and end offsets, and indexed children. The default methods only forward to these core
 * methods, so an implementer supplies just the abstract ones.
 */
package com.tf.write.text.xml;

public interface Element extends ElementNode {
	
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

	default Element getElement(int index) {
		return getChild(index);
	}

	default Element getChildAt(int index) {
		return getChild(index);
	}

	/**
	 * Both index lookups pass the offset unchanged to getChildStart and return its result.
	 */
	default int getElementIndex(int offset) {
		return getChildStart(offset);
	}

	default int findChildIndex(int offset) {
		return getChildStart(offset);
	}

	default int getStart() {
		return getStartOffset();
	}

	default int getEnd() {
		return getEndOffset();
	}

	default Element getParentElement() {
		return getParent();
	}

	default int getElementCount() {
		return getChildCount();
	}

	default PropertyTable getProperties() {
		return getAttributes();
	}

	default String getTagName() {
		return getName();
	}

	/** The tag this element stands for (its NAME_KEY value). */
	default XML.Tag getTagInfo() {
		// Gives null when NAME_KEY holds anything other than an XML.Tag.
		Object name = getAttributes().get(ElementUtil.NAME_KEY);
		return name instanceof XML.Tag ? (XML.Tag) name : null;
	}

	/** Drops cached layout state; plain elements keep none. */
	default void invalidate() {
	}
}
