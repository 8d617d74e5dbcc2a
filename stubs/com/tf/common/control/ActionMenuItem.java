// Stand-in for com.tf.common.control.ActionMenuItem of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control;

import javax.swing.Action;
import javax.swing.JMenuItem;

/** A menu item made for an action. */
public class ActionMenuItem extends JMenuItem {
  public ActionMenuItem(Action a) {
    super(a);
  }
}
