/*
 * Paints a selection by XOR-filling rectangles, using the given color or the component's selection
 * color when it is null. A second XOR paint of the same area restores it.
 */
package com.tf.write.text.xml;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * This class paint the xor rectangle in the selected region.
 */
public class XorSelectionPainter extends ShapeRenderer2 {

	/** Color used to paint the highlight */
	private Color color;
	
	/**
	 * @param color Color to shade selection region
	 */
	public XorSelectionPainter(Color color) {
		this.color = color;
	}
	
	public Color getColor() {
		return this.color;
	}
	
	/** Paint highlights */
	public void paintHighlight(Graphics g, int p0, int p1, Shape viewBounds,
			EditorComponent c) {
	    Rectangle bounds = viewBounds.getBounds();
		try {
			TextLayoutUI layout = c.getLayoutUI();
			Rectangle r0 = layout.getLineBounds(c, p0);
			Rectangle r1 = layout.getLineBounds(c, p1);

			Color hColor = getColor();
			if (hColor == null) {
				g.setColor(c.getSelectionColor());
			} else {
				g.setColor(hColor);
			}
			// XOR against white makes the fill reversible; paint mode is restored on both the
			// normal and the exception path.
			g.setXORMode(Color.WHITE);
			int width;
			// Same top edge means one line, so the union of the two caret boxes covers it.
			if (r0.y == r1.y) {
				Rectangle r = r0.union(r1);
				g.fillRect(r.x, r.y, r.width, r.height);
			} else {
				// First line runs from the start position to the right edge, e.g. bounds x 10,
				// width 500, r0.x 200 gives width 310.
				width = bounds.x + bounds.width - r0.x;
				g.fillRect(r0.x, r0.y, width, r0.height);
				// The middle band is full width and is skipped when the two lines touch.
				if (r0.y + r0.height != r1.y)
					g.fillRect(bounds.x, r0.y + r0.height, bounds.width, r1.y
							- (r0.y + r0.height));
				g.fillRect(bounds.x, r1.y, r1.x - bounds.x, r1.height);
			}
			g.setPaintMode();
		} catch (XmlException e) {
			g.setPaintMode();
		}
    }
	
    /** Paints the highlight and returns the painted region */
    public Shape getHighlightShape(Graphics g, int p0, int p1, Shape bounds,
            EditorComponent c, ShapeLayouter shapeLayouter) {
    	Color hColor = getColor();
		if (hColor == null) {
            g.setColor(c.getSelectionColor());
		} else {
            g.setColor(hColor);
    	}	
       
        g.setXORMode(Color.WHITE);
        try {
            // Asks the layouter for the whole range's shape and fills its bounding box, which is
            // also what is returned.
            Shape r = shapeLayouter.modelToView(p0, Bias.FORWARD, p1, Bias.BACKWARD, bounds);
            Rectangle rect = r instanceof Rectangle ? (Rectangle)r : r.getBounds();
            g.fillRect(rect.x, rect.y, rect.width, rect.height);
            g.setPaintMode();
            return rect;
        } catch (XmlException e) {
        }
        g.setPaintMode();

        // Null signals that the range could not be mapped.
        return null;
    }
}
