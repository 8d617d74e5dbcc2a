// Stand-in for com.tf.drawing.HandleStore of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.util.HashMap;

/** The handle last grabbed on each shape, by shape id. */
public class HandleStore {
  private final HashMap handles = new HashMap();

  /** The stored handle of the shape, or a new one at the origin if none was stored. */
  public ShapeHandle getHandle(int shapeId) {
    ShapeHandle h = (ShapeHandle) handles.get(shapeId);
    return h != null ? h : new ShapeHandle(0, shapeId, new java.awt.Point());
  }

  public void putHandle(ShapeHandle handle) {
    handles.put(handle.getShapeId(), handle);
  }
}
