/*
 * Holds bytes in an array that grows as bytes are appended, and hands back a copy trimmed to the
 * bytes written so far.
 */
package com.tf.write.field;

import java.util.Arrays;

/**
 * A byte array that grows as bytes are appended.
 */
public class GrowableByteBuffer {

	private byte[] data;
	private int size;

	public GrowableByteBuffer(byte[] initial) {
		data = initial.clone();
		size = initial.length;
	}

	public void append(byte[] bytes) {
		// When the bytes do not fit, the array grows to double its length or to exactly what is
		// needed, whichever is more: length 4 holding 3, appending 6 gives 9.
		if (size + bytes.length > data.length)
			data = Arrays.copyOf(data, Math.max(data.length * 2, size + bytes.length));
		System.arraycopy(bytes, 0, data, size, bytes.length);
		size += bytes.length;
	}

	public byte[] toByteArray() {
		return Arrays.copyOf(data, size);
	}
}
