// Stand-in for com.tf.drawing.util.DrawingUtil of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.util;

import com.tf.common.awt.ScreenMetrics;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.FillFormat;
import com.tf.drawing.LineFormat;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/** Helpers for shapes entering a model and for group-relative bounds. */
public class DrawingUtil {
  /** Screen pixels (at the screen's resolution, as the pages are shown) to twips (1440 per inch). */
  public static int toTwips(int pixels) {
    return pixels * 1440 / ScreenMetrics.getDpi();
  }

  /** Gives a shape that has none an id of the model and default fill and line formats. */
  public static void prepareShape(DrawingModel model, DrawingObject shape) {
    if (shape.getShapeId() == 0) {
      model.incrementShapeId();
      shape.setShapeId(model.getLastShapeId());
    }
    if (shape.getFillFormat() == null && ShapeTypes.canFill(shape)) shape.setFillFormat(new FillFormat());
    if (shape.getLineFormat() == null) shape.setLineFormat(new LineFormat());
  }

  /** Types drawn by a view of their own: callouts, arcs and freeforms. */
  public static boolean isSpecialType(int type) {
    int t = type & 0xffff;
    return ShapeTypeUtil.isCallout(t) || t == 19 || ShapeTypeUtil.isFreeformType(t);
  }

  /** The bounds of a child as fractions of its group's bounds. */
  public static Rectangle2D getRelativeBounds(Rectangle group, Rectangle child) {
    double w = group.width != 0 ? group.width : 1, h = group.height != 0 ? group.height : 1;
    return new Rectangle2D.Double((child.x - group.x) / w, (child.y - group.y) / h, child.width / w,
        child.height / h);
  }
}
