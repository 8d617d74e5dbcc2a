/*
 * Builds an XML fragment of new table cells and hands it to ActionBase4 as UTF-8 content, with the
 * element from recordElement as target and the recorded offset as position. Count and width are
 * read when the action runs, then return to one cell and no width.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;
import java.io.UnsupportedEncodingException;

/**
 * Inserts table cells: the table code records where (the offset, else the caret), how many and how
 * wide, and runs it once per insertion; the recording is then cleared.
 */
public class EditRecorder extends ActionBase4 {
	private static final XML.Tag[] tags = { XML.Tag.TR };
	private int count = 1;
	private int width = -1;

	public EditRecorder() {
		super("insert-cell", tags, XML.Tag.TC);
	}

	public void recordOffset(int offset) {
		setPosition(offset);
	}

	/** The cell the new one is made for (its row's table). */
	public void recordElement(Element cell) {
		setTargetElement(cell != null ? cell.getParent() : null);
	}

	public void recordCount(int n) {
		count = n;
	}

	public void recordWidth(int twips) {
		width = twips;
	}

	public void actionPerformed(ActionEvent e) {
		StringBuilder sb = new StringBuilder("<?StartFragment?>");
		// With count 2 and width 1440 the fragment holds two w:tc elements, each with a w:tcW of
		// 1440 dxa and an empty paragraph. With width -1 the tcPr stays empty, and a count of 0 or
		// less leaves only the fragment markers.
		for (int i = 0; i < count; i++) {
			sb.append("<w:tc><w:tcPr>");
			if (width >= 0) {
				sb.append("<w:tcW w:w=\"").append(width).append("\" w:type=\"dxa\" />");
			}
			sb.append("</w:tcPr><w:p></w:p></w:tc>");
		}
		sb.append("<?EndFragment?>");
		try {
			setContent(sb.toString().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException ex) {
			// The platform always supports UTF-8, so this path is not expected to run.
			throw new IllegalStateException(ex);
		}
		// The reset happens before the superclass runs, so it holds even if the insertion throws.
		count = 1;
		width = -1;
		super.actionPerformed(e);
	}
}
