/*
 * Marks a rectangle by setting shapeType to 1 in the constructor; getOutline returns null, so it
 * gives no outline area.
 */
package com.tf.write.text.xml.vml;

import java.awt.geom.Area;

/**
 * Rect represents v:rect.
 */
public class Rect extends ShapeObject {

  public Rect() {
    shapeType = 1;
  }

  public Area getOutline() {
    return null;
  }

  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("[Rect:").append(describe()).append("]");

    return buf.toString();
  }
}
