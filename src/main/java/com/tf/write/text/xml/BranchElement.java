/*
 * Keeps the ordered children of a branch node in a growable array and maps a document offset to
 * the child covering it. replaceRange splices children in and out, changing childCount.
 * findChildIndex binary-searches the children by their start and end offsets, trying the child it
 * found last time first. findElementAt builds on it and also checks that the child really contains
 * the offset. The branch's own start and end come from its first and last child, so they need at
 * least one child.
 */
package com.tf.write.text.xml;

import java.util.Enumeration;
import java.util.Vector;

public class BranchElement extends AbstractElement {

	/**
	 * Only the first childCount slots are live children; the array starts with room for one and is
	 * replaced by a larger one when replaceRange needs it.
	 */
	private AbstractElement[] elements;
	private int childCount;
	/**
	 * Index of the child found by the last lookup, or -1 before any lookup; findChildIndex both
	 * reads and updates it.
	 */
	private int cachedIndex;
	private final BreakModel context;

	public BranchElement(BreakModel brakeModel, Element element,
			PropertyTable propertyTable)
	{
		super(brakeModel, element, propertyTable);

		context = brakeModel;
		elements = new AbstractElement[1];
		childCount = 0;
		cachedIndex = -1;
	}

	/**
	 * Returns null when there are no children, or when the offset falls in no child, such as an
	 * offset at or past the end: findChildIndex then gives the last child, whose range excludes
	 * it.
	 */
	public Element findElementAt(int offset) {
		if (this.childCount == 0) {
			return null;
		}

		int index = this.findChildIndex(offset);

		Element element = this.elements[index];

		int start = element.getStartOffset();
		int end = element.getEndOffset();
		if ((offset >= start) && (offset < end)) {
			return element;
		}

		return null;
	}

	/**
	 * Replaces removalLength children from startIndex with inserts. Example: 5 children,
	 * startIndex 1, removalLength 2, 3 inserts: offset is 1, elementStart 3, elementLength 2 and
	 * inserDelta 4, so children 3 and 4 move to slots 4 and 5, the inserts fill slots 1 to 3, and
	 * childCount becomes 6.
	 */
	public void replaceRange(int startIndex, int removalLength,
			Element[] inserts) {
		int insertLength = inserts.length;

		int offset = insertLength - removalLength;

		int elementStart = startIndex + removalLength;

		int elementLength = childCount - elementStart;

		int inserDelta = elementStart + offset;

		// Grows when the new count reaches the capacity, to the larger of the needed count and
		// double the old length.
		if (childCount + offset >= elements.length) {
			AbstractElement[] abstractElements = new AbstractElement[Math.max(childCount + offset, 2 * elements.length)];

			System.arraycopy(elements, 0, abstractElements, 0, startIndex);
			System.arraycopy(inserts, 0, abstractElements, startIndex,
					inserts.length);

			System.arraycopy(elements, elementStart, abstractElements,
					inserDelta, elementLength);

			elements = abstractElements;
		} else {
			// The tail is shifted before the inserts are written; writing the inserts first would
			// overwrite tail children that have not moved yet whenever the count grows.
			// System.arraycopy copes with the overlapping ranges.
			System.arraycopy(elements, elementStart, elements, inserDelta,
					elementLength);

			System.arraycopy(inserts, 0, elements, startIndex, inserts.length);
		}

		childCount = childCount + offset;
	}

	public String toString() {
		return new StringBuffer().append("BranchElement(")
				.append(this.getElementName()).append(") ")
				.append(this.getStartOffset()).append(",")
				.append(this.getEndOffset()).append("\n").toString();
	}

	/**
	 * Falls back to "paragraph" when the superclass gives no name.
	 */
	public String getElementName() {
		String elementName = super.getElementName();

		if (elementName == null) {
			elementName = "paragraph";
		}

		return elementName;
	}

	/**
	 * Needs at least one child: elements[0] is null when the array is empty.
	 */
	public int getStartOffset() {
		return this.elements[0].getStartOffset();
	}

	/**
	 * Needs at least one child, or the index is -1.
	 */
	public int getEndOffset() {
		return this.elements[this.childCount - 1].getEndOffset();
	}

	public Element getChildAt(int index) {
		if (index < this.childCount)
			return this.elements[index];

		return null;
	}

	public int getChildCount() {
		return this.childCount;
	}

	/**
	 * Returns the index of the child whose range [start, end) holds the offset; when none does,
	 * the index of the child just after the gap; 0 for no children; the last index for an offset
	 * at or after the branch end.
	 */
	public int findChildIndex(int offset) {
		int start = 0;
		int end = this.childCount - 1;
		int middle = 0;

		if (this.childCount == 0) {
			return 0;
		}

		// getStartOffset reads elements[0], so it is read after the empty check above.
		int startPosition = this.getStartOffset();

		if (offset >= this.getEndOffset()) {
			return this.childCount - 1;
		}

		// try the child found by the previous lookup first, read once: a lookup on another thread
		// (the ruler's on the event thread while the opening thread builds the document) may set it
		// meanwhile, and the index returned must be the one checked
		int cached = this.cachedIndex;
		// A valid cached index that misses still halves the search: an offset before that child
		// limits the search to it and the children before it, otherwise to it and the ones after.
		if (cached >= start && cached <= end) {
			Element element = this.elements[cached];

			startPosition = element.getStartOffset();
			int endPosition = element.getEndOffset();

			if ((offset >= startPosition) && (offset < endPosition)) {
				return cached;
			}

			if (offset < startPosition) {
				end = cached;
			} else {
				start = cached;
			}
		}

		while (start <= end) {
			// Written this way, the midpoint cannot overflow int the way (start + end) / 2 could.
			middle = start + (end - start) / 2;
			Element element = this.elements[middle];

			startPosition = element.getStartOffset();
			int endPosition = element.getEndOffset();

			if ((offset >= startPosition) && (offset < endPosition)) {
				this.cachedIndex = middle;
				return middle;
			}

			if (offset < startPosition) {
				end = middle - 1;
			} else {
				start = middle + 1;
			}
		}

		// startPosition is the start of the last child probed. Example: children [0,5) and [7,10),
		// offset 6: middle 0 misses and start becomes 1; middle 1 starts at 7 so end becomes 0;
		// the loop ends with offset < 7, giving 1, the child after the gap.
		cached = (offset < startPosition) ? middle : middle + 1;
		this.cachedIndex = cached;

		return cached;
	}

	public boolean isLeaf() {
		return false;
	}

	public boolean getAllowsChildren() {
		return true;
	}

	/**
	 * Returns null, not an empty enumeration, when there are no children; otherwise a snapshot
	 * copy in child order.
	 */
	public Enumeration children() {
		if (this.childCount == 0) {
			return null;
		}

		Vector vector = new Vector(this.childCount);
		for (int index = 0; index < this.childCount; index++) {
			vector.addElement(this.elements[index]);
		}
		return vector.elements();
	}

}
