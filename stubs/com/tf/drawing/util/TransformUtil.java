// Stand-in for com.tf.drawing.util.TransformUtil of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.util;

import com.tf.drawing.DrawingContainer;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.DrawingView;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;

/** Shape transforms and group resizing. */
public class TransformUtil {
  public static AffineTransform getTransform(DrawingObject shape, double cx, double cy) {
    return DrawingMath.createTransform(shape, cx, cy);
  }

  public static AffineTransform getInverseTransform(DrawingObject shape, double cx, double cy) {
    try {
      return getTransform(shape, cx, cy).createInverse();
    } catch (NoninvertibleTransformException e) {
      return new AffineTransform();
    }
  }

  /** Scales the view bounds of a group's children from the group's old bounds to its new ones. */
  public static void resizeChildren(DrawingContainer group, Rectangle from, Rectangle to, DrawingView view) {
    double sx = from.width != 0 ? (double) to.width / from.width : 1.0;
    double sy = from.height != 0 ? (double) to.height / from.height : 1.0;
    for (int i = 0; i < group.getChildCount(); i++) {
      DrawingObject child = group.getChild(i);
      Rectangle r = view.getBounds(child);
      Rectangle n = new Rectangle((int) Math.round(to.x + (r.x - from.x) * sx),
          (int) Math.round(to.y + (r.y - from.y) * sy), (int) Math.round(r.width * sx),
          (int) Math.round(r.height * sy));
      child.setBounds(view.toShapeBounds(child, n));
    }
  }
}
