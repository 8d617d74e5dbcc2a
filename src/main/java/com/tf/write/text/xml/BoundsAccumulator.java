package com.tf.write.text.xml;

import java.awt.Graphics;
import java.awt.Shape;
import java.awt.Rectangle;

/**
 * Accumulates the bounding box of the ranges it paints.
 */

class BoundsAccumulator extends DualSizeMetrics 
{
    int minX;
    int minY;
    int width;
    int height;
    private final MetricsOwner owner;

    BoundsAccumulator(MetricsOwner owner1) {
    	super(owner1); 
    	owner = owner1;
    };
    
    /**
     * Add a shape, adjusting the accumulated geometry
     * to include its bounds.
     * @param rp shape whose bounds are added
     */
    void addBounds(Shape rp) {
        if (rp == null)
			return;

        Rectangle r;
        if (rp instanceof Rectangle)
        	r = (Rectangle)rp;
        else
        	r = rp.getBounds();

        // A zero width or height counts as empty, so the next shape replaces the box instead of
        // merging.
        if (width == 0 || height == 0) {
            minX = r.x;
            minY = r.y;
            width = r.width;
            height = r.height;
        }
        else {
            // The right and bottom edges are taken first, while minX and minY are still old.
            // Example: a box at 0 with width 10, joined with 5..20, gives right 20, min 0 and
            // width 20.
            width = Math.max(minX + width, r.x + r.width);
            height = Math.max(minY + height, r.y + r.height);
            minX = Math.min(minX, r.x);
            width = width - minX;
            minY = Math.min(minY, r.y);
            height = height - minY;
        }
    }
 
    
    /**
     * Paint the specified range (within the current bounds of the owner),
     * accumulating geometry in our own accumulated bounding box.
     * @param g graphics context for rendering
     * @param start initial model position of the range
     * @param end end pos of the range
     * @param shape shape of the range
     * @param editorComponent
     * @param space the shape layouter
     */
    void paintClipped(Graphics g, 
                      int start,
                      int end,
                      Shape shape, 
                      EditorComponent editorComponent,
                      ShapeLayouter space) {

    	int startPos = getStart();
		int endPos = getEnd();
        // Clip start and end to allowable range.
        int s = Math.max(startPos, start);
        // Clips the range to this metrics span; when start is past end, paintRange still receives
        // the clipped values unchanged.
        int e = Math.min(endPos, end);
        DualSizeView	dualSizeView = (DualSizeView)metrics;
        Shape r = dualSizeView.
        	        	paintRange(g, s, e, shape, editorComponent, space);
        // The painted shape may be null, in which case addBounds skips it.
        addBounds(r);
    }

}
