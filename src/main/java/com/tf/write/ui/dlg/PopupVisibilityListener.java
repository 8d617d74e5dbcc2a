/*
 * Repaints the PopupMenuButton given at construction on each of the three popup menu events, so
 * the button is redrawn whenever its menu opens, closes or is cancelled; it keeps no state of its
 * own.
 */
package com.tf.write.ui.dlg;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/** Redraws the drop-down button of the style dialog when its menu opens or closes. */
class PopupVisibilityListener implements PopupMenuListener {
  private final PopupMenuButton button;

  PopupVisibilityListener(PopupMenuButton button) {
    this.button = button;
  }

  public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    button.repaint();
  }

  public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    button.repaint();
  }

  public void popupMenuCanceled(PopupMenuEvent e) {
    button.repaint();
  }
}
