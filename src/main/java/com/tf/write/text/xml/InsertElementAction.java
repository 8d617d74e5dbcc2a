/*
 * Exposes ActionBase4's content, position and level under other names so callers can set up an
 * element insertion. It can also ask how deep a tag lies at an offset.
 */
package com.tf.write.text.xml;

/**
 * Inserts an element (a fragment of its tag) where one of the given tags encloses the offset; the
 * callers can fix the nesting level the fragment goes in.
 */
public class InsertElementAction extends ActionBase4 {

	public InsertElementAction(String name, XML.Tag[] tags, XML.Tag tag) {
		super(name, tags, tag);
	}

	public void setInputValue(byte[] data) {
		setContent(data);
	}

	/**
	 * The pane is not used; this is the same as setInputValue.
	 */
	public void setData(WriteEditorPane pane, byte[] data) {
		setContent(data);
	}

	public void setOffset(int offset) {
		setPosition(offset);
	}

	/** Whether the level set goes with the next insertion; without it the level is 0. */
	public void setUseLevel(boolean b) {
		// True leaves whatever level was set before; false resets it to 0.
		if (!b) {
			setLevel(0);
		}
	}

	/** How deep the element with the tag lies at offset (see indexOfTag). */
	public int getElementLevel(XMLDocument doc, int offset, XML.Tag tag) {
		return indexOfTag(doc, offset, tag);
	}
}
