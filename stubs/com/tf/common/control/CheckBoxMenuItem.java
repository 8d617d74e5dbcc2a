// Stand-in for com.tf.common.control.CheckBoxMenuItem of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;

/** A check menu item; it follows its action's Action.SELECTED_KEY. */
public class CheckBoxMenuItem extends JCheckBoxMenuItem implements CheckableItem {
  public CheckBoxMenuItem() {
  }

  public CheckBoxMenuItem(Action a) {
    super(a);
  }
}
