/*
 * Keeps a shared stack of CharArrayIterator objects. Callers obtain one, use it, and release it to
 * be handed out again. Both methods that touch the list are synchronized on the class.
 */
package com.tf.write.text.xml;

import java.util.ArrayList;

/**
 * Reuses text iterators, so text is read without new arrays each time.
 */
public final class IteratorPool {

	private static final ArrayList free = new ArrayList();

	private IteratorPool() {
	}

	public static synchronized CharArrayIterator obtain() {
		// Takes from the end of the list, which avoids shifting elements; an empty pool makes a
		// new iterator.
		return free.isEmpty() ? new CharArrayIterator() : (CharArrayIterator) free.remove(free.size() - 1);
	}

	public static CharArrayIterator acquire() {
		return obtain();
	}

	public static synchronized void release(CharArrayIterator it) {
		if (it != null) {
			// Clearing the text reference keeps a pooled iterator from holding on to a released
			// character array.
			it.text = null;
			it.start = 0;
			it.count = 0;
			free.add(it);
		}
	}
}
