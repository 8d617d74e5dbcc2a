package com.tf.write.text.xml;

/**
 * A comparable item with a start and an end.
 */
public interface Rangeable extends Comparable  {
	public int getStart();
	public int getEnd();

	default int getStartOffset() {
		return getStart();
	}

	default int getEndOffset() {
		return getEnd();
	}
}
