// Stand-in for com.tf.common.swing.SelectableAction of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.swing;

import javax.swing.Action;

/** An action with a selected (checked) state. */
public interface SelectableAction extends Action {
  boolean isSelected();

  void setSelected(boolean b);
}
