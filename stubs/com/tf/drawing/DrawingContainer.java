// Stand-in for com.tf.drawing.DrawingContainer of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** A shape that holds child shapes (a group). Children are kept in the "children" property. */
public interface DrawingContainer extends DrawingObject, ShapeContainer, DrawingHandlerSource {
  default ShapeList getChildren() {
    ShapeList l = (ShapeList) getProperty("children");
    if (l == null) setProperty("children", l = new ShapeList());
    return l;
  }

  default ShapeList getShapeList() {
    return getChildren();
  }

  default ShapeList getShapes() {
    return getChildren();
  }

  /** The child with the given shape id, or null. */
  default DrawingObject getDrawingObject(int id) {
    return findObject(id);
  }

  default DrawingObject getChild(int i) {
    return getChildren().get(i);
  }

  default int getChildCount() {
    return getChildren().size();
  }

  default DrawingObject getShape(int i) {
    return getChild(i);
  }

  default int getShapeCount() {
    return getChildCount();
  }

  default void addChild(DrawingObject child) {
    getChildren().add(child);
    child.setParent(this);
  }

  default void removeChild(DrawingObject child) {
    getChildren().remove(child);
    if (child.getParent() == this) child.setParent(null);
  }

  default void setChildren(ShapeList children) {
    getChildren().clear();
    for (int i = 0; i < children.size(); i++) addChild(children.get(i));
  }

  default void setDrawings(DrawingObject[] drawings) {
    getChildren().clear();
    for (DrawingObject d : drawings) addChild(d);
  }

  /** A new shape of the given type in this container; it is not added to the children. */
  default DrawingObject createShape(int type, boolean assignId, boolean formatted) {
    OutlinedShape shape = new OutlinedShape(type);
    DrawingModel model = getModel();
    if (assignId && model != null) {
      model.incrementShapeId();
      shape.setShapeId(model.getLastShapeId());
    }
    if (formatted) {
      shape.setFillFormat(new FillFormat());
      shape.setLineFormat(new LineFormat());
    }
    shape.setModel(model);
    shape.setContainer(this);
    return shape;
  }

  default Drawing getDrawing() {
    return getModel() != null ? getModel() : new Drawing(getChildren());
  }

  /** The n-th child that is itself a group, or null. */
  default DrawingGroup getGroup(int n) {
    for (int i = 0; i < getChildCount(); i++) {
      if (getChild(i) instanceof DrawingGroup && n-- == 0) return (DrawingGroup) getChild(i);
    }
    return null;
  }

  default DrawingDocument getDocument() {
    return getModel() != null ? getModel().getDocument() : null;
  }

  default DrawingDocument getDocumentContext() {
    return getDocument();
  }
}
