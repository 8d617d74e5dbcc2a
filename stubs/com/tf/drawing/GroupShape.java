// Stand-in for com.tf.drawing.GroupShape of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.awt.Rectangle;

/** A group shape read from a document; its bounds are the union of its children's bounds. */
public class GroupShape extends DrawingGroup {
  public RectBounds getGroupBounds() {
    Rectangle union = null;
    for (int i = 0; i < getChildCount(); i++) {
      ShapeContent b = getChild(i).getBounds();
      Rectangle r = b != null ? b.getBounds() : null;
      if (r != null) union = union == null ? new Rectangle(r) : union.union(r);
    }
    if (union == null && getBounds() != null) union = getBounds().getBounds();
    return new RectBounds(union != null ? union : new Rectangle());
  }
}
