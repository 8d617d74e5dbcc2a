/*
 * An abstract fragment-insertion action that passes its name, content and tags straight to
 * ActionBase4. findElementIndex and setOffset expose indexOfTag and setPosition publicly for
 * callers placing a break.
 */
package com.tf.write.text.xml;

/** A fragment insertion that starts a section; the table code places it by offset and level. */
public abstract class SectionBreakAction extends ActionBase4 {
	protected SectionBreakAction(String name, byte[] content, XML.Tag[] tags, XML.Tag tag) {
		super(name, content, tags, tag);
	}

	/** How deep the element with the tag lies at offset (see indexOfTag). */
	public int findElementIndex(XMLDocument doc, int offset, XML.Tag tag) {
		// Delegates unchanged to ActionBase4.indexOfTag.
		return indexOfTag(doc, offset, tag);
	}

	public void setOffset(int offset) {
		setPosition(offset);
	}
}
