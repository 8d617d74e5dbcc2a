/*
 * Keeps a list of highlight items for an editor component and tells the component's layout UI
 * which offset ranges to redo when items are added, moved, removed or cleared. createItem adds a
 * BoundsAccumulator2 whose ends are document positions; applyAt moves an item, release drops one,
 * and reset invalidates the union of all items before clearing them. The Graphics-only paint draws
 * the items that are not BoundsAccumulator2 through their views, while the ranged paint draws the
 * BoundsAccumulator2 items that overlap a range. attachModel must come first, since every other
 * call reads owner.
 */
package com.tf.write.text.xml;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.Vector;

public class RangeHighlighter extends ShapeRenderer {

	/**
	 * Highlight items in insertion order. Every scan goes front to back except the ranged paint,
	 * which goes back to front.
	 */
	private Vector items = new Vector();
	private EditorComponent owner;
	private boolean enabled = true;
	public final static HighlightPainter DEFAULT_RENDERER = new XorSelectionPainter(null);

	/**
	 * To paint this renderer's highlight.
	 */
	public void paint(Graphics g) {
		int limit = items.size();

		for (int i = 0; i < limit; i++) {
			DropCapModel item = (DropCapModel)items.elementAt(i);

			if (item instanceof BoundsAccumulator2) {
				continue;
			}

			// The outer loop only finds the first item that is not a BoundsAccumulator2. The inner
			// loop then paints that item and all later ones and leaves i at limit, so this
			// rectangle is built at most once.
			Rectangle r = owner.getBounds();
			Insets insets = owner.getInsets();
			// This is the area inside the insets in the component's own coordinates: bounds of
			// 200x100 with 5-pixel insets on every side give (5,5,190,90).
			r.x = insets.left;
			r.y = insets.top;
			r.width -= (insets.left + insets.right);
			r.height -= (insets.top + insets.bottom);

			for (; i < limit; i++) {
				item = (DropCapModel)items.elementAt(i);

				if (item instanceof BoundsAccumulator2) {
					continue;
				}
				item.getView().paintHighlight(g, item.getStart(), item.getEnd(), r, owner);
			}
		}
	}

	/**
	 * To attach this renderer to the given component.
	 */
	public void attachModel(EditorComponent owner) {
		this.owner = owner;
		// reset runs against the new owner, so items left from before are invalidated and dropped.
		reset();
	}

	/**
	 * To detach this renderer from its component.
	 */
	public void detachModel(EditorComponent owner) {
		this.owner = null;
	}

	/**
	 * To create a new highlight with the specified range.
	 */
	public Object createItem(int start, int end, HighlightPainter style) throws XmlException {
		XMLEditorModel model = owner.getDocument();
		TextLayoutUI ui = owner.getLayoutUI();

		DropCapModel h = new BoundsAccumulator2(this);

		h.painter = style;
		// Both positions are created before the item is added, so if createPosition throws, the
		// list stays unchanged.
		h.startPos = model.createPosition(start);
		h.endPos = model.createPosition(end);

		items.addElement(h);

		ui.applyRange(owner, start, end);

		return h;
	}

	public void release(Object item) {
		TextLayoutUI ui;

		if (item instanceof BoundsAccumulator2) {
			BoundsAccumulator2 boundedItem = (BoundsAccumulator2)item;

			// A zero-size item, as applyAt leaves it, has no drawn area, so no range is reapplied
			// for it.
			if (boundedItem.width > 0 && boundedItem.height > 0) {
				ui = owner.getLayoutUI();
				ui.applyRange(owner, boundedItem.startPos.getOffset(), boundedItem.endPos.getOffset());
			}
		} else {
			ui = owner.getLayoutUI();

			DropCapModel highlightItem = (DropCapModel)item;

			ui.applyRange(owner, highlightItem.startPos.getOffset(), highlightItem.endPos.getOffset());
		}

		items.removeElement(item);
	}

	/**
	 * To reset this renderer's layout.
	 */
	public void reset() {
		TextLayoutUI layout = owner.getLayoutUI();

		if (isEnabled()) {
			int limit = items.size();

			if (limit == 0) {
				return;
			}

			// The screen bounds start at 0, so the union always includes the origin: one item at
			// x=10, y=20, width 30, height 5 gives repaint(0, 0, 40, 25).
			int leftRange    = 0;
			int diffRange    = 0;
			int topRange     = 0;
			int bottomRange  = 0;
			// -1 means no text item has been seen yet; the first such item sets both ends.
			int referRange   = -1;
			int referEndLoc  = -1;

			for (int i = 0; i < limit; i++) {
				DropCapModel item = (DropCapModel)items.elementAt(i);

				if (item instanceof BoundsAccumulator2) {
					BoundsAccumulator2 bounded = (BoundsAccumulator2)item;

					leftRange   = Math.min(leftRange, bounded.x);
					topRange    = Math.min(topRange, bounded.y);
					diffRange   = Math.max(diffRange, bounded.x + bounded.width);
					bottomRange = Math.max(bottomRange, bounded.y + bounded.height);
				} else if (referRange == -1) {
					referRange = item.startPos.getOffset();
					referEndLoc = item.endPos.getOffset();
				} else {
					referRange = Math.min(referRange, item.startPos.getOffset());
					referEndLoc = Math.max(referEndLoc, item.endPos.getOffset());
				}
			}

			if (leftRange != diffRange && topRange != bottomRange) {
				owner.repaint(leftRange, topRange, diffRange - leftRange, bottomRange - topRange);
			}

			if (referRange != -1) {
				layout.applyRange(owner, referRange, referEndLoc);
			}

			items.removeAllElements();
		} else {
			if (layout == null) { // has been detached
				return;
			}

			int limit = items.size();

			if (limit == 0) {
				return;
			}

			// This is the union of all item offsets: [3,8] and [5,12] give applyRange(3, 12). A
			// disabled reset never repaints screen bounds.
			int referRange = Integer.MAX_VALUE;
			int referEndLoc = 0;

			for (int i = 0; i < limit; i++) {
				DropCapModel item = (DropCapModel)items.elementAt(i);

				referRange = Math.min(referRange, item.startPos.getOffset());
				referEndLoc = Math.max(referEndLoc, item.endPos.getOffset());
			}
			layout.applyRange(owner, referRange, referEndLoc);

			items.removeAllElements();
		}
	}

	public void applyAt(Object item, int startRange, int endRange) throws XmlException {
		XMLEditorModel model = owner.getDocument();
		TextLayoutUI ui = owner.getLayoutUI();

		if (item instanceof BoundsAccumulator2) {
			BoundsAccumulator2 boundedItem = (BoundsAccumulator2)item;

			if (boundedItem.width > 0 && boundedItem.height > 0) {
				owner.repaint(boundedItem.x, boundedItem.y, boundedItem.width, boundedItem.height);
			}

			// The size is zeroed after the repaint, so a later release skips this item until its
			// size is set again.
			boundedItem.height = 0;
			boundedItem.width = 0;

			boundedItem.startPos = model.createPosition(startRange);
			boundedItem.endPos = model.createPosition(endRange);

			// min and max let callers pass the two ends in either order.
			ui.applyRange(owner, Math.min(startRange, endRange), Math.max(startRange, endRange));
		} else {
			DropCapModel highlightItem = (DropCapModel)item;

			int prevStartRange = highlightItem.startPos.getOffset();
			int prevEndRange = highlightItem.endPos.getOffset();

			// Only the changed part is reapplied: moving from [10,20] to [10,25] gives
			// applyRange(20, 25).
			if (startRange == prevStartRange) {
				ui.applyRange(owner, Math.min(prevEndRange, endRange), Math.max(prevEndRange, endRange));
			} else if (endRange == prevEndRange) {
				ui.applyRange(owner, Math.min(startRange, prevStartRange), Math.max(startRange,
						prevStartRange));
			} else {
				// Both ends moved, so the old range and the new range are each reapplied.
				ui.applyRange(owner, prevStartRange, prevEndRange);
				ui.applyRange(owner, startRange, endRange);
			}

			highlightItem.startPos = model.createPosition(startRange);
			highlightItem.endPos = model.createPosition(endRange);
		}
	}

	/**
	 * To get current child highlights.
	 */
	public Span[] getChildren() {
		// Returns a copy of the list, so later additions or removals do not change an array a
		// caller already holds.
		Span[] children = new Span[items.size()];
		items.copyInto(children);
		return children;
	}

	public void paint(Graphics g, int start, int end, Shape bounds, EditorComponent owner,
			ShapeLayouter vbi) {
		for (int i = items.size() - 1; i >= 0; i--) {
			Object item = items.elementAt(i);

			if (item instanceof BoundsAccumulator2) {
				BoundsAccumulator2 rangeItem = (BoundsAccumulator2)item;
				int startRange = rangeItem.getStart();
				int endRange = rangeItem.getEnd();

				// Tests overlap with [startRange, endRange): for an item at [10,20], the range
				// [5,12] paints, while [5,10] and [20,30] do not.
				if (((start < startRange) && (end > startRange)) ||
						(start >= startRange && start < endRange)) {
					rangeItem.paint(g, start, end, bounds, owner, vbi);
				}
			}
		}
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean hasHighlight(int start, int end) {
		Span[] spans = getChildren();
		for (int c = 0; c < spans.length; c++) {
			// Only an exact match of both offsets counts; an overlapping span returns false.
			if (spans[c].getStart() == start && spans[c].getEnd() == end) {
				return true;
			}
		}
		return false;
	}
}
