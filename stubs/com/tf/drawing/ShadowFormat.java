// Stand-in for com.tf.drawing.ShadowFormat of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

public class ShadowFormat {
  private int type;

  private int secondOffsetY;

  private int secondOffsetX;

  private double scaleYToY;

  private double scaleYToX;

  private double scaleXToY;

  private double scaleXToX;

  private double perspectiveY;

  private double perspectiveX;

  private double originY;

  private double originX;

  private float opacity;

  private boolean on;

  public boolean isOn() {
    return on;
  }

  private int offsetY;

  private int offsetX;

  private MsoColor color2;

  private MsoColor color;

  public ShadowFormat() {
  }

  public void setColor(MsoColor a0) {
    this.color = a0;
  }

  public void setColor2(MsoColor a0) {
    this.color2 = a0;
  }

  public void setOffsetX(int a0) {
    this.offsetX = a0;
  }

  public void setOffsetY(int a0) {
    this.offsetY = a0;
  }

  public void setOn(boolean a0) {
    this.on = a0;
  }

  public void setOpacity(float a0) {
    this.opacity = a0;
  }

  public void setOriginX(double a0) {
    this.originX = a0;
  }

  public void setOriginY(double a0) {
    this.originY = a0;
  }

  public void setPerspectiveX(double a0) {
    this.perspectiveX = a0;
  }

  public void setPerspectiveY(double a0) {
    this.perspectiveY = a0;
  }

  public void setScaleXToX(double a0) {
    this.scaleXToX = a0;
  }

  public void setScaleXToY(double a0) {
    this.scaleXToY = a0;
  }

  public void setScaleYToX(double a0) {
    this.scaleYToX = a0;
  }

  public void setScaleYToY(double a0) {
    this.scaleYToY = a0;
  }

  public void setSecondOffsetX(int a0) {
    this.secondOffsetX = a0;
  }

  public void setSecondOffsetY(int a0) {
    this.secondOffsetY = a0;
  }

  public void setType(int a0) {
    this.type = a0;
  }
}
