package com.tf.write.text.xml.drawing.action;

import com.tf.drawing.DrawingObject;
import com.tf.drawing.DrawingView;
import com.tf.writefilter.drawing.ClientAnchor;

import java.awt.Rectangle;
import java.util.Comparator;

/**
 * Orders drawing objects by the vertical centre of their bounds.
 */
class CenterYComparator implements Comparator {

    private final DrawingView boundsProvider;

    CenterYComparator(DrawingView boundsProvider) {
        this.boundsProvider = boundsProvider;
    }

    /**
     * Subtracts the anchor's top offset from each y before taking the centre, as the x comparator
     * does with the left offset. A negative result puts obj1 first.
     */
    public int compare(Object obj1, Object obj2) {
        Rectangle rect1 = boundsProvider.getBounds((DrawingObject)obj1);
        // The rectangle is modified in place. Both arguments must be drawing objects carrying a
        // ClientAnchor as client data. For y 100, anchor top 0 and height 40, the centre is 120.
        rect1.y -= ((ClientAnchor)((DrawingObject)obj1).getClientData()).getTop();
        Rectangle rect2 = boundsProvider.getBounds((DrawingObject)obj2);
        rect2.y -= ((ClientAnchor)((DrawingObject)obj2).getClientData()).getTop();
        int cen1 = rect1.y + rect1.height / 2;
        int cen2 = rect2.y + rect2.height / 2;
        return cen1 - cen2;
    }
}
