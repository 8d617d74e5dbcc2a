// Stand-in for com.tf.drawing.GroupShape of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.awt.Rectangle;

/** A group shape read from a document; its children are placed in its own coordinate space. */
public class GroupShape extends DrawingGroup {
  /** The group's coordinate space (coordorigin and coordsize; VML's default 0,0 21600x21600). */
  public RectBounds getGroupBounds() {
    CoordinateSpace s = getCoordinateSpace();
    return new RectBounds(s != null ? s.getRectangle() : new Rectangle(0, 0, 21600, 21600));
  }
}
