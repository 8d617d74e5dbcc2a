/*
 * Models a shape type definition that holds adjustments, path data, an optional Lock and a
 * three-state prefer-relative flag; it gives no outline, since getOutline returns null. toString
 * appends these fields after the shared describe() text.
 */
package com.tf.write.text.xml.vml;

import java.awt.geom.Area;

/**
 * ShapeType represents v:shapetype.
 */
public class ShapeType extends ShapeObject {
  // preferRelative
  public static final int PREFER_RELATIVE_UNSET = 0;
  public static final int PREFER_RELATIVE_FALSE = 1;
  public static final int PREFER_RELATIVE_TRUE = 2;

  /** Adjustment values for the shape. */
  private String adjustments;

  /** path data */
  private String path;

  /** A collection of locks to disable editing behaviors. */
  private Lock lock;

  /** Prefer Relative */
  private int preferRelative;

  public String getAdjustments() {
    return adjustments;
  }

  public String getPath() {
    return path;
  }

  public Lock getLock() {
    return lock;
  }

  /**
   * Both UNSET and FALSE read as false here; call getPreferRelative to tell them apart.
   */
  public boolean isPreferRelative() {
    return (preferRelative == PREFER_RELATIVE_TRUE);
  }

  public int getPreferRelative() {
    return preferRelative;
  }

  public void setAdjustments(String adj) {
    this.adjustments = adj;
  }

  public void setPath(String pathValue) {
    this.path = pathValue;
  }

  /**
   * The Lock is kept by reference and may be null, in which case toString prints null for it.
   */
  public void setLock(Lock lock) {
    this.lock = lock;
  }

  /**
   * The boolean setter can only store TRUE or FALSE; use the int setter to go back to
   * PREFER_RELATIVE_UNSET.
   */
  public void setPreferRelative(boolean preferRelative) {
    this.preferRelative = (preferRelative) ? PREFER_RELATIVE_TRUE : PREFER_RELATIVE_FALSE;
  }

  public void setPreferRelative(int preferRelative) {
    this.preferRelative = preferRelative;
  }

  public Area getOutline() {
    return null;
  }

  public String toString() {
    StringBuffer str = new StringBuffer();
    str.append("[ShapeType:").append(describe()).append("\n").append("adj=")
        .append(adjustments).append(",").append("path=").append(path).append(",")
        .append("lock=").append(lock).append(",").append("preferrelative=")
        .append(preferRelative).append("]");

    return str.toString();
  }
}
