/*
 * Links a ScrollPanel's viewport with its two scroll bars. installUI hooks a listener on the
 * viewport and on the vertical bar's model, and makes this object the horizontal bar's adjustment
 * listener; refresh copies the viewport's position, extent and view size into both bars.
 * uninstallUI removes the same three listeners, so installUI must come before it on the same pane.
 */
package com.tf.write;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ScrollPaneUI;

/**
 * Keeps a ScrollPanel's scroll bars (which its panel lays out beside it) and its viewport in step:
 * the bars show the viewport's extent and place in the view, and moving a bar scrolls the view.
 */
public class ScrollPanelUI extends ScrollPaneUI implements AdjustmentListener {
    /**
     * Set by installUI; every other method reads the pane through it, so none may run before
     * installUI.
     */
    ScrollPanel pane;
    /**
     * Both listeners are kept so uninstallUI can remove the exact instances it added.
     */
    private ChangeListener viewportListener;
    private ChangeListener barListener;

    public void installUI(JComponent c) {
        pane = (ScrollPanel) c;
        pane.getViewport().addChangeListener(viewportListener = new OwnerRefreshListener(this));
        pane.getVerticalScrollBar().getModel().addChangeListener(barListener = new ViewportScrollListener(this));
        pane.getHorizontalScrollBar().addAdjustmentListener(this);
    }

    public void uninstallUI(JComponent c) {
        pane.getViewport().removeChangeListener(viewportListener);
        pane.getVerticalScrollBar().getModel().removeChangeListener(barListener);
        pane.getHorizontalScrollBar().removeAdjustmentListener(this);
    }

    /** The horizontal bar moves the view sideways. */
    public void adjustmentValueChanged(AdjustmentEvent e) {
        JViewport vp = pane.getViewport();
        if (vp != null) {
            Point p = vp.getViewPosition();
            // Only x changes; the current y is kept, so a horizontal move never shifts the view
            // vertically.
            p.x = e.getValue();
            vp.setViewPosition(p);
        }
    }

    public void refresh() {
        JViewport vp = pane.getViewport();
        if (vp == null || vp.getView() == null) return;
        Dimension extent = vp.getExtentSize();
        Dimension size = vp.getViewSize();
        Point p = vp.getViewPosition();
        // The maximum is never below the extent: a view 800 high in a 600 high viewport at y=100
        // gives value 100, extent 600, range 0 to 800, while a view only 400 high gives range 0 to
        // 600 and the bar fills its track.
        pane.getVerticalScrollBar().setValues(p.y, extent.height, 0, Math.max(size.height, extent.height));
        pane.getHorizontalScrollBar().setValues(p.x, extent.width, 0, Math.max(size.width, extent.width));
    }
}
