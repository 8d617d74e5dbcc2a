// Stand-in for com.tf.drawing.OutlinedShape of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.util.HashMap;
import java.util.Map;

/** A plain shape (auto shape, line, picture frame) keeping its properties in a map. */
public class OutlinedShape implements IShape {
  private final HashMap props = new HashMap();

  public OutlinedShape() {
  }

  public OutlinedShape(int type) {
    setShapeType(type);
  }

  public Map getProperties() {
    return props;
  }

  /** The kind of shape, kept with its Office drawing properties under the id RTF writes as shapeType. */
  public int getShapeType() {
    Object v = props.get(4155);
    return v instanceof Number ? ((Number) v).intValue() : 0;
  }

  public void setShapeType(int type) {
    props.put(4155, type);
  }

  public void setProperties(HashMap formatting) {
    props.putAll(formatting);
  }

  public void setContainer(ShapeContainer container) {
    setProperty("parent", container);
  }

  public void setCoordinateSpace(CoordinateSpace space) {
    setProperty("coordinateSpace", space);
  }

  public ShapeOutline getOutline() {
    ShapeOutline o = (ShapeOutline) getProperty("outline");
    return o != null ? o : ShapeOutline.DEFAULT;
  }

  public Object getPath() {
    return getProperty("path");
  }

  public void setPath(Object path) {
    setProperty("path", path);
  }

  public ShapeHandle[] getAdjustHandles() {
    ShapeHandle[] h = new ShapeHandle[ADJUST_KEYS.length];
    for (int i = 0; i < h.length; i++) h[i] = new ShapeHandle(10 + i, getId(), new java.awt.Point());
    return h;
  }

  public FillFormat getFillData() {
    return getFillFormat();
  }

  public ShadowFormat getShadowData() {
    return (ShadowFormat) getProperty("shadow");
  }

  public TextFormat getTextFrame() {
    return getTextFormat();
  }

  public ShapeOutline getOutlineGeometry() {
    return getOutline();
  }

  public void setDrawings(Drawing[] drawings) {
    setProperty("drawings", drawings);
  }

  public DrawingObject duplicate() {
    OutlinedShape copy = new OutlinedShape();
    copy.props.putAll(props);
    copy.props.remove("selected");
    return copy;
  }

  public String toString() {
    return getName() + " type=" + getShapeType() + " bounds=" + getBounds();
  }
}
