// Stand-in for com.tf.drawing.ui.DrawingToolBar of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.ui;

import com.tf.common.control.TFColorChooser;
import com.tf.common.control.ToolBar;
import com.tf.drawing.DialogCallback;
import com.tf.drawing.action.DrawingActions;

import java.awt.Component;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * The drawing tool bar: the Draw menu, the select and shape tools and the colour choosers, all
 * bound to the actions of the host's action map.
 */
public class DrawingToolBar extends ToolBar implements DrawingUI {
  private static final String[] TOOLS = {"SELECT", "LINE", "ARROW", "RECTANGLE", "OVAL", "TEXTBOX"};
  private static final String[] COLORS = {"FILLCOLOR", "LINECOLOR", "FONTCOLOR"};
  private final DialogCallback host;
  /** Shared by the pop-ups of the bar; closing one refreshes the tool states. */
  protected PopupMenuListener popupMenuListener = new PopupMenuListener() {
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
      refreshState();
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
    }
  };

  public DrawingToolBar(DialogCallback host, boolean floatable) {
    super("Drawing");
    this.host = host;
    setFloatable(floatable);
    add(createDrawButton());
    addSeparator();
    for (String t : TOOLS) {
      Action a = host.getActionMap().get(t);
      if (a != null) add(a).setName(t);
    }
    addSeparator();
    for (String c : COLORS) add(createColorChooser(c));
    refreshState();
  }

  public DialogCallback getHost() {
    return host;
  }

  protected AbstractButton createDrawButton() {
    return new JButton(DrawingActions.getText("DRAW"));
  }

  protected TFColorChooser createColorChooser(String command) {
    TFColorChooser chooser = new TFColorChooser();
    chooser.setColorAction(host.getActionMap().get(command));
    chooser.getPopupMenu().addPopupMenuListener(popupMenuListener);
    return chooser;
  }

  public JMenu createMenu(String command) {
    JMenu menu = new JMenu(DrawingActions.getText(command));
    menu.setActionCommand(command);
    menu.getPopupMenu().addPopupMenuListener(popupMenuListener);
    return menu;
  }

  /** A menu item for the host's action of that name, or a disabled item if it has none. */
  public JMenuItem createMenuItem(String command) {
    Action a = host.getActionMap().get(command);
    JMenuItem item = a != null ? new JMenuItem(a) : new JMenuItem(DrawingActions.getText(command));
    item.setEnabled(a != null && a.isEnabled());
    return item;
  }

  /** The buttons follow their actions' enabled state. */
  protected void refreshState() {
    for (Component c : getComponents()) {
      if (c instanceof AbstractButton && ((AbstractButton) c).getAction() != null) {
        c.setEnabled(((AbstractButton) c).getAction().isEnabled());
      }
    }
  }

  public void resetState() {
    Action select = host.getActionMap().get("SELECT");
    if (select != null) select.actionPerformed(null);
    refreshState();
  }

  public void setToolsEnabled(boolean enabled) {
    for (String t : TOOLS) {
      Action a = host.getActionMap().get(t);
      if (a != null) a.setEnabled(enabled);
    }
    refreshState();
  }
}
