/*
 * Paints a fixed 250 by 180 pixel sketch of a list style: a white page with an outline, two light
 * gray text lines, three list entries each followed by a gray paragraph line, and three more light
 * gray lines. The constructor or setPageStyle supplies the ListDefinition, and paint reads only
 * level 0 and its paragraph properties. While no style is set, only the page and outline are
 * drawn.
 */
package com.tf.write.ui.dlg;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

import com.tf.common.awt.GraphicsUtils;
import com.tf.write.text.xml.ListDefinition;
import com.tf.write.text.xml.ListLevel;
import com.tf.write.text.xml.ListUtils;
import com.tf.write.util.UnitConverter;

/**
 * PageStylePreview
 */
public class PageStylePreview extends JPanel {

	private static final int WIDTH = 250;
	private static final int HEIGHT = 180;

	private static final int MARGIN = 8;
	private static final int GAP = 2;
	private static final int LINE_HEIGHT = 3;

	/** Page Style */
	private ListDefinition pageStyle;

	/**
	 * Creates a new instance of PageStylePreview
	 */
	public PageStylePreview() {

	}

	public PageStylePreview(ListDefinition pageStyle) {
		this();
        this.pageStyle = pageStyle;
	}

	public void setPageStyle(ListDefinition pageStyle) {
		this.pageStyle = pageStyle;
	}

	public void paint(Graphics g) {
		g.setColor(Color.white);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		g.drawRect(MARGIN, MARGIN, WIDTH - 2 * MARGIN, HEIGHT - 2
				* MARGIN);

		if (pageStyle != null) {
            ListLevel style = pageStyle.getLevel(0);
			if (style.getFont() != null) {
				g.setFont(style.getFont());
			}

            int y;
			Graphics2D g2d = GraphicsUtils.getGraphics2D(g);
			FontMetrics fm = g2d.getFontMetrics();
			// Each bar is centered in a text line. With a font height of 15, y = 8 + (15 - 3) / 2
			// = 14, and each later line starts 15 + 2 = 17 pixels lower.
			y = MARGIN + (fm.getHeight() - LINE_HEIGHT) / 2;
			g.setColor(Color.lightGray);
			for (int i = 0; i < GAP; i++) {
				g.fillRect(MARGIN, y, WIDTH - 2 * MARGIN, LINE_HEIGHT);
				y += fm.getHeight() + GAP;
			}

			// This undoes the last step and adds the ascent, so the list block starts right below
			// the upper bars. Continuing the example with ascent 12, y goes from 48 to 48 - (17 -
			// 12) = 43.
			y -= fm.getHeight() + GAP - fm.getAscent();
			int x1 = MARGIN + toPixels(style.getNumberPosition());	// list text start
            int x2 = x1 + toPixels(style.getTextWidth(g));		// list text end
            int x3 = MARGIN + toPixels(pageStyle.getParagraphProperties(0).getLeftIndent());	// paragraph text start

			for (int i = 0; i < 3; i++) {
				g.setColor(Color.black);
				g2d.drawString(ListUtils.toDisplayText(style.getText(), g.getFont()), x1, y + fm.getAscent());
				g.setColor(Color.gray);
				// The bar after each label runs from the label's end to the right edge of the
				// outline, WIDTH - MARGIN = 242.
				g.fillRect(x2, y + (fm.getHeight() - LINE_HEIGHT) / 2,
						(WIDTH - MARGIN) - x2, LINE_HEIGHT);
				y += fm.getHeight() + GAP;
				g.fillRect(x3, y + (fm.getHeight() - LINE_HEIGHT) / 2,
						(WIDTH - MARGIN) - x3, LINE_HEIGHT);
				y += fm.getHeight() + GAP;
			}

			y += (fm.getHeight() - LINE_HEIGHT) / 2;
			g.setColor(Color.lightGray);
			for (int i = 0; i < 3; i++) {
				g.fillRect(MARGIN, y, WIDTH - 2 * MARGIN, LINE_HEIGHT);
				y += fm.getHeight() + GAP;
			}
		}
	}

	/**
	 * Converts a twips offset with UnitConverter and rounds it to whole pixels. Callers add MARGIN
	 * themselves.
	 */
	private int toPixels(int twips) {
        return Math.round(UnitConverter.convertUnit(0, (float) twips, 5));
	}

	public Dimension getPreferredSize() {
		return new Dimension(WIDTH, HEIGHT);
	}
}
