// Stand-in for com.tf.writefilter.rtf.drawing.DrawingShapeRegistry of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.rtf.drawing;

import java.util.HashMap;
import java.util.Map;

/** Finds the shape property of an Office drawing property id. */
public class DrawingShapeRegistry {
  private static final Map<Integer, DrawingShape> SHAPES = new HashMap<>();

  static {
    // loads the property tables, which register their properties
    Object[] tables = {RtfDrawingConstant.rotation, RtfShapeProperty.picture, ShapePropertyIds.pictureContrast};
  }

  static synchronized void register(DrawingShape shape) {
    SHAPES.putIfAbsent(shape.getId(), shape);
  }

  /** Returns the property with this id, or null when RTF has none for it. */
  public static synchronized DrawingShape getShape(int id) {
    return SHAPES.get(id);
  }
}
