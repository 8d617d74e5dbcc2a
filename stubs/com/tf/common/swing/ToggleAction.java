// Stand-in for com.tf.common.swing.ToggleAction of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.swing;

import javax.swing.AbstractAction;

/** An action that can be switched on and off. */
public abstract class ToggleAction extends AbstractAction {
  public void setToggleEnabled(boolean b) {
    setEnabled(b);
  }
}
