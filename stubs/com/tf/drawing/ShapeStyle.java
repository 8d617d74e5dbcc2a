// Stand-in for com.tf.drawing.ShapeStyle of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

public class ShapeStyle {
  private boolean filled;

  private ShadowStyle shadow;

  private int lineWeight;

  private LineFormat lineInfo = new LineFormat();

  private double lineDash;

  private GradientStop[] gradientStops;

  private int fillOpacity;

  private MsoColor fillInfo = new MsoColor(java.awt.Color.WHITE);

  private int fillImageId;

  private double fillAngle;

  private double borderWidth;

  /** The style of a shape as its fill and line formats give it. */
  public ShapeStyle(DrawingObject shape) {
    FillFormat fill = shape.getFillFormat();
    filled = fill == null || fill.isOn();
    if (fill != null && fill.getFillColor() != null) fillInfo = fill.getFillColor();
    fillOpacity = fill == null ? 65536 : Math.round(fill.getOpacity() * 65536);
    if (shape.getLineFormat() != null) lineInfo = shape.getLineFormat();
    lineDash = lineInfo.getDashStyle() / 65536.0; // the RTF writer writes it in 16.16 fixed point: lineDashing's number
    lineWeight = shape.getLineWidth();
  }

  public double getBorderWidth() {
    return borderWidth;
  }

  public double getFillAngle() {
    return fillAngle;
  }

  public int getFillImageId() {
    return fillImageId;
  }

  public MsoColor getFillInfo() {
    return fillInfo;
  }

  public int getFillOpacity() {
    return fillOpacity;
  }

  public GradientStop[] getGradientStops() {
    return gradientStops;
  }

  public double getLineDash() {
    return lineDash;
  }

  public LineFormat getLineInfo() {
    return lineInfo;
  }

  public int getLineWeight() {
    return lineWeight;
  }

  public ShadowStyle getShadow() {
    return shadow;
  }

  public boolean isFilled() {
    return filled;
  }
}
