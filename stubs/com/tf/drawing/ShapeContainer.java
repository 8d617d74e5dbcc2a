// Stand-in for com.tf.drawing.ShapeContainer of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** Something that holds a list of shapes (a page, a header, a group). */
public interface ShapeContainer extends DrawingHandler {
  /** Implementations override this or {@link #getShapeList()}. */
  default IShapeList getShapes() {
    return getShapeList();
  }

  default IShapeList getShapeList() {
    return getShapes();
  }

  /** The shapes of this container as a shape list. */
  default ShapeList getChildren() {
    IShapeList l = getShapeList();
    return l instanceof ShapeList ? (ShapeList) l : l.subList(0, l.size());
  }

  /** The index of the shape with the given id in this container's list, or -1. */
  default int getShapePosition(int shapeId) {
    IShapeList list = getShapeList();
    for (int i = 0; i < list.getShapeCount(); i++) {
      if (list.getShape(i).getShapeId() == shapeId) return i;
    }
    return -1;
  }

  default DrawingObject findObject(int id) {
    int i = getShapePosition(id);
    return i < 0 ? null : getShapeList().getShape(i);
  }

  default DrawingDocument getDocument() {
    return null;
  }
}
