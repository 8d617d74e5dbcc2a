/*
 * Stores document text in a char gap buffer and keeps text positions valid as the gap moves, grows
 * and swallows text. Each position handed out is a DocumentPosition backed by a CellReference mark
 * holding a raw array index. The marks are kept sorted by that index so findMark can binary-search
 * them. Every GapBuffer hook (moveGapTo, setGapStart, setGapEnd, ensureCapacity) is overridden to
 * shift or collapse the affected marks right after the superclass has changed the gap. Marks whose
 * position has been dropped are counted through the reference queue and purged in batches from
 * createPosition.
 */
package com.tf.write.text.xml;

import java.lang.ref.ReferenceQueue;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.undo.UndoableEdit;

/**
 * Gap-buffer text storage of a document. It starts with the implied paragraph mark, and keeps its
 * positions (CellReference marks, sorted by array index) in step with every gap move.
 */
public class RestoreOwner extends GapBuffer implements TextSource, DialogCallback {

	/**
	 * Zero-length replacement passed to replaceRange when text is only removed.
	 */
	private static final char[] NONE = new char[0];

	/**
	 * Marks sorted by array index; the first freeSlots() entries are the live range searched and
	 * updated here.
	 */
	private final ParaRingBuffer marks = new ParaRingBuffer();

	/**
	 * CellReference marks are registered with this queue; each one polled out counts toward a
	 * purge.
	 */
	private final ReferenceQueue queue = new ReferenceQueue();

	/**
	 * Number of marks seen on the queue since the last removeUnusedMarks.
	 */
	private int unused;

	public RestoreOwner(int initialLength) {
		// Capacity is at least 2, so inserting the '\n' below always fits in the first allocation.
		super(Math.max(initialLength, 2));
		replaceRange(0, 0, new char[] {'\n'}, 1);
	}

	protected Object allocate(int nitems) {
		return new char[nitems];
	}

	protected int capacity() {
		return ((char[]) getBuffer()).length;
	}

	public int length() {
		return capacity() - (getGapEnd() - getGapStart());
	}

	public UndoableEdit insertString(int where, String str) throws XmlException {
		return insertText(where, str, false);
	}

	public void insertString(int where, String str, boolean quiet) throws XmlException {
		insertText(where, str, quiet);
	}

	/** Inserts str at where; unless quiet, returns the edit that takes it out again. */
	public UndoableEdit insertText(int where, String str, boolean quiet) throws XmlException {
		if (where > length() || where < 0) {
			throw new XmlException("Invalid insert", length());
		}
		char[] chars = str.toCharArray();
		replaceRange(where, 0, chars, chars.length);
		// text put after the final mark (a last section's new properties) ends with a mark as well:
		// it is taken out from before the final mark, which the store keeps
		return quiet ? null : new RemoveUndoableEdit(this, where == length() - chars.length ? where - 1 : where, chars.length);
	}

	public UndoableEdit removeRange(int where, int nitems) throws XmlException {
		return removeText(where, nitems, false);
	}

	public void remove(int where, int nitems, boolean quiet) throws XmlException {
		removeText(where, nitems, quiet);
	}

	/** Removes nitems at where (never the final mark); unless quiet, returns the edit that puts them back. */
	public UndoableEdit removeText(int where, int nitems, boolean quiet) throws XmlException {
		// Because the test uses >=, a range that would reach the last character is rejected, so
		// the closing mark always survives; e.g. with length 5, where 3 and nitems 2 throws.
		if (where < 0 || nitems < 0 || where + nitems >= length()) {
			throw new XmlException("Invalid remove", length() + 1);
		}
		// The removed text is read before replaceRange changes the buffer, so the undo edit can
		// re-insert exactly what was taken out.
		UndoableEdit edit = quiet ? null : new TextUndoableEdit(this, where, getString(where, nitems));
		replaceRange(where, nitems, NONE, 0);
		return edit;
	}

	public String getString(int where, int len) throws XmlException {
		CharArrayIterator s = new CharArrayIterator();
		getChars(where, len, s);
		return new String(s.text, s.start, s.count);
	}

	public String getText(int where, int len) throws XmlException {
		return getString(where, len);
	}

	/** Points chars at the range; a range across the gap is copied, otherwise the array is shared. */
	public void getChars(int where, int len, CharArrayIterator chars) throws XmlException {
		if (where < 0 || len < 0 || where + len > length()) {
			throw new XmlException("Invalid location", length() + 1);
		}
		char[] array = (char[]) getBuffer();
		int g0 = getGapStart();
		int g1 = getGapEnd();
		chars.text = array;
		// With gap [3,6) in a 10-char array: where 1, len 2 ends before the gap, so start is 1;
		// where 4 maps to start 6+4-3=7; where 2, len 3 straddles the gap, so array[2] and
		// array[6..8) are copied into a new 3-char array.
		if (where + len <= g0) {
			chars.start = where;
		} else if (where >= g0) {
			chars.start = g1 + where - g0;
		} else {
			int before = g0 - where;
			chars.text = new char[len];
			chars.start = 0;
			System.arraycopy(array, where, chars.text, 0, before);
			System.arraycopy(array, g1, chars.text, before, len - before);
		}
		chars.count = len;
		chars.first();
	}

	public Countable createPosition(int offset) throws XmlException {
		// Drains the queue on every call so the count covers all marks dropped so far.
		while (queue.poll() != null) {
			unused++;
		}
		// A purge happens only once more than max(5, a tenth of the marks) have been dropped,
		// which limits how often the array is rebuilt.
		if (unused > Math.max(5, marks.freeSlots() / 10)) {
			removeUnusedMarks();
		}
		int g0 = getGapStart();
		// Offset 0 always maps to index 0, matching resetMarksAtZero. Any other offset at or past
		// the gap start is mapped after the gap; e.g. gap [3,6) turns offset 3 into index 6.
		int index = offset == 0 ? 0 : offset < g0 ? offset : offset + (getGapEnd() - g0);
		DocumentPosition pos = new DocumentPosition(this);
		CellReference mark = new CellReference(this, index, pos, queue);
		pos.setPage(mark);
		// findMark(index + 1) puts the new mark after every existing mark at the same index, which
		// keeps the array sorted.
		marks.insertAt(mark, findMark(index + 1));
		return pos;
	}

	// --- positions -------------------------------------------------------------

	int getDeleteStart() {
		return getGapStart();
	}

	int getDeleteEnd() {
		return getGapEnd();
	}

	/** Index of the first mark whose array index is at least index. */
	private int findMark(int index) {
		// Lower-bound binary search; with mark positions {0, 4, 4, 9}, findMark(4) returns 1 and
		// findMark(5) returns 3.
		int lo = 0;
		int hi = marks.freeSlots();
		while (lo < hi) {
			int mid = (lo + hi) >>> 1;
			if (marks.get(mid).position < index) {
				lo = mid + 1;
			} else {
				hi = mid;
			}
		}
		return lo;
	}

	/** Sets marks with index in [from, to) to value. */
	private void setMarks(int from, int to, int value) {
		// Starts at the first mark at or above from and stops at the first at or above to, relying
		// on the sort order.
		int n = marks.freeSlots();
		for (int i = findMark(from); i < n; i++) {
			CellReference m = marks.get(i);
			if (m.position >= to) {
				break;
			}
			m.position = value;
		}
	}

	private void resetMarksAtZero() {
		// When the gap begins at 0, marks anywhere from index 0 up to the gap end are forced to 0,
		// so a position at offset 0 keeps index 0 rather than jumping past the gap.
		if (getGapStart() == 0) {
			int g1 = getGapEnd();
			int n = marks.freeSlots();
			for (int i = 0; i < n && marks.get(i).position <= g1; i++) {
				marks.get(i).position = 0;
			}
		}
	}

	protected void moveGapTo(int newGapStart) {
		int g0 = getGapStart();
		int g1 = getGapEnd();
		// The old gap bounds are saved first because the marks are adjusted only after
		// super.moveGapTo has moved the text.
		int dg = newGapStart - g0;
		super.moveGapTo(newGapStart);
		int n = marks.freeSlots();
		// Moving right with g0=3, g1=6 to 5 moves the text from [6,8) down to [3,5), so each mark
		// there loses the gap size 3. Moving left moves the text in [newGapStart, g0) up by the
		// gap size.
		if (dg > 0) {
			for (int i = findMark(g1); i < n; i++) {
				CellReference m = marks.get(i);
				if (m.position >= g1 + dg) {
					break;
				}
				m.position -= g1 - g0;
			}
		} else if (dg < 0) {
			for (int i = findMark(newGapStart); i < n; i++) {
				CellReference m = marks.get(i);
				if (m.position >= g0) {
					break;
				}
				m.position += g1 - g0;
			}
		}
		resetMarksAtZero();
	}

	protected void setGapStart(int g) {
		int g0 = getGapStart();
		super.setGapStart(g);
		// Growing the gap backwards swallows [g, g0); marks in that span move to the gap end,
		// after the gap.
		if (g < g0) {
			setMarks(g, g0, getGapEnd());
		}
		resetMarksAtZero();
	}

	protected void setGapEnd(int g) {
		int g1 = getGapEnd();
		super.setGapEnd(g);
		// Growing the gap forwards swallows [g1, g); marks in that span move to the new gap end.
		if (g > g1) {
			setMarks(g1, g, g);
		}
		resetMarksAtZero();
	}

	protected void ensureCapacity(int desiredCapacity) {
		int g1 = getGapEnd();
		super.ensureCapacity(desiredCapacity);
		// d is how far the gap end moved while capacity grew; every mark at or after the old gap
		// end shifts by the same amount.
		int d = getGapEnd() - g1;
		int n = marks.freeSlots();
		for (int i = findMark(g1); i < n && d != 0; i++) {
			marks.get(i).position += d;
		}
		resetMarksAtZero();
	}

	private void removeUnusedMarks() {
		int n = marks.freeSlots();
		CellReference[] live = new CellReference[n];
		int k = 0;
		// Survivors keep their relative order, so the array stays sorted without re-sorting.
		for (int i = 0; i < n; i++) {
			if (marks.get(i).get() != null) {
				live[k++] = marks.get(i);
			}
		}
		marks.replace(0, n, live, k);
		unused = 0;
	}

	/** Records the positions inside [offset, offset + length] so an undo can put them back. */
	public Vector getElements(Vector v, int offset, int length) {
		// Matching marks are appended to v when it is given, so several ranges can be gathered
		// into one Vector.
		Vector result = v == null ? new Vector() : v;
		int n = marks.freeSlots();
		for (int i = 0; i < n; i++) {
			CellReference m = marks.get(i);
			int at = m.currentIndex();
			// Both ends of the range are inclusive, and marks whose get() is null are skipped.
			if (m.get() != null && at >= offset && at <= offset + length) {
				result.addElement(new ValueRestorer(this, m));
			}
		}
		return result;
	}

	public Vector collectElements(Vector v, int offset, int length) {
		return getElements(v, offset, length);
	}

	/** Puts the recorded positions back after the range was inserted again, then re-sorts the marks. */
	public void restoreElements(Vector positions, int offset, int length) {
		int g1 = getGapEnd();
		for (int i = 0; i < positions.size(); i++) {
			((ValueRestorer) positions.elementAt(i)).updateIfUnchanged(offset + length, g1);
		}
		int n = marks.freeSlots();
		CellReference[] all = new CellReference[n];
		for (int i = 0; i < n; i++) {
			all[i] = marks.get(i);
		}
		// Restored marks can break the index order that findMark needs. Arrays.sort on objects is
		// stable, so marks with equal positions keep their previous order.
		Arrays.sort(all, (a, b) -> Integer.compare(a.position, b.position));
		marks.setValues(0, n, all);
	}
}
