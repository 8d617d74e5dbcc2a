// Stand-in for com.tf.common.control.ToolItem of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control;

/** An item of a ToolBar, found by its name (its command key). */
public interface ToolItem {
  void setVisible(boolean b);
}
