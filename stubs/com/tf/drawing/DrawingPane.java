// Stand-in for com.tf.drawing.DrawingPane of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import com.tf.writefilter.drawing.BoundedShape;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * A surface shapes are shown on. This plain version maps model bounds to view rectangles one to
 * one; project views override the mapping.
 */
public interface DrawingPane {
  default Rectangle modelToView(ShapeInfo shape, ShapeContent content) {
    Rectangle r = content != null ? content.getBounds() : null;
    return r != null ? new Rectangle(r) : new Rectangle();
  }

  /** A grouped shape's view bounds are its part of its group's. */
  default Rectangle getViewBounds(DrawingObject shape) {
    if (shape.getBounds() instanceof BoundsTransformable && shape.getParent() instanceof DrawingObject)
      return ((BoundsTransformable) shape.getBounds()).transform(getViewBounds((DrawingObject) shape.getParent()));
    return modelToView(shape, shape.getBounds());
  }

  default ShapeContent toShapeBounds(ShapeInfo shape, Rectangle view) {
    return new BoundedShape(new Rectangle(view));
  }

  default ShapeFrame getFrame(DrawingObject shape) {
    return new ShapeFrame(shape, this);
  }

  /** This plain pane keeps no shapes of its own, so nothing is hit. */
  default HitInfo hitTest(MouseEvent e) {
    return new HitResult(null, -1, e);
  }
}
