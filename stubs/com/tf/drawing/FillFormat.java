// Stand-in for com.tf.drawing.FillFormat of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** How a shape is filled: on/off, colours or gradient stops, opacity, picture crop. */
public class FillFormat implements Cloneable {
  private boolean on = true, visible = true, defined, modified;
  private MsoColor color = new MsoColor(java.awt.Color.WHITE), color2;
  private ColorStop[] colors;
  private int angle, focus;
  private float opacity = 1f, opacity2 = 1f;
  private PictureCrop pictureCrop;

  public FillFormat() {
  }

  public FillFormat(boolean defined) {
    this.defined = defined;
  }

  public MsoColor getFillColor() {
    return color;
  }

  /** The picture crop of a picture fill, or null. */
  public PictureCrop getData() {
    return pictureCrop;
  }

  public float getOpacity() {
    return opacity;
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

  public MsoColor getColor2() {
    return color2;
  }

  public void setColor2(MsoColor color2) {
    this.color2 = color2;
  }

  public void setColors(ColorStop[] colors) {
    this.colors = colors;
  }

  public void setAngle(int angle) {
    this.angle = angle;
  }

  public void setFocus(int focus) {
    this.focus = focus;
  }

  public void setOpacity(float opacity) {
    this.opacity = opacity;
  }

  public void setOpacity2(float opacity2) {
    this.opacity2 = opacity2;
  }

  public void setPictureCrop(PictureCrop crop) {
    this.pictureCrop = crop;
  }

  /** A fill of its own for another shape, the same as this one. */
  public FillFormat copy() {
    try {
      return (FillFormat) clone();
    } catch (CloneNotSupportedException e) {
      throw new InternalError(e);
    }
  }
}
