/*
 * Sorts drawing objects by the x of their horizontal centre. The x is taken from the bounds the
 * view reports, less each object's anchor left offset, so ascending order runs from left to right.
 */
package com.tf.write.text.xml.drawing.action;

import com.tf.drawing.DrawingObject;
import com.tf.drawing.DrawingView;
import com.tf.writefilter.drawing.ClientAnchor;

import java.awt.Rectangle;
import java.util.Comparator;

/**
 * Orders drawing objects by the horizontal centre of their bounds.
 */
class CenterXComparator implements Comparator {

    private final DrawingView boundsProvider;

    CenterXComparator(DrawingView boundsProvider) {
        this.boundsProvider = boundsProvider;
    }

    public int compare(Object obj1, Object obj2) {
        Rectangle rect1 = boundsProvider.getBounds((DrawingObject)obj1);
        // The cast throws ClassCastException unless each argument is a DrawingObject holding a
        // ClientAnchor, and the returned rectangle itself is shifted.
        rect1.x -= ((ClientAnchor)((DrawingObject)obj1).getClientData()).getLeft();
        Rectangle rect2 = boundsProvider.getBounds((DrawingObject)obj2);
        rect2.x -= ((ClientAnchor)((DrawingObject)obj2).getClientData()).getLeft();
        // For x 100, anchor left 20 and width 50, x becomes 80 and the centre is 80 + 25 = 105.
        int cen1 = rect1.x + rect1.width / 2;
        int cen2 = rect2.x + rect2.width / 2;
        return cen1 - cen2;
    }
}
