/*
 * Adapts any ranges into selection ranges, wrapping only those that are not already one.
 */
package com.tf.write.text.xml;

/**
 * A selected range, as the table and paste actions get it from the editor.
 */
public interface SelectionRange extends Rangeable {

	/** The ranges as selection ranges (the same objects where they are ones already). */
	static SelectionRange[] fromRanges(Rangeable[] ranges) {
		// A null array gives an empty result instead of failing.
		SelectionRange[] s = new SelectionRange[ranges == null ? 0 : ranges.length];
		for (int i = 0; i < s.length; i++) {
			final Rangeable r = ranges[i];
			// A wrapper reads r's bounds on every call instead of copying them, and orders by
			// start only.
			s[i] = r instanceof SelectionRange ? (SelectionRange) r : new SelectionRange() {
				public int getStart() {
					return r.getStart();
				}

				public int getEnd() {
					return r.getEnd();
				}

				public int compareTo(Object o) {
					return Integer.compare(getStart(), ((Rangeable) o).getStart());
				}
			};
		}
		return s;
	}
}
