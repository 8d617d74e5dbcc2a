// Stand-in for com.tf.drawing.ui.dlg.DrawingTarget of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.ui.dlg;

import com.tf.drawing.AttributeKey;
import com.tf.drawing.DrawingObject;

/** The shape a dialog or handler works on; attributes are the shape's properties. */
public class DrawingTarget {
  private final DrawingObject shape;

  public DrawingTarget(DrawingObject shape) {
    this.shape = shape;
  }

  public DrawingObject getShape() {
    return shape;
  }

  public Object getAttribute(AttributeKey key) {
    return shape.getProperty(key);
  }

  public void setAttribute(AttributeKey key, Object value) {
    shape.setProperty(key, value);
  }

  public void removeAttribute(AttributeKey key) {
    shape.setProperty(key, null);
  }
}
