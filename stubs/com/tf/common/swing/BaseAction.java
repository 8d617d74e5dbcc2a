// Stand-in for com.tf.common.swing.BaseAction of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.swing;

/**
 * The base of the application's actions. Its selected (checked) state is its Action.SELECTED_KEY
 * value, which check menu items and check tool buttons made for it follow.
 */
public abstract class BaseAction extends ToggleAction implements SelectableAction {
  public boolean isSelected() {
    return Boolean.TRUE.equals(getValue(SELECTED_KEY));
  }

  public void setSelected(boolean b) {
    putValue(SELECTED_KEY, b);
  }

  public boolean isChecked() {
    return isSelected();
  }

  public boolean checkEnabled() {
    return isEnabled();
  }
}
