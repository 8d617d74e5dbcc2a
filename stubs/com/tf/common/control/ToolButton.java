// Stand-in for com.tf.common.control.ToolButton of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control;

import javax.swing.Action;
import javax.swing.JToggleButton;

/**
 * A tool bar button named by its command key. It stays pressed only while its action is a checked
 * one (its Action.SELECTED_KEY holds a value, set by the action or by setSelected); other actions
 * click like plain buttons.
 */
public class ToolButton extends JToggleButton implements CheckableItem, ToolItem {
  public ToolButton(Action a) {
    setModel(new ToggleButtonModel() {
      public void setSelected(boolean b) {
        Action act = getAction();
        if (!b || act == null || act.getValue(Action.SELECTED_KEY) != null) super.setSelected(b);
      }
    });
    setAction(a);
    setFocusable(false);
  }

  /** Setting the check state makes the item a checked one from then on. */
  public void setSelected(boolean b) {
    Action act = getAction();
    if (act != null && act.getValue(Action.SELECTED_KEY) == null) act.putValue(Action.SELECTED_KEY, b);
    super.setSelected(b);
  }

  public void setActionCommand(String command) {
    super.setActionCommand(command);
    if (command != null) setName(command);
  }
}
