/*
 * Base of the layout tree. Each node has an origin and size per axis (0 for x, 1 for y), a parent
 * link and start and end offsets, and subclasses with children override the child methods.
 * Positions can be summed up to the tree root or only up to the nearest BlockLayout2. adjustTo and
 * addRepaintBounds compare two layouts and merge their differing areas into one repaint rectangle
 * through unionRect.
 */
package com.tf.write.text.xml.view5.layout;

import java.awt.Rectangle;

import com.tf.write.text.xml.view5.ChangedRange;
import com.tf.write.text.xml.view5.LayoutConstants;
import com.tf.write.text.xml.view5.format.FormatListener;

public abstract class Layout implements LayoutConstants, FormatListener {

	/**
	 * Marks origin and size fields not yet assigned.
	 */
	protected static final int UNSET = Integer.MIN_VALUE;

	public int originX = UNSET;

	public int originY = UNSET;

	public int width = UNSET;

	public int height = UNSET;

	public int extra;

	private Layout parent;

	public abstract int getStart();

	public abstract int getEnd();

	public Layout getParent() {
		return parent;
	}

	/**
	 * Clearing the parent also detaches every child still parented here, and through their own
	 * setParent(null), the whole subtree below.
	 */
	public void setParent(Layout p) {
		if (p == null) {
			for (int i = 0; i < getChildCount(); i++) {
				if (getChild(i).getParent() == this) {
					getChild(i).setParent(null);
				}
			}
		}
		parent = p;
	}

	public int getOrigin(int axis) {
		if (axis == 0) {
			return originX;
		}
		return originY;
	}

	public int getSize(int axis) {
		if (axis == 0) {
			return getWidth();
		}
		return getHeight();
	}

	public int getStartOf(int i) {
		return getOrigin(i);
	}

	public int getSizeOf(int i) {
		return getSize(i);
	}

	/**
	 * Sums the origins of this layout and every ancestor up to the tree root.
	 */
	public int getAbsoluteOrigin(int axis) {
		if (getParent() == null) {
			return 0 + getOrigin(axis);
		}
		return getParent().getAbsoluteOrigin(axis) + getOrigin(axis);
	}

	/**
	 * Stops at the nearest BlockLayout2, which counts as 0, so neither its origin nor those above
	 * it are added. E.g. a child at y 30 in a line at y 100 directly inside a block gives 130.
	 */
	public int getRootOrigin(int axis) {
		if (this instanceof BlockLayout2) {
			return 0;
		}
		if (getParent() == null) {
			return getOrigin(axis);
		}
		return getParent().getRootOrigin(axis) + getOrigin(axis);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getExtent() {
		return getWidth();
	}

	// ////////////////////
	// Child Operation
	// ////////////////////

	public int getChildCount() {
		return 0;
	}

	public Layout getChild(int index) {
		return null;
	}

	/**
	 * These helpers all go through replaceChildren, so on a layout that does not override it they
	 * change nothing.
	 */
	public void removeAllChildren() {
		replaceChildren(0, getChildCount(), null);
	}

	public void removeChild(int index) {
		replaceChildren(index, 1, null);
	}

	public void insertChild(int index, Layout i) {
		replaceChildren(index, 0, new Layout[] { i });
	}

	public void appendChild(Layout i) {
		replaceChildren(getChildCount(), 0, new Layout[] { i });
	}

	public void replaceChildren(int startIndex, int length, Layout[] children) {
		// NOP, should be overwritten by childs.
	}

	// ////////////////////////////
	// Adjust function.
	// /////////////////////////////

	protected int getAxis() {
		// ColumnLayout2, RowLayout and LineLayout place children along x; every other layout,
		// ColumnLayout included, along y.
		if (this instanceof ColumnLayout2 || this instanceof RowLayout
				|| this instanceof LineLayout) {
			return 0;
		}
		return 1;
	}

	public int getOtherAxis() {
		if (getAxis() == 1) {
			return 0;
		}
		return 1;
	}

	/**
	 * Matches only when root position and both sizes are equal; otherwise both areas are added to
	 * bounds and false is returned.
	 */
	public boolean adjustTo(Layout that, Rectangle bounds, ChangedRange range){
		if (this.getRootOrigin(0) == that.getRootOrigin(0)
				&& this.getRootOrigin(1) == that.getRootOrigin(1)
				&& this.getSize(0) == that.getSize(0)
				&& this.getSize(1) == that.getSize(1))
		{
			return true;
		}
		that.addRepaintBounds(this.addRepaintBounds(bounds));
		return false;
	}

	protected Rectangle addRepaintBounds(Rectangle current) {
		int x = getRootOrigin(0);
		int y = getRootOrigin(1);
		int width = getSize(0);
		int height = getSize(1);

		return unionRect(x, y, width, height, current);
	}

	/**
	 * Merges the given rectangle into current, changing current itself and returning it. A zero
	 * width or height adds nothing, and an empty current is replaced outright. E.g. current
	 * (0,0,10,10) with (5,5,10,10) becomes (0,0,15,15).
	 */
	public final static Rectangle unionRect(int x, int y, int width,
			int height, Rectangle current) {
		if (width == 0 || height == 0) {
			return current;
		} else if (current.width == 0 || current.height == 0) {
			current.x = x;
			current.y = y;
			current.width = width;
			current.height = height;
			return current;
		}

		int minX, minY, maxX, maxY;

		minX = x < current.x ? x : current.x;
		maxX = x + width > current.x + current.width ? x + width : current.x
				+ current.width;
		minY = y < current.y ? y : current.y;
		maxY = y + height > current.y + current.height ? y + height
				: current.y + current.height;

		current.x = minX;
		current.y = minY;
		current.width = maxX - minX;
		current.height = maxY - minY;

		return current;
	}

	public String toString() {
		return dump(0);
	}

	protected String getLabel() {
		return "";
	}

	/**
	 * Prints one header line per node, then, for each child, a label line followed by that child's
	 * own dump one level deeper.
	 */
	protected String dump(int indent) {
		String dump = indent(indent) + "[" + getClassName() + ":" + "LayoutCount="
				+ getChildCount() + ", (" + getStart() + ","
				+ getEnd() + ")]\n";

		for (int i = 0; i < getChildCount(); i++) {
			dump += indent(indent) + " -" + "ChildLayout[" + i + "] : "
					+ getChild(i).getLabel() + "\n";
			dump += getChild(i).dump(indent + 1);
		}
		return dump;
	}

	private String indent(int indent) {
		String ret = "";

		for (int i = 0; i < indent; i++) {
			ret += "  ";
		}
		return ret;
	}

	protected String getClassName() {
		String str = getClass().getName();
		return str.substring(str.lastIndexOf(".") + 1);
	}

	protected static final boolean DEBUG_ENABLED = false;
}
