// Stand-in for com.tf.common.control.CheckBoxControl of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control;

/** An item with a check state (check menu items and check tool buttons). */
public interface CheckBoxControl {
  boolean isSelected();
}
