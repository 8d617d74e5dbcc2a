package com.tf.write.text.xml;

/** Inserts a fixed fragment; option: whether it goes at the start of an element found at the offset. */
public class InsertFragmentAction extends SectionBreakAction {
	public InsertFragmentAction(String name, byte[] content, XML.Tag[] tags, XML.Tag tag) {
		super(name, content, tags, tag);
	}

	public void setOption(boolean atStart) {
		setInsertAtStart(atStart);
	}

	public void setIndex(int level) {
		setLevel(level);
	}
}
