/*
 * Action that scrolls a ScrollPanel back to its start, and the event source must be that
 * ScrollPanel. It does nothing when there is no viewport or no view. Left-to-right panels go to
 * the top-left corner, and right-to-left panels go to the top edge with the view's right end in
 * sight.
 */
package com.tf.write;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JViewport;

class ScrollToStartAction extends AbstractAction {

    /**
     * the constructor.
     * 
     * @param name
     *            the name.
     */
    protected ScrollToStartAction(String name) {
        super(name);

    }

    public void actionPerformed(ActionEvent e) {
        ScrollPanel sp = (ScrollPanel) e.getSource();
        JViewport v = sp.getViewport();
        if (v == null) {
            return;
        }

        Component child = v.getView();
        if (child == null) {
            return;
        }

        if (sp.getComponentOrientation().isLeftToRight()) {
            v.setViewPosition(new Point(0, 0));
        } else {
            // Example: a view 1000 wide with a visible extent 300 wide gives x = 700, so the last
            // 300 pixels show.
            Rectangle extent = v.getViewRect();
            Rectangle viewRect = child.getBounds();
            v.setViewPosition(new Point(viewRect.width - extent.width, 0));
        }
    }

}
