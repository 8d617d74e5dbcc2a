/*
 * Listens to a ColorButton's grid popup; only a cancel acts, resetting the button's drop-down
 * panel to no choice and its smallest grid.
 */
package com.tf.write.ui.control;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/** A grid popup closed without a choice starts empty the next time. */
class PopupCancelListener implements PopupMenuListener {
    private final ColorButton button;

    PopupCancelListener(ColorButton button) {
        this.button = button;
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
        ColorButton.getPopupPanelOf(button).reset();
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }
}
