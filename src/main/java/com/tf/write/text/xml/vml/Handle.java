package com.tf.write.text.xml.vml;

import java.awt.Point;

/**
 * A shape handle of v:handles.
 */
public class Handle {

  /** Specifies the position of the handle. */
  private Point position = new Point(0, 0);

  /** Polar center of the handle. */
  private Point polar;

  /** Affects how the handle positions are written out. */
  private Point map = new Point(0, 1000);

  /** Allows the handle to be inverted in the x-direction. */
  private boolean invX;

  /** Allows the handle to be inverted in the y-direction. */
  private boolean invY;

  /** Switch flag of the handle. */
  private boolean switchFlag;

  /** Range of the x position. */
  private Point xRange = new Point(0, 0);

  /** Range of the y position. */
  private Point yRange = new Point(0, 0);

  /** Range of the radius. */
  private Point radiusRange = new Point(0, 0);

  /**
   * The returned Point is the stored instance, so mutating it changes this handle.
   */
  public Point getPosition() {
    return position;
  }

  /**
   * Null when the handle is not polar; the other Point fields start non-null.
   */
  public Point getPolar() {
    return polar;
  }

  /**
   * Defaults to 0,1000.
   */
  public Point getMap() {
    return map;
  }

  public boolean isInvX() {
    return invX;
  }

  public boolean isInvY() {
    return invY;
  }

  public boolean isSwitchFlag() {
    return switchFlag;
  }

  /**
   * A default of 0,0 gives an empty range.
   */
  public Point getXRange() {
    return xRange;
  }

  public Point getYRange() {
    return yRange;
  }

  public Point getRadiusRange() {
    return radiusRange;
  }

  public void setPosition(Point position) {
    this.position = position;
  }

  public void setPolar(Point polar) {
    this.polar = polar;
  }

  public void setMap(Point map) {
    this.map = map;
  }

  public void setInvX(boolean invX) {
    this.invX = invX;
  }

  public void setInvY(boolean invY) {
    this.invY = invY;
  }

  public void setSwitchFlag(boolean switchFlag) {
    this.switchFlag = switchFlag;
  }

  public void setXRange(Point xRange) {
    this.xRange = xRange;
  }

  public void setYRange(Point yRange) {
    this.yRange = yRange;
  }

  public void setRadiusRange(Point radiusRange) {
    this.radiusRange = radiusRange;
  }

  public String toString() {
    StringBuffer str = new StringBuffer();
    str.append("(Handle:").append("position=").append(position).append(",")
        .append("polar=").append(polar).append(",").append("map=").append(map)
        .append(",").append("invx=").append(invX).append(",").append("invy=")
        .append(invY).append(",").append("switch=").append(switchFlag)
        .append(",").append("xrange=").append(xRange).append(",")
        .append("yrange=").append(yRange).append(",").append("radiusrange=")
        .append(radiusRange).append(")");

    return str.toString();
  }
}
