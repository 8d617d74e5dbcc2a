/*
 * Builds an AttributedString from a view's text, tags each run's span with the font the style
 * sheet derives from that run's attributes, and forwards every iterator call to it. Until
 * setElement is called, and after a failed text read, it iterates an empty string. toCharIndex and
 * toOffset map between document offsets and character indexes by subtracting or adding the view's
 * start.
 */
package com.tf.write.text.xml;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.Map;
import java.util.Set;

/**
 * The text of a view with the font of each of its runs, for measuring line breaks. Character
 * index 0 is the view's start offset.
 */
class AttributedText implements AttributedCharacterIterator {

	private AttributedCharacterIterator it = new AttributedString("").getIterator();

	private int start;

	/** Reads the view's text and the fonts of the runs it covers. */
	void setElement(ElementView v) {
		start = v.getStartPosition();
		int end = v.getEndPosition();
		XMLDocument doc = (XMLDocument) v.getDocument();
		try {
			AttributedString s = new AttributedString(doc.getText(start, end - start));
			for (int pos = start; pos < end;) {
				Element run = doc.getElementAt(pos);
				// next always advances at least one character and never passes the view's end. For
				// example, with a view from 10 to 30 and a run from 5 to 18, pos 10 gives next 18,
				// so indexes 0 up to 8 get the run's font.
				int next = Math.min(end, Math.max(pos + 1, run.getEndOffset()));
				Font f = doc.getStyleSheet().getFontFromAttrs(run.getAttributes());
				// A run for which no font is found leaves its span without a FONT attribute.
				if (f != null) {
					s.addAttribute(TextAttribute.FONT, f, pos - start, next - start);
				}
				pos = next;
			}
			it = s.getIterator();
		} catch (XmlException e) {
			it = new AttributedString("").getIterator();
		}
	}

	int toCharIndex(int offset) {
		return offset - start;
	}

	int toOffset(int index) {
		return index + start;
	}

	public int getRunStart() {
		return it.getRunStart();
	}

	public int getRunStart(Attribute a) {
		return it.getRunStart(a);
	}

	public int getRunStart(Set<? extends Attribute> a) {
		return it.getRunStart(a);
	}

	public int getRunLimit() {
		return it.getRunLimit();
	}

	public int getRunLimit(Attribute a) {
		return it.getRunLimit(a);
	}

	public int getRunLimit(Set<? extends Attribute> a) {
		return it.getRunLimit(a);
	}

	public Map<Attribute, Object> getAttributes() {
		return it.getAttributes();
	}

	public Object getAttribute(Attribute a) {
		return it.getAttribute(a);
	}

	public Set<Attribute> getAllAttributeKeys() {
		return it.getAllAttributeKeys();
	}

	public char first() {
		return it.first();
	}

	public char last() {
		return it.last();
	}

	public char current() {
		return it.current();
	}

	public char next() {
		return it.next();
	}

	public char previous() {
		return it.previous();
	}

	public char setIndex(int position) {
		return it.setIndex(position);
	}

	public int getBeginIndex() {
		return it.getBeginIndex();
	}

	public int getEndIndex() {
		return it.getEndIndex();
	}

	public int getIndex() {
		return it.getIndex();
	}

	public Object clone() {
		try {
			AttributedText t = (AttributedText) super.clone();
			// The wrapped iterator is cloned as well, so the original and the copy move
			// independently.
			t.it = (AttributedCharacterIterator) it.clone();
			return t;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}
}
