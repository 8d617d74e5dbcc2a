/*
 * Reports a position as locked for editing whenever the document has an edit group open, whatever
 * the position.
 */
package com.tf.write.text.xml;

/**
 * The edit ranges of a document: a removal prepares its own range (opens an edit group) only
 * when none is open yet.
 */
final class EditRanges {

	private EditRanges() {
	}

	static boolean isRangeLocked(XmlContext2 doc, int position) {
		return doc.isEditGroupOpen();
	}
}
