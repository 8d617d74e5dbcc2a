/*
 * A mutable pair of public offsets. Nothing keeps them ordered, so start may exceed end.
 */
package com.tf.write.util;

/**
 * A document range from start to end.
 */
public class OffsetRange {

	public int start;
	public int end;

	public OffsetRange(int start, int end) {
		this.start = start;
		this.end = end;
	}
}
