/*
 * Exposes SectionBreakAction's table mode and level under other names, for a fragment fixed at
 * construction.
 */
package com.tf.write.text.xml;

/** Inserts a fixed fragment; option: whether it goes beside the table at the offset (ActionBase4's table mode: the level set is all it climbs). */
public class InsertFragmentAction extends SectionBreakAction {
	public InsertFragmentAction(String name, byte[] content, XML.Tag[] tags, XML.Tag tag) {
		super(name, content, tags, tag);
	}

	public void setOption(boolean inTable) {
		setInTable(inTable);
	}

	public void setIndex(int level) {
		setLevel(level);
	}
}
