/*
 * Models a shape whose style starts as visible, 100 by 100 and statically positioned, and whose id
 * setter also applies the named shape type before storing the id. getOutline builds a rectangle
 * from numbered style entries and shrinks it inward by the offsets of the first w element found,
 * if any. preferRelative keeps three states so that unset can be told from false.
 */
package com.tf.write.text.xml.vml;

import java.awt.Rectangle;
import java.awt.geom.Area;

/**
 * Shape2 represents v:shape.
 */
public class Shape2 extends ShapeObject implements VmlConstants {
  // preferRelative
  public static final int PREFER_RELATIVE_UNSET = 0;
  public static final int PREFER_RELATIVE_FALSE = 1;
  public static final int PREFER_RELATIVE_TRUE = 2;

  /** Identifies the shapetype from which this shape inherits properties. */
  private String type;

  /** Adjustment values for the shape. */
  private String adjustments;

  /** path data */
  private String path;

  /** Prefer Relative */
  private int preferRelative;

  public Shape2() {
    initDefaults();
  }

  public String getId() {
    return type;
  }

  public String getAdjustments() {
    return adjustments;
  }

  public String getPath() {
    return path;
  }

  public boolean isPreferRelative() {
    return (preferRelative == PREFER_RELATIVE_TRUE);
  }

  public int getPreferRelative() {
    return preferRelative;
  }

  public void setId(String id) {
    if (id != null) {
      // applyShapeType runs only for a non-null id; a null id still clears type without applying
      // anything.
      applyShapeType(id);
    }

    this.type = id;
  }

  public void setAdjustments(String adjustment) {
    this.adjustments = adjustment;
  }

  public void setPath(String pathValue) {
    this.path = pathValue;
  }

  public void setPreferRelative(boolean preferRelative) {
    this.preferRelative = (preferRelative) ? PREFER_RELATIVE_TRUE : PREFER_RELATIVE_FALSE;
  }

  public void setPreferRelative(int preferRelative) {
    this.preferRelative = preferRelative;
  }

  public Area getOutline() {
    Rectangle bounds = new Rectangle();

    bounds.width = getStyle().getInt(9);
    bounds.height = getStyle().getInt(10);
    bounds.x = getStyle().getInt(6);
    bounds.y = getStyle().getInt(5);
    
    // consider wrapping
    if(this.findFirstW() != null){
      // Offsets 0 and 1 move the left and top edges inward, while 0 plus 2 and 1 plus 3 reduce
      // width and height; for example x 0 and width 100 with offsets 10 and 5 give x 10 and width
      // 85.
      bounds.x += this.findFirstW().getOffset(0);
      bounds.y += this.findFirstW().getOffset(1);
      bounds.width -= (this.findFirstW().getOffset(0) + this.findFirstW().getOffset(2));
      bounds.height -= (this.findFirstW().getOffset(1) + this.findFirstW().getOffset(3));
    }

    return new Area(bounds);
  }

  public String toString() {
    StringBuffer str = new StringBuffer();
    str.append("[Shape:").append(describe()).append("\n").append("type=")
        .append(type).append(",").append("adj=").append(adjustments).append(",")
        .append("path=").append(path).append(",").append("preferrelative=")
        .append(preferRelative).append("]");

    return str.toString();
  }

  private void initDefaults() {
     body.getStyle().parseProperties("visibility:visible;width:100;height:100;position:static");
  }
}
