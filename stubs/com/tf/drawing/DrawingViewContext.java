// Stand-in for com.tf.drawing.DrawingViewContext of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.awt.Rectangle;

/** What shape views are created in: the root view, its resolution and where a placement shows. */
public interface DrawingViewContext {
  default RootView getRootView() {
    return null;
  }

  default int getScreenResolution() {
    return java.awt.Toolkit.getDefaultToolkit().getScreenResolution();
  }

  /** Where a placement shows: its rectangle, where it has one. */
  default Rectangle modelToView(ShapeContent content) {
    return content != null ? content.getBounds() : null;
  }
}
