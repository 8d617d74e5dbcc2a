// Stand-in for com.tf.drawing.LineFormat of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** How a shape's outline is drawn: colour, weight in points, dashes, joins and arrowheads. */
public class LineFormat implements Cloneable {
  private boolean on = true, visible = true, defined, modified;
  private MsoColor color = new MsoColor(java.awt.Color.BLACK), color2;
  private float weight = 0.75f, miterLimit = 8f, opacity = 1f;
  private int dashStyle, capStyle, joinStyle, compoundStyle, fillType;
  private int startArrowStyle, startArrowWidth, startArrowLength;
  private int endArrowStyle, endArrowWidth, endArrowLength;

  public LineFormat() {
  }

  public LineFormat(boolean defined) {
    this.defined = defined;
  }

  public MsoColor getLineColor() {
    return color;
  }

  public float getWeight() {
    return weight;
  }

  public float getWidth() {
    return weight;
  }

  public float getLineWidth() {
    return weight;
  }

  /** Opacity in 16.16 fixed point (65536 opaque), as RTF writes it. */
  public int getLineOpacity() {
    return Math.round(opacity * 65536);
  }

  public int getDashStyle() {
    return dashStyle;
  }

  public int getStartArrowhead() {
    return startArrowStyle;
  }

  public int getStartArrowLength() {
    return startArrowLength;
  }

  public int getEndArrowhead() {
    return endArrowStyle;
  }

  public int getEndArrowLength() {
    return endArrowLength;
  }

  public boolean isOn() {
    return on && visible;
  }

  public void setOn(boolean on) {
    this.on = on;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public void setDefined(boolean defined) {
    this.defined = defined;
  }

  public void setModified(boolean modified) {
    this.modified = modified;
  }

  public void setColor(MsoColor color) {
    this.color = color;
  }

  public void setColor2(MsoColor color2) {
    this.color2 = color2;
  }

  public void setWeight(float weight) {
    this.weight = weight;
  }

  public void setMiterLimit(float miterLimit) {
    this.miterLimit = miterLimit;
  }

  public void setOpacity(float opacity) {
    this.opacity = opacity;
  }

  public void setDashStyle(int s) {
    dashStyle = s;
  }

  public void setCapStyle(int s) {
    capStyle = s;
  }

  public void setJoinStyle(int s) {
    joinStyle = s;
  }

  public void setCompoundStyle(int s) {
    compoundStyle = s;
  }

  public void setFillType(int t) {
    fillType = t;
  }

  public void setStartArrowStyle(int s) {
    startArrowStyle = s;
  }

  public void setStartArrowWidth(int w) {
    startArrowWidth = w;
  }

  public void setStartArrowLength(int l) {
    startArrowLength = l;
  }

  public void setEndArrowStyle(int s) {
    endArrowStyle = s;
  }

  public void setEndArrowWidth(int w) {
    endArrowWidth = w;
  }

  public void setEndArrowLength(int l) {
    endArrowLength = l;
  }

  /** A line of its own for another shape, the same as this one. */
  public LineFormat copy() {
    try {
      return (LineFormat) clone();
    } catch (CloneNotSupportedException e) {
      throw new InternalError(e);
    }
  }
}
