// Stand-in for com.tf.drawing.DrawingView of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.awt.Point;
import java.awt.Rectangle;

/** A view of a drawing: where its shapes are on screen and how screen bounds become shape bounds. */
public interface DrawingView extends DrawingPane {
  default DrawingModel getModel() {
    return null;
  }

  default DrawingDocument getDocument() {
    return getModel() != null ? getModel().getDocument() : null;
  }

  /** The shapes this view shows. */
  default ShapeContainer getPage() {
    return getModel() != null ? getModel().getRootGroup() : null;
  }

  default Object getDocumentView() {
    return this;
  }

  /** The editor pane showing this view; the caller names the type it expects. */
  default <T> T getActivePane() {
    return null;
  }

  default Rectangle getBounds(ShapeInfo shape) {
    return modelToView(shape, shape.getBounds());
  }

  default Rectangle getGridBounds(DrawingObject shape) {
    return getBounds(shape);
  }

  default int getZoomPercent() {
    return 100;
  }

  default int getLeft(DrawingObject shape) {
    return getBounds(shape).x;
  }

  default int getTop(DrawingObject shape) {
    return getBounds(shape).y;
  }

  default ShapeContent viewToModel(ShapeInfo shape, Rectangle view) {
    return toShapeBounds(shape, view);
  }

  default Point convertPoint(Point p) {
    return new Point(p);
  }

  default ShapeView getShapeView(ShapeInfo shape) {
    return null;
  }

  default ShapeView createShapeView(ShapeInfo shape) {
    return null;
  }

  default void beginUpdate() {
  }

  default void endUpdate() {
  }

  default void clearHandles() {
  }

  default void repaint() {
  }
}
