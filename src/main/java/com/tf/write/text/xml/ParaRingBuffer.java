/*
 * Gap buffer of CellReference items that supplies the typed array and value copying, while
 * ControlListener moves the gap. A logical index below the gap start maps to the same array slot,
 * and any other index is shifted by the gap length.
 */
package com.tf.write.text.xml;

/**
 * Gap buffer holding CellReference items.
 */
class ParaRingBuffer extends ControlListener {
	/**
	 * One-slot scratch array reused by each insertAt call to pass a single item to replace.
	 */
	CellReference [] buffer = new CellReference[1];

	ParaRingBuffer() {
		super();
	}

	ParaRingBuffer(int initSize) {
		super(initSize);
	}

	protected Object allocateArray(int size) {
		return new CellReference[size];
	}

	protected int getArrayLength() {
		return ((CellReference [])getArray()).length;
	}


	/**
	 * Array length minus gap length, which equals the number of stored items; length 10 with a gap
	 * from 3 to 7 gives 6.
	 */
	public int freeSlots() {
		return getArrayLength() - (getGapEnd() - getGapStart());
	}

	public void insertAt(CellReference it, int offs) {
		buffer[0] = it;
		replace(offs, 0, buffer, 1);
	}

	public void append(CellReference it) {
		// Inserting at the item count places the new item after the last one.
		insertAt(it, freeSlots());
	}

	public CellReference get(int index) {
		int start = getGapStart();
		int end   = getGapEnd();
		CellReference [] it= (CellReference[])getArray();
		if (index < start) {
			return it[index];
		}
		// With a gap from 2 to 5, index 3 reads array slot 6.
		return it[index + (end - start)];
	}

	protected void setValues(int offs, int nwritten, Object [] values) {
		int start = getGapStart();
		int end   = getGapEnd();
		int srcIndex = 0;
		int valIndex = offs;
		int stop = nwritten;
		Object [] it = (Object [])getArray();
		if (offs >= start) {
			valIndex += end - start;
			stop += end - start;
		} else if (nwritten >= start) {
			stop += end - start;
			while (valIndex < start) {
				it[valIndex++] = values[srcIndex++];
			}
			valIndex = end;
		} else {
			while (valIndex < stop) {
				it[valIndex++] = values[srcIndex++];
			}
		}

		while (valIndex < stop) {
			it[valIndex++] = values[srcIndex++];
		}
	}

}
