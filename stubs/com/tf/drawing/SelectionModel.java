// Stand-in for com.tf.drawing.SelectionModel of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.util.ArrayList;

/** Base of the shape lists: an ordered list of shapes that can be switched off as a whole. */
public class SelectionModel {
  protected final ArrayList items = new ArrayList();
  private boolean enabled = true;

  public int getCount() {
    return items.size();
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isEnabled() {
    return enabled;
  }
}
