// Stand-in for com.tf.drawing.ResourceDialog of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** The shape format dialog of the library; this stand-in has no dialog to show. */
public class ResourceDialog {
  public boolean isShowing() {
    return false;
  }

  public void showDialog() {
  }
}
