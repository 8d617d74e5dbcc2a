// Stand-in for com.tf.drawing.ShapeChangeEvent of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.util.EventObject;
import java.util.Map;

/** A change of properties of a shape: one key, or ALL_PROPERTIES with the map of changes. */
public class ShapeChangeEvent extends EventObject {
  private final Object key;
  private final Map changes;

  public ShapeChangeEvent(DrawingObject shape, Object key, Map changes) {
    super(shape);
    this.key = key;
    this.changes = changes;
  }

  public Object getKey() {
    return key;
  }

  public Map getChanges() {
    return changes;
  }
}
