// Stand-in for com.tf.drawing.ShapeView of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/** The view of one shape. */
public interface ShapeView {
  default DrawingObject getDrawingObject() {
    return null;
  }

  default ShapeInfo getShape() {
    return getDrawingObject();
  }

  default Object getContent() {
    return getDrawingObject() != null ? getDrawingObject().getContent() : null;
  }

  default Rectangle getBounds() {
    ShapeContent c = getDrawingObject() != null ? getDrawingObject().getBounds() : null;
    return c != null && c.getBounds() != null ? c.getBounds() : new Rectangle();
  }

  default HitResult hitTest(MouseEvent e) {
    return new HitResult(null, getBounds().contains(e.getPoint()) ? 0 : -1, e);
  }

  /** Paints the shape's outline and fill in its bounds. */
  default void paint(Graphics2D g) {
    DrawingObject s = getDrawingObject();
    if (s != null && !s.isHidden()) ShapeOutline.DEFAULT.paint(g, s, getBounds());
  }

  default void paintOverlay(Graphics2D g) {
  }

  default void dispose() {
  }
}
