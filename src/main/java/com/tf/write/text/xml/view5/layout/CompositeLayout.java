/*
 * Layout holding a growable array of child layouts and keeping each child's parent link in step
 * with it. Its start and end offsets come from its first and last child, or 0 when empty. adjustTo
 * compares it with another layout and widens a shared repaint rectangle where they differ. Both
 * are repainted whole when either lies inside the changed range or their position or width differ;
 * otherwise their children are matched pairwise.
 */
package com.tf.write.text.xml.view5.layout;

import java.awt.Rectangle;
import java.util.ArrayList;

import com.tf.write.debug.Debug;
import com.tf.write.text.xml.view5.ChangedRange;

public class CompositeLayout extends Layout {

	private static Layout[] EMPTY = new Layout[0];

	/**
	 * Capacity starts at 1 and only grows; only the first childCount slots are in use.
	 */
	private Layout[] children = new Layout[1];

	private int childCount = 0;

	public int getChildCount() {
		return childCount;
	}

	public Layout getChild(int index) {
		return children[index];
	}

	/**
	 * Removes length children from startIndex and inserts the given ones there; null inserts
	 * nothing. The given array must hold no null, since each entry is parented in step 4.
	 */
	public void replaceChildren(int startIndex, int length, Layout[] children) {
		if (children == null) {
			children = EMPTY;
		}
		// 1.
		for (int i = startIndex; i < startIndex + length; i++) {
			// Only children still parented here are detached; their setParent(null) also detaches
			// their own children.
			if (this.children[i].getParent() == this) {
				this.children[i].setParent(null);
			}
			this.children[i] = null;
		}

		// 2.
		int sizeDelta = children.length - length;
		int oldCount = startIndex + length;
		int oldItems = childCount - oldCount;
		int newCount = oldCount + sizeDelta;

		// Grows when the new count would reach capacity, keeping a free slot. E.g. capacity 4 with
		// 3 children and a net gain of 2 becomes capacity 8.
		if (childCount + sizeDelta >= this.children.length) {
			Layout[] newChildren = new Layout[Math.max(2 * this.children.length, childCount
					+ sizeDelta)];
			System.arraycopy(this.children, 0, newChildren, 0, startIndex);
			System.arraycopy(children, 0, newChildren, startIndex, children.length);
			System.arraycopy(this.children, oldCount, newChildren, newCount,
					oldItems);
			this.children = newChildren;
		} else {
			// The tail is moved before the new items are copied in; System.arraycopy handles the
			// overlapping ranges in either direction.
			System.arraycopy(this.children, oldCount, this.children, newCount,
					oldItems);
			System.arraycopy(children, 0, this.children, startIndex, children.length);
		}
		// 3.
		childCount += sizeDelta;

		// 4.
		for (int i = 0; i < children.length; i++) {
			children[i].setParent(this);
		}
	}

	public int getStart() {
		if (getChildCount() == 0) {
			return 0;
		}
		return getChild(0).getStart();
	}

	public int getEnd() {
		int count = getChildCount();
		if (count == 0) {
			return 0;
		}
		return getChild(count - 1).getEnd();
	}

	/**
	 * Bounds is widened in place, because unionRect updates and returns the same Rectangle, so the
	 * caller sees every area added here.
	 */
	public boolean adjustTo(Layout effectedLayout, Rectangle bounds, ChangedRange layoutEffectedRange) {

		if (this == effectedLayout) {
			System.err
					.println("this == that !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		}

		beforeAdjust(effectedLayout, bounds, layoutEffectedRange);

		try {
			// When either layout lies wholly inside the changed range, both are repainted in full
			// instead of being compared child by child.
			if (layoutEffectedRange.isValid()) {
				if (layoutEffectedRange.getStart() <= this.getStart()
						&& this.getEnd() <= layoutEffectedRange.getEnd()
						|| layoutEffectedRange.getStart() <= effectedLayout
								.getStart()
						&& effectedLayout.getEnd() <= layoutEffectedRange
								.getEnd()) {
					bounds = this.addRepaintBounds(bounds);
					bounds = effectedLayout.addRepaintBounds(bounds);
					return true;
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			// An index error while reading offsets skips that shortcut and falls through to the
			// geometric comparison.
			if (Debug.TRACE_ENABLED) {
				e.printStackTrace();
			}
		}

		if (this.getRootOrigin(0) == effectedLayout
				.getRootOrigin(0)
				&& this.getRootOrigin(1) == effectedLayout
						.getRootOrigin(1)
				&& this.getSize(0) == effectedLayout.getSize(0)) {
			return adjustChildren(effectedLayout, bounds, layoutEffectedRange);
		} else {
			effectedLayout.addRepaintBounds(this.addRepaintBounds(bounds));
			return true;
		}
	}

	/**
	 * Walks both child lists together along this layout's axis. For a matching pair, the child
	 * whose far edge (root origin plus size) is nearer is repainted and passed, or both when
	 * equal. E.g. far edges 50 and 40 repaint and pass only the other child. A non-matching pair
	 * just advances both. Leftover children on either side are repainted. Returns whether any pair
	 * matched.
	 */
	protected boolean adjustChildren(Layout anotherComposite, Rectangle bounds, ChangedRange changedRange) {
		int thisIndex = 0;
		int thatIndex = 0;
		boolean found = false;
		int axis = getAxis();
		while (thisIndex < getChildCount() && thatIndex < anotherComposite.getChildCount()) {
			Layout thisChild = getChild(thisIndex);
			Layout thatChild = anotherComposite.getChild(thatIndex);

			if (thisChild.adjustTo(thatChild, bounds, changedRange)) {
				int thisLength = thisChild.getRootOrigin(axis) + thisChild.getSize(axis);
				int thatLength = thatChild.getRootOrigin(axis) + thatChild.getSize(axis);

				if (thisLength == thatLength) {
					bounds = thatChild.addRepaintBounds(thisChild.addRepaintBounds(bounds));
					thisIndex++;
					thatIndex++;
				} else if (thisLength > thatLength) {
					bounds = thatChild.addRepaintBounds(bounds);
					thatIndex++;
				} else {
					bounds = thisChild.addRepaintBounds(bounds);
					thisIndex++;
				}
				found = true;
			} else {
				thisIndex++;
				thatIndex++;
			}
		}

		if (thisIndex != getChildCount() && thatIndex != anotherComposite.getChildCount()) {
			Thread.dumpStack();// 이럴수는 없는데...
		} else if (thisIndex < getChildCount()) {
			while (thisIndex < getChildCount()) {
				bounds = getChild(thisIndex++).addRepaintBounds(bounds);
			}
		} else if (thatIndex < anotherComposite.getChildCount()) {
			while (thatIndex < anotherComposite.getChildCount()) {
				bounds = anotherComposite.getChild(thatIndex++).addRepaintBounds(bounds);
			}
		}

		return found;
	}

	/**
	 * Hook run first in adjustTo; empty here, while ColumnLayout compares its header and footer in
	 * it.
	 */
	protected void beforeAdjust(Layout that, Rectangle bounds, ChangedRange range) {
		;
	}

	/**
	 * A layout present on one side only is repainted whole, two are compared with adjustTo, and
	 * two nulls do nothing.
	 */
	protected void adjustPair(Layout thisLayout, Layout thatLayout,
			Rectangle bounds, ChangedRange changedRange) {
		if (thisLayout == null && thatLayout == null) {
			return;
		}
		if (thisLayout == null && thatLayout != null) {
			thatLayout.addRepaintBounds(bounds);
		} else if (thisLayout != null && thatLayout == null) {
			thisLayout.addRepaintBounds(bounds);
		} else {
			thisLayout.adjustTo(thatLayout, bounds, changedRange);
		}
	}

	/**
	 * Compares same-index pairs up to the shorter list, then repaints the extra entries of the
	 * longer one; a null list counts as empty.
	 */
	protected void adjustLists(ArrayList thisList, ArrayList thatList,
			Rectangle bounds, ChangedRange changedRange) {
		int thisSize = (thisList == null) ? 0 : thisList.size();
		int thatSize = (thatList == null) ? 0 : thatList.size();

		int minIndex = Math.min(thisSize, thatSize);

		for (int i = 0; i < minIndex; i++) {
			Layout thisLayout = (Layout) thisList.get(i);
			Layout thatLayout = (Layout) thatList.get(i);

			thisLayout.adjustTo(thatLayout, bounds, changedRange);
		}

		if (thisSize == thatSize) {
			return;
		}
		if (thisSize > thatSize) {
			for (int i = minIndex; i < thisSize; i++) {
				bounds = ((Layout) thisList.get(i)).addRepaintBounds(bounds);
			}
		} else if (thisSize < thatSize) {
			for (int i = minIndex; i < thatSize; i++) {
				bounds = ((Layout) thatList.get(i)).addRepaintBounds(bounds);
			}
		}
	}

}
