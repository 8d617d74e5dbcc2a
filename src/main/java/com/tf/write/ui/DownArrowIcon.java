/*
 * Draws a small black triangle pointing down, reported as an 8 by 3 icon.
 */
package com.tf.write.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

class DownArrowIcon implements Icon {

	private static final int ICON_WIDTH = 8;
	private static final int ICON_HEIGHT = 3;
	
	/** creates a DownArrowIcon instance */
	public DownArrowIcon() {
	}

	/**
	 * {@inheritDoc}
	 */
	public int getIconHeight() {
		return ICON_HEIGHT;
	}

	/**
	 * {@inheritDoc}
	 */
	public int getIconWidth() {
		return ICON_WIDTH;
	}

	/**
	 * {@inheritDoc}
	 */
	public void paintIcon(Component c, Graphics g, int x, int y) {
		// Paint an arrow facing down, one line per row.
		
		g.setColor(Color.BLACK);
		
		int horizontalOffset = (getIconWidth() - 6) / 2;
		int verticalOffset = c.getHeight() / 2;

		// The loop runs with i = 2, 1, 0, drawing rows of half-width i around x + 1, since the
		// offset is (8 - 6) / 2. The rows are 5, 3 and 1 pixels wide, ending two pixels above the
		// middle of the component's height rather than the icon's.
		for (int i = ICON_HEIGHT; --i >= 0; ) {
			g.drawLine(x + horizontalOffset - i, y + verticalOffset - i-2, 
					x + horizontalOffset + i, y + verticalOffset - i-2);
		}
	}
}
