// Stand-in for com.tf.common.control.CheckableItem of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control;

/** A menu or tool bar item whose check state can be set. */
public interface CheckableItem extends CheckBoxControl {
  void setSelected(boolean b);
}
