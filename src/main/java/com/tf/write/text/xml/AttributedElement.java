/*
 * Stores a fixed start and end given at construction, and lets package code read and write its
 * attribute table directly.
 */
package com.tf.write.text.xml;

/**
 * A leaf over a fixed range that keeps its own attributes (derived elements such as bidi levels).
 */
class AttributedElement extends AbstractElement {

	private final int start;

	private final int end;

	AttributedElement(BreakModel model, Element parent, StyleAttributes attributes, int start, int end) {
		super(model, parent, attributes);
		this.start = start;
		this.end = end;
	}

	public int getStartOffset() {
		return start;
	}

	public int getEndOffset() {
		return end;
	}

	public boolean isLeaf() {
		return true;
	}

	void addAttribute(Object key, Object value) {
		// This writes into the table passed to the constructor, so every holder of that table sees
		// the change.
		localAttributes.put(key, value);
	}

	Object getAttribute(Object key) {
		return localAttributes.get(key);
	}
}
