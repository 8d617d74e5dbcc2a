// Stand-in for com.tf.common.control.SubMenu of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

/**
 * A menu. Placed outside a menu bar or menu (e.g. in a tool bar) it opens on a click; popup
 * orientation 1 opens it above the menu instead of beside it.
 */
public class SubMenu extends JMenu {
  private int popupOrientation;

  public SubMenu(Action a) {
    super(a);
  }

  public SubMenu(Object text) {
    super(text == null ? "" : text.toString());
  }

  public void setPopupOrientation(int orientation) {
    popupOrientation = orientation;
  }

  protected Point getPopupMenuOrigin() {
    if (popupOrientation == 1) return new Point(0, -getPopupMenu().getPreferredSize().height);
    return super.getPopupMenuOrigin();
  }

  protected void processMouseEvent(MouseEvent e) {
    if (getParent() instanceof JMenuBar || getParent() instanceof JPopupMenu) {
      super.processMouseEvent(e);
    } else if (e.getID() == MouseEvent.MOUSE_PRESSED && isEnabled()) {
      // opened as the menu selection's first step, so Swing tracks its nested menus and closes it
      MenuSelectionManager m = MenuSelectionManager.defaultManager();
      if (getPopupMenu().isVisible()) {
        m.clearSelectedPath();
      } else {
        m.setSelectedPath(new MenuElement[] {this, getPopupMenu()});
      }
    }
  }
}
