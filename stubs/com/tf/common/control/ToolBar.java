// Stand-in for com.tf.common.control.ToolBar of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JToolBar;

/** A tool bar that holds buttons, combo boxes and colour choosers made for actions. */
public class ToolBar extends JToolBar {
  public ToolBar() {
  }

  public ToolBar(String name) {
    super(name);
    setName(name);
  }

  /** Adds a button for the action; icon buttons hide the action's text. Returns the button. */
  public AbstractButton addButton(int type, Action action) {
    ToolButton b = new ToolButton(action);
    if (b.getIcon() != null) b.setHideActionText(true);
    add(b);
    return b;
  }

  /**
   * Adds a combo box (a JComboBox) named by its command; it takes the action only when it has none.
   * No button is made (the tables put the style list's "Style" toggle before it), so null.
   */
  public AbstractButton addComboBox(Object combo, int type, Action action) {
    JComboBox c = (JComboBox) combo;
    if (c.getAction() == null && action != null) c.setAction(action);
    if (c.getName() == null) c.setName(c.getActionCommand());
    add((Component) c);
    return null;
  }

  public TFColorChooser addColorChooser(Action action, int option, int columns) {
    TFColorChooser c = new TFColorChooser();
    c.setOption(option);
    c.setColumnCount(columns);
    c.setColorAction(action);
    add(c);
    return c;
  }
}
