/*
 * Renders tree cells with the default look but sets the shared Tahoma font from LayoutTreePanel on
 * every cell, so all rows use the same small font.
 */
package com.tf.write.text.xml.view5.debug;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

class LayoutTreeCellRenderer extends DefaultTreeCellRenderer
{
	private final LayoutTreePanel owner;
	
	LayoutTreeCellRenderer(LayoutTreePanel owner)
	{
		this.owner = owner;
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		Component component = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

		component.setFont(LayoutTreePanel.getTreeFont());

		return component;
	}
}
