/*
 * Keeps the model, parent and attribute table that every element shares, and reads the element's
 * name from its attributes. getChild and getChildStart only forward to getChildAt and
 * findChildIndex. A subclass with children therefore overrides those two and getChildCount, and
 * every subclass supplies its own offsets.
 */
package com.tf.write.text.xml;

/**
 * Base of the document's elements: owner model, parent and the element's own attributes (whose
 * NAME_KEY is the element's tag). Leaves answer for their children as having none.
 */
public abstract class AbstractElement implements XMLElement {

	protected final BreakModel document;

	protected Element parentElement;

	protected PropertyTable localAttributes;

	public AbstractElement(BreakModel document, Element parent, PropertyTable attributes) {
		this.document = document;
		this.parentElement = parent;
		this.localAttributes = attributes;
	}

	public XMLEditorModel getDocument() {
		return (XMLEditorModel) document;
	}

	public Element getParent() {
		return parentElement;
	}

	public String getName() {
		return getElementName();
	}

	public String getElementName() {
		// A null attribute table or a missing NAME_KEY entry gives a null name. An XML.Tag value
		// yields the tag's own name, and any other value yields its toString.
		Object name = localAttributes == null ? null : localAttributes.get(ElementUtil.NAME_KEY);
		return name == null ? null : name instanceof XML.Tag ? ((XML.Tag) name).getName() : name.toString();
	}

	public PropertyTable getAttributes() {
		return localAttributes;
	}

	public Element getChild(int index) {
		return getChildAt(index);
	}

	public Element getChildAt(int index) {
		return null;
	}

	public int getChildStart(int offset) {
		return findChildIndex(offset);
	}

	public int findChildIndex(int offset) {
		return -1;
	}

	public int getChildCount() {
		return 0;
	}

	public abstract int getStartOffset();

	public abstract int getEndOffset();
}
