/*
 * Represents a leaf element over a text range whose bounds are Countable positions from the
 * document, so offsets are read from those positions on each call rather than stored as ints. Any
 * XmlException raised while the positions are created is rethrown as InvalidOffsetException naming
 * both offsets.
 */
package com.tf.write.text.xml;

/**
 * Leaf element: a run of text between two positions that follow the edits of the document.
 */
public class TextElement extends AbstractElement {

	private Countable start;

	private Countable end;

	public TextElement(XmlContext2 document, Element parent, PropertyTable attributes, int p0, int p1) {
		super(document, parent, attributes);
		// Only a StyleAttributes set gets the back reference to this run; other PropertyTable
		// kinds are used as they are.
		if (attributes instanceof StyleAttributes) {
			((StyleAttributes) attributes).run = this;
		}
		try {
			start = document.createPosition(p0);
			end = document.createPosition(p1);
		} catch (XmlException e) {
			throw new InvalidOffsetException("Invalid leaf range " + p0 + "," + p1);
		}
	}

	public int getStartOffset() {
		return start.getCount();
	}

	public int getEndOffset() {
		return end.getCount();
	}

	public boolean isLeaf() {
		return true;
	}

	public String toString() {
		return "TextElement(" + getElementName() + ") " + getStartOffset() + "," + getEndOffset() + "\n";
	}
}
