/*
 * Adapts GapBuffer to abstract hooks: subclasses supply array allocation and length, and the
 * protected methods forward to allocateArray, getArrayLength, getBuffer and replaceRange.
 */
package com.tf.write.text.xml;

/**
 * Gap buffer as the mark list (ParaRingBuffer) names it; the storage is GapBuffer's.
 */
abstract class ControlListener extends GapBuffer {

	ControlListener() {
		super();
	}

	ControlListener(int size) {
		super(size);
	}

	protected abstract Object allocateArray(int size);

	protected abstract int getArrayLength();

	protected Object allocate(int nitems) {
		return allocateArray(nitems);
	}

	protected int capacity() {
		return getArrayLength();
	}

	/**
	 * This method is final, so every subclass hands out exactly GapBuffer's buffer.
	 */
	protected final Object getArray() {
		return getBuffer();
	}

	protected void replace(int position, int rmSize, Object addItems, int addSize) {
		replaceRange(position, rmSize, addItems, addSize);
	}
}
