// Stand-in for com.tf.drawing.util.ShapeFactory of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.util;

import com.tf.drawing.DrawingModel;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.DrawingPane;
import com.tf.drawing.OutlinedShape;
import com.tf.drawing.ShapeTracker;

import java.awt.Point;
import java.awt.Rectangle;

/** Makes shapes drawn with the mouse. */
public class ShapeFactory {
  /** A formatted shape of the given type with a new id; sub type and options go into its flags. */
  public static DrawingObject createShape(DrawingModel model, int type, int subType, int options) {
    DrawingObject shape = model.createShape(type, true, true);
    shape.setModel(model);
    if (subType != 0) shape.setProperty("subType", subType);
    if (options != 0) shape.setProperty("options", options);
    shape.setVisible(false);
    return shape;
  }

  public static ShapeTracker createTracker(DrawingModel model) {
    return new ShapeTracker(model);
  }

  /** Lays a shape being drawn between its start point and the current point (view points). */
  public static void updateShape(OutlinedShape shape, Object fromShape, Point start, Object toShape,
      Point end, ShapeTracker tracker, DrawingPane pane) {
    Rectangle r = new Rectangle(start);
    r.add(end);
    if (ShapeTypes.isLineShape(shape.getShapeType())) {
      shape.setFlipH(end.x < start.x);
      shape.setFlipV(end.y < start.y);
    }
    shape.setBounds(pane.toShapeBounds(shape, r));
    if (tracker != null) tracker.setAnchor(r);
  }
}
