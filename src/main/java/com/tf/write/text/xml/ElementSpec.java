/*
 * Describes one step for building document elements: a step type, a join direction, an attribute
 * set and, for content steps, a slice of a char array given by offset and length. The short
 * constructor passes a null array with zero offset and length, so start and end steps carry no
 * text. The type and direction can change after construction; the attributes and text cannot.
 */
package com.tf.write.text.xml;

/**
 * One step of building elements: open a branch (start), close it (end) or add a run of text
 * (content); the direction says whether it joins the element before or after the insertion point.
 */
public class ElementSpec {

	public static final short START_TAG = 1;

	public static final short END_TAG = 2;

	public static final short CONTENT = 3;

	public static final short JOIN_PREVIOUS = 4;

	public static final short JOIN_NEXT = 5;

	public static final short ORIGINATE = 6;

	public static final short JOIN_FRACTURE = 7;

	private final AttributeSet2 attributes;

	private short type;

	/**
	 * Every spec starts as ORIGINATE until setDirection changes it.
	 */
	private short direction = ORIGINATE;

	private final char[] data;

	private final int offset;

	private final int length;

	public ElementSpec(AttributeSet2 attributes, short type) {
		this(attributes, type, null, 0, 0);
	}

	public ElementSpec(AttributeSet2 attributes, short type, char[] data, int offset, int length) {
		this.attributes = attributes;
		this.type = type;
		this.data = data;
		this.offset = offset;
		this.length = length;
	}

	public short getType() {
		return type;
	}

	public void setType(short type) {
		this.type = type;
	}

	public short getDirection() {
		return direction;
	}

	public void setDirection(short direction) {
		this.direction = direction;
	}

	public AttributeSet2 getAttributes() {
		return attributes;
	}

	/** The text of a content step; its own copy when the step covers part of a larger array. */
	public char[] getArray() {
		// The array is returned as is when it is null or the slice spans all of it; a 10-char
		// array with offset 2 and length 3 gives a new 3-char copy.
		if (data == null || (offset == 0 && length == data.length)) {
			return data;
		}
		char[] copy = new char[length];
		System.arraycopy(data, offset, copy, 0, length);
		return copy;
	}

	public int getOffset() {
		return offset;
	}

	public int getLength() {
		return length;
	}

	public String toString() {
		String d = direction == JOIN_PREVIOUS ? "JoinPrevious" : direction == JOIN_NEXT ? "JoinNext"
				: direction == JOIN_FRACTURE ? "JoinFracture" : "Originate";
		return (type == START_TAG ? "StartTag" : type == END_TAG ? "EndTag" : "Content") + ":" + d + ":" + length;
	}
}
