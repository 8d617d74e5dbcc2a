// Stand-in for com.tf.writefilter.xmlmodel.w.BorderEntry of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** One border line: style code, width in eighths of a point, spacing in points, colour, frame and shadow. */
public class BorderEntry {
  private Object style = 1, width = 4, space = 0, color, shadow = false;
  private boolean frame;

  public void setStyle(int style) {
    this.style = style;
  }

  public void setSize(int width) {
    this.width = width;
  }

  public void setSpacing(int space) {
    this.space = space;
  }

  public void setColor(Object color) {
    this.color = color;
  }

  public void setFrame(boolean frame) {
    this.frame = frame;
  }

  public void setShadow(boolean shadow) {
    this.shadow = shadow;
  }

  public void setLineStyle(Object style) {
    this.style = style;
  }

  public void setLineWidth(Object width) {
    this.width = width;
  }

  public void setLineSpace(Object space) {
    this.space = space;
  }

  public void setLineColor(Object color) {
    this.color = color;
  }

  public void setShadow(Object shadow) {
    this.shadow = shadow;
  }

  void write(StringBuilder sb, String side) {
    String name = style instanceof Number ? WmlStrHandler.borderStyleName(((Number) style).intValue()) : String.valueOf(style);
    sb.append("<w:").append(side).append(" w:val=\"").append(name).append("\" w:sz=\"").append(width)
      .append("\" w:space=\"").append(space).append("\" w:color=\"").append(color == null ? "auto" : color).append('"');
    if (Boolean.TRUE.equals(shadow)) sb.append(" w:shadow=\"on\"");
    if (frame) sb.append(" w:frame=\"on\"");
    sb.append("/>");
  }
}
