package com.tf.write.text.xml.vml;

import java.awt.Color;

/**
 * Stroke properties of a VML shape.
 */
public class Stroke2 implements VmlProperty {
  // join style
  public static final int JOIN_ROUND = 0;
  /**
   * Each index constant matches the position of its name in JOIN_NAMES, so VmlParser.parseEnum can
   * map a name back to its constant; keep the two in step.
   */
  public static final int JOIN_BEVEL = 1;
  public static final int JOIN_MITER = 2;
  public static final String[] JOIN_NAMES = new String[] { "round", "bevel",
      "miter" };

  // end cap style
  public static final int CAP_FLAT = 0;
  /**
   * Indices match CAP_NAMES positions; reordering either side changes which cap a parsed name
   * selects.
   */
  public static final int CAP_SQUARE = 1;
  public static final int CAP_ROUND = 2;
  public static final String[] CAP_NAMES = new String[] { "flat", "square",
      "round" };

  // dash style
  public static final int DASH_SOLID = 0;
  /**
   * Indices match DASH_NAMES positions. DASH_SYS_DOT and DASH_SYS_DASH share the name "1 1", so
   * parseEnum on "1 1" always returns DASH_SYS_DOT, the first match.
   */
  public static final int DASH_SYS_DOT = 1;
  public static final int DASH_SYS_DASH = 2;
  public static final int DASH_DASH = 3;
  public static final int DASH_DASH_DOT = 4;
  public static final int DASH_LONG_DASH = 5;
  public static final int DASH_LONG_DASH_DOT = 6;
  public static final int DASH_LONG_DASH_DOT_DOT = 7;
  public static final String[] DASH_NAMES = new String[] { "solid", "1 1",
      "1 1", "dash", "dashDot", "longDash", "longDashDot", "longDashDotDot" };

  // arrow style
  public static final int ARROW_NONE = 0;
  /**
   * Indices match ARROW_NAMES positions; parseEnum with the default fallback yields ARROW_NONE (0)
   * for an unknown name.
   */
  public static final int ARROW_BLOCK = 1;
  public static final int ARROW_OPEN = 2;
  public static final int ARROW_CLASSIC = 3;
  public static final int ARROW_DIAMOND = 4;
  public static final int ARROW_OVAL = 5;
  public static final int ARROW_CHEVRON = 6;
  public static final int ARROW_DOUBLE_CHEVRON = 7;
  public static final String[] ARROW_NAMES = new String[] { "none", "block",
      "open", "classic", "diamond", "oval", "chevron", "doublechevron" };

  // line style
  public static final int LINE_SINGLE = 0;
  public static final int LINE_THIN_THIN = 1;
  public static final int LINE_THIN_THICK = 2;
  public static final int LINE_THICK_THIN = 3;
  public static final int LINE_THICK_BETWEEN_THIN = 4;
  public static final String[] LINE_NAMES = new String[] { "single",
      "thinthin", "thinthick", "thickthin", "thickbetweenthin" };

  // arrow width
  public static final int ARROW_WIDTH_NONE = 0;
  public static final int ARROW_WIDTH_NARROW = 1;
  public static final int ARROW_WIDTH_MEDIUM = 2;
  public static final int ARROW_WIDTH_WIDE = 3;
  public static final String[] ARROW_WIDTH_NAMES = new String[] { "none",
      "narrow", "medium", "wide" };

  // arrow length
  public static final int ARROW_LENGTH_NONE = 0;
  public static final int ARROW_LENGTH_SHORT = 1;
  public static final int ARROW_LENGTH_MEDIUM = 2;
  public static final int ARROW_LENGTH_LONG = 3;
  public static final String[] ARROW_LENGTH_NAMES = new String[] { "none",
      "short", "medium", "long" };

  // Shape id
  private String shapeId;
  // On
  private boolean enabled = true;
  // Weight
  private int weight = 20;
  // Color
  private Color color = Color.black;
  // Second color in double strokes
  private Color secondColor;
  // Opacity
  private float opacity = 1.0f;
  // Line style for double strokes
  private int style = LINE_SINGLE;
  // Miter limit for joins
  private float miterLimit = 8.0f;
  // Join style for segments
  private int joinStyle = JOIN_ROUND;
  // Line end caps
  private int endCap = CAP_FLAT;
  // Dash style for dashed strokes
  private int dashStyle = DASH_SOLID;
  // Fill type. Determines how reference image is used.
  private int fillType = 0;
  // Reference image for texture
  private String src;
  // Image size for texture
  private String imageSize = "auto";
  // Determines how a texture is aligned to the shape
  private boolean imageAlignShape = true;
  // Start arrow
  private int startArrow = ARROW_NONE;
  // Start arrow width
  private int startArrowWidth = ARROW_WIDTH_MEDIUM;
  // Start arrow length
  private int startArrowLength = ARROW_LENGTH_MEDIUM;
  // End arrow
  private int endArrow = ARROW_NONE;
  // End arrow width
  private int endArrowWidth = ARROW_WIDTH_MEDIUM;
  // End arrow length
  private int endArrowLength = ARROW_LENGTH_MEDIUM;

  /**
   * Gets Shape id
   * 
   * @return String
   */
  public String getShapeId() {
    // May be null until setShapeId is called; toString prints it as "null".
    return shapeId;
  }

  /**
   * On
   * 
   * @return boolean
   */
  public boolean isEnabled() {
    return enabled;
  }

  /**
   * Weight
   * 
   * @return int
   */
  public int getWeight() {
    // Stored as a plain int with a default of 20; no unit conversion happens in this class.
    return weight;
  }

  /**
   * Color
   * 
   * @return Color
   */
  public Color getColor() {
    // Defaults to black but the setter accepts null, so callers should not assume a non-null
    // value.
    return color;
  }

  /**
   * Second color. Determines the second color in a double stroke.
   * 
   * @return Color Second color in double strokes
   */
  public Color getSecondColor() {
    // Null unless set; only meaningful when the style is one of the double-line styles.
    return secondColor;
  }

  /**
   * Opacity
   * 
   * @return float
   */
  public float getOpacity() {
    // Stored unchecked; the default of 1.0 is fully opaque and nothing here clamps values outside
    // 0 to 1.
    return opacity;
  }

  /**
   * Line style. Determines which double stroke pattern is being used, for
   * example; a thin line between two thicker lines.
   * 
   * @return int Line style
   */
  public int getStyle() {
    // Holds one of the LINE_* constants; the setter does not validate the range.
    return style;
  }

  /**
   * Miter limit. Determines how long the spike on a miter join can be.
   * 
   * @return float (default=8)
   */
  public float getMiterLimit() {
    // Only relevant when the join style is JOIN_MITER.
    return miterLimit;
  }

  /**
   * Join style. Determines how line segments are connected.
   * @return int Join style
   */
  public int getJoinStyle() {
    // Holds one of the JOIN_* constants, JOIN_ROUND by default; unvalidated.
    return joinStyle;
  }

  /**
   * End caps. Determines how the line ends are capped.
   * @return int Line end caps
   */
  public int getEndCap() {
    // Holds one of the CAP_* constants, CAP_FLAT by default.
    return endCap;
  }

  /**
   * Dash style. Determines which dash sequence is used.
   * @return int Dash style for dashed strokes
   */
  public int getDashStyle() {
    // Holds one of the DASH_* constants, DASH_SOLID by default.
    return dashStyle;
  }

  /**
   * Fill type. Determines how reference image is used.
   * @return int Fill type for texture
   */
  public int getFillType() {
    // Raw int with no named constants here; defaults to 0.
    return fillType;
  }

  /**
   * Reference image.
   * @return String Reference image for texture
   */
  public String getSrc() {
    return src;
  }

  /**
   * Image size. Size of the texture.
   * @return String image size
   */
  public String getImageSize() {
    // Kept as the raw string, "auto" by default, and is not parsed here.
    return imageSize;
  }

  /**
   * Image alignment. Determines how a texture is aligned to the shape.
   * @return boolean Image alignment
   */
  public boolean isImageAlignShape() {
    return imageAlignShape;
  }

  /**
   * Start arrow. Which type of arrow to start the line with.
   * @return int Start arrow
   */
  public int getStartArrow() {
    // Holds one of the ARROW_* constants, ARROW_NONE by default.
    return startArrow;
  }

  /**
   * Start arrow width. Arrow width
   * @return int Start arrow width
   */
  public int getStartArrowWidth() {
    return startArrowWidth;
  }

  /**
   * Start arrow length. Arrow length
   * @return int Start arrow length
   */
  public int getStartArrowLength() {
    return startArrowLength;
  }

  /**
   * End arrow. Which type of arrow to end the line with.
   * @return int End arrow
   */
  public int getEndArrow() {
    return endArrow;
  }

  /**
   * End arrow width. Arrow width
   * @return int End arrow width
   */
  public int getEndArrowWidth() {
    return endArrowWidth;
  }

  /**
   * End arrow length. Arrow length
   * @return int End arrow length
   */
  public int getEndArrowLength() {
    return endArrowLength;
  }

  /**
   * Shape id
   * @param shapeId
   */
  public void setShapeId(String shapeId) {
    this.shapeId = shapeId;
  }

  /**
   * On
   * @param enabled
   */
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * Weight
   * @param weight The weight to set.
   */
  public void setWeight(int weight) {
    this.weight = weight;
  }

  /**
   * Color
   * @param color The color to set.
   */
  public void setColor(Color color) {
    this.color = color;
  }

  /**
   * Second color
   * @param secondColor The second color to set.
   */
  public void setSecondColor(Color secondColor) {
    this.secondColor = secondColor;
  }

  /**
   * Opacity
   * @param opacity The opacity to set.
   */
  public void setOpacity(float opacity) {
    this.opacity = opacity;
  }

  /**
   * Line style
   * @param lineStyle
   */
  public void setStyle(int lineStyle) {
    this.style = lineStyle;
  }

  /**
   * Miter limit
   * @param miterLimit The miterLimit to set.
   */
  public void setMiterLimit(float miterLimit) {
    this.miterLimit = miterLimit;
  }

  /**
   * Join style
   * @param joinStyle The joinStyle to set.
   */
  public void setJoinStyle(int joinStyle) {
    this.joinStyle = joinStyle;
  }

  /**
   * End caps
   * @param endCap The endCap to set.
   */
  public void setEndCap(int endCap) {
    this.endCap = endCap;
  }

  /**
   * Dash style
   * @param dashStyle The dashStyle to set.
   */
  public void setDashStyle(int dashStyle) {
    this.dashStyle = dashStyle;
  }

  /**
   * Fill type
   * @param fillType The fillType to set.
   */
  public void setFillType(int fillType) {
    this.fillType = fillType;
  }

  /**
   * Reference image
   * @param src The src to set.
   */
  public void setSrc(String src) {
    this.src = src;
  }

  /**
   * Image size
   * @param imageSize The imageSize to set.
   */
  public void setImageSize(String imageSize) {
    this.imageSize = imageSize;
  }

  /**
   * Image alignment
   * @param imageAlignShape The imageAlignShape to set.
   */
  public void setImageAlignShape(boolean imageAlignShape) {
    this.imageAlignShape = imageAlignShape;
  }

  /**
   * Start arrow
   * @param startArrow The startArrow to set.
   */
  public void setStartArrow(int startArrow) {
    this.startArrow = startArrow;
  }

  /**
   * Start arrow width
   * @param startArrowWidth The startArrowWidth to set.
   */
  public void setStartArrowWidth(int startArrowWidth) {
    this.startArrowWidth = startArrowWidth;
  }

  /**
   * Start arrow length
   * @param startArrowLength The startArrowLength to set.
   */
  public void setStartArrowLength(int startArrowLength) {
    this.startArrowLength = startArrowLength;
  }

  /**
   * End arrow
   * @param endArrow The endArrow to set.
   */
  public void setEndArrow(int endArrow) {
    this.endArrow = endArrow;
  }

  /**
   * End arrow width
   * @param endArrowWidth The endArrowWidth to set.
   */
  public void setEndArrowWidth(int endArrowWidth) {
    this.endArrowWidth = endArrowWidth;
  }

  /**
   * End arrow length
   * @param endArrowLength The endArrowLength to set.
   */
  public void setEndArrowLength(int endArrowLength) {
    this.endArrowLength = endArrowLength;
  }

  /**
   * Debug text only; ints are printed as indexes, not as their names from the *_NAMES arrays.
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("[Stroke:").append(",id=").append(shapeId).append(",on=")
        .append(enabled).append(",weight=").append(weight).append(",color=")
        .append(color).append(",color2=").append(secondColor)
        .append(",opacity=").append(opacity).append(",style=").append(style)
        .append(",miterlimit=").append(miterLimit).append(",joinstyle=")
        .append(joinStyle).append(",endcap=").append(endCap).append(
            ",dashstyle=").append(dashStyle).append(",filltype=").append(
            fillType).append(",src=").append(src).append(",imagesize=").append(
            imageSize).append(",imagealignshape=").append(imageAlignShape)
        .append(",startarrow=").append(startArrow).append(
            ",startarrowwidth=").append(startArrowWidth).append(
            ",startarrowlength=").append(startArrowLength).append(
            ",endarrow=").append(endArrow).append(",endarrowwidth=").append(
            endArrowWidth).append(",endarrowlength=").append(endArrowLength)
        .append("]");

    return buf.toString();
  }
}
