/*
 * Carries two ints under a fixed message built from the position, and passes 0 as the second
 * superclass argument. Both getters return the constructor values unchanged.
 */
package com.tf.write.text.xml;

/**
 * A caret move that stops at a flagged position: the position the caret goes to and the offset
 * whose flag the move changes.
 */
public class PositionException extends XmlException {
	private final int position;
	private final int offset;

	public PositionException(int position, int offset) {
		super("caret stops at " + position, 0);
		this.position = position;
		this.offset = offset;
	}

	public int getPosition() {
		return position;
	}

	public int getOffset() {
		return offset;
	}
}
