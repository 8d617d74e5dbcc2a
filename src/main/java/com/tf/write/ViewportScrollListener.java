/*
 * Registered on a BoundedRangeModel, each value change becomes the y of the owner pane's viewport
 * position while x is kept.
 */
package com.tf.write;

import java.awt.Point;

import javax.swing.BoundedRangeModel;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Moves the viewport to follow the value of the scrolled range model.
 */
public class ViewportScrollListener implements ChangeListener {
    private final ScrollPanelUI o;

    public ViewportScrollListener(ScrollPanelUI owner) {
        this.o = owner;
    }

    public void stateChanged(ChangeEvent e) {
        final JViewport vp = o.pane.getViewport();
        if (vp != null) {
            // A source that is not a BoundedRangeModel fails this cast with ClassCastException.
            final BoundedRangeModel mdl = (BoundedRangeModel) e.getSource();
            Point p = vp.getViewPosition();
            p.y = mdl.getValue();
            vp.setViewPosition(p);
        }
    }
}
