// Stand-in for com.tf.drawing.RootView of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.awt.Point;
import java.awt.Rectangle;

/** The top view of a host's drawing; the caller names the types of the views it looks up. */
public interface RootView extends DrawingView, DrawingViewContext {
  default <T> T findHoverElement(Point p, Object[] out) {
    return null;
  }

  default <T> T findViewFor(DrawingHost host) {
    return null;
  }

  default <T> T getViewFor(DrawingHost host) {
    return null;
  }

  default <T> T hitTest(DrawingHost host, Point p, Object[] out) {
    return null;
  }

  default int getHitType(DrawingHost host, Point p) {
    return -1;
  }

  default Rectangle getRectOf(DrawingHost host, int index) {
    return null;
  }

  default void updateHover(Point p) {
  }
}
