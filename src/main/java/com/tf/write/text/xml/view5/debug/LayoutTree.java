/*
 * Tree that labels each node holding a Layout with its class name, child count, start and end
 * offsets, the bounds from its accessors, and its raw originX, originY, width and height fields,
 * with a flag telling whether the two sets agree. Nodes without a Layout fall back to toString.
 */
package com.tf.write.text.xml.view5.debug;

import com.tf.write.text.xml.view5.layout.Layout;

import java.awt.Insets;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

class LayoutTree extends JTree
{
	private final LayoutTreePanel owner;
	
	LayoutTree(LayoutTreePanel owner)
	{
		this.owner = owner;
	}

	public String convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		if (!(value instanceof DefaultMutableTreeNode))
		{
			return value.toString();
		}

		DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
		Object userObject = node.getUserObject();

		if (!(userObject instanceof Layout))
		{
			return value.toString();  // No layout
		}

		Layout layout = (Layout)userObject;

		return "[" + LayoutTreePanel.getSimpleClassName(layout) + " : size=" + layout.getChildCount() +
				", (" + layout.getStart() + "," + layout.getEnd() + ")]" +
				" : bounds = (" + formatInt(layout.getOrigin(0)) + "," + formatInt(layout.getOrigin(1)) + "," +
				formatInt(layout.getSize(0)) + "," + formatInt(layout.getSize(1)) + ")" +
				" : (" + (hasOriginalBounds(layout) ? "O" : "X") + ")" + 
				"x,y,w,h = (" + formatInt(layout.originX) + "," + formatInt(layout.originY) + "," +
				formatInt(layout.width) + "," + formatInt(layout.height) + ")";
	}
	
	/**
	 * A null layout counts as matching; otherwise all four accessor values must equal the raw
	 * fields for the label to show O rather than X.
	 */
	private boolean hasOriginalBounds(Layout layout)
	{
		if (layout == null)
			return true;
		
		return layout.getOrigin(0) == layout.originX && layout.getOrigin(1) == layout.originY && layout.getSize(0) == layout.width && layout.getSize(1) == layout.height;
	}
	
	/**
	 * Prints Integer.MIN_VALUE as MIN and Integer.MAX_VALUE as MAX, and any other value as its
	 * decimal digits.
	 */
	private String formatInt(int value)
	{
		if (value == Integer.MIN_VALUE)
		{
			return "MIN";
		}
		
		if (value == Integer.MAX_VALUE)
		{
			return "MAX";
		}
		
		return value + "";
	}
	
	public Insets getInsets()
	{
		return new Insets(1, 1, 1, 1);
	}
}
