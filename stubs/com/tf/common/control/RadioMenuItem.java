// Stand-in for com.tf.common.control.RadioMenuItem of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control;

import javax.swing.Action;
import javax.swing.JRadioButtonMenuItem;

/** A radio menu item; it follows its action's Action.SELECTED_KEY. */
public class RadioMenuItem extends JRadioButtonMenuItem implements CheckableItem {
  public RadioMenuItem(Action a) {
    super(a);
  }
}
