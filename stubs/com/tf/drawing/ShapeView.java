// Stand-in for com.tf.drawing.ShapeView of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.awt.Graphics;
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

  /** The pane (container view) the shape is shown on, where the view knows it. */
  default Object getContent() {
    return null;
  }

  default Rectangle getBounds() {
    ShapeContent c = getDrawingObject() != null ? getDrawingObject().getBounds() : null;
    return c != null && c.getBounds() != null ? c.getBounds() : new Rectangle();
  }

  default HitResult hitTest(MouseEvent e) {
    return new HitResult(null, getBounds().contains(e.getPoint()) ? 0 : -1, e);
  }

  /** Paints the shape in its bounds: its fill, its picture over it, where it shows one, then its outline. */
  default void paint(Graphics g) {
    DrawingObject s = getDrawingObject();
    if (s == null || s.isHidden()) return;
    Rectangle r = getBounds();
    PictureFormat f = s.getPictureFormat();
    DrawingModel m = s.getModel();
    java.awt.Image img = f != null && m != null
        ? com.tf.drawing.util.PictureUtil.decode(m.getDrawingGroup().getImageStore().getImage(f.getImageIndex())) : null;
    ShapeOutline.DEFAULT.paint((Graphics2D) g, s, r, img);
  }

  default void paintOverlay(Graphics2D g) {
  }

  default void dispose() {
  }
}
