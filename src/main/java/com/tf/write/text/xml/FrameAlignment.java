/*
 * Holds the fifteen frame attributes in one array and exposes each slot through one or more
 * getters. The private constants index that array in constructor order. Several getters are
 * aliases for the same slot. The *Value getters turn a slot into an int through twips. equals and
 * hashCode compare the whole array, so two frames with equal values in every slot are equal.
 */
package com.tf.write.text.xml;

import java.util.Arrays;

/**
 * The frame a paragraph is placed in (w:framePr): drop cap, size, wrap, anchors, position and
 * alignment. The values are kept as read (strings, or null where absent); the *Value getters read
 * them as twips.
 */
public class FrameAlignment {

  /**
   * The values in constructor order; the index constants below must stay in the same order as the
   * constructor's parameters.
   */
  private final Object[] v;

  private static final int DROP_CAP = 0, LINES = 1, WIDTH = 2, HEIGHT = 3, V_SPACE = 4,
      H_SPACE = 5, WRAP = 6, H_ANCHOR = 7, V_ANCHOR = 8, X = 9, X_ALIGN = 10, Y = 11,
      Y_ALIGN = 12, H_RULE = 13, ANCHOR_LOCK = 14;

  public FrameAlignment(Object dropCap, Object lines, Object width, Object height, Object vSpace,
      Object hSpace, Object wrap, Object hAnchor, Object vAnchor, Object x, Object xAlign,
      Object y, Object yAlign, Object hRule, Object anchorLock) {
    v = new Object[] {dropCap, lines, width, height, vSpace, hSpace, wrap, hAnchor, vAnchor, x,
        xAlign, y, yAlign, hRule, anchorLock};
  }

  /**
   * A Number is truncated with intValue. Other values are trimmed and parsed as a double, then
   * cast, so " 240.7 " gives 240 and a value beyond int range clamps to Integer.MAX_VALUE. Null
   * and unparseable text both give 0, so an absent value reads the same as zero.
   */
  private static int twips(Object o) {
    if (o instanceof Number) {
      return ((Number) o).intValue();
    }
    try {
      return o == null ? 0 : (int) Double.parseDouble(o.toString().trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  public Object getDropCap() { return v[DROP_CAP]; }
  /**
   * Returns the drop cap slot, the same as getDropCap.
   */
  public Object getValue() { return v[DROP_CAP]; }
  public Object getLines() { return v[LINES]; }
  public Object getWidth() { return v[WIDTH]; }
  public Object getHeight() { return v[HEIGHT]; }
  public Object getVSpace() { return v[V_SPACE]; }
  public Object getHSpace() { return v[H_SPACE]; }
  public Object getHorizontalSpace() { return v[H_SPACE]; }
  public Object getWrap() { return v[WRAP]; }
  public Object getWrapAttribute() { return v[WRAP]; }
  /**
   * Four getters read the horizontal anchor slot and three read the vertical one; they differ only
   * in name.
   */
  public Object getHAnchor() { return v[H_ANCHOR]; }
  public Object getHorizontalAnchor() { return v[H_ANCHOR]; }
  public Object getAnchorX() { return v[H_ANCHOR]; }
  public Object getAnchorRelation() { return v[H_ANCHOR]; }
  public Object getVAnchor() { return v[V_ANCHOR]; }
  public Object getVerticalAnchor() { return v[V_ANCHOR]; }
  public Object getSecondaryAnchor() { return v[V_ANCHOR]; }
  public Object getX() { return v[X]; }
  public Object getHorizontalOffsetAttribute() { return v[X]; }
  public int getHorizontalOffsetValue() { return twips(v[X]); }
  public Object getXAlign() { return v[X_ALIGN]; }
  public Object getHorizontalAlign() { return v[X_ALIGN]; }
  public Object getY() { return v[Y]; }
  public Object getVerticalOffsetAttribute() { return v[Y]; }
  public int getVerticalOffsetValue() { return twips(v[Y]); }
  public Object getYAlign() { return v[Y_ALIGN]; }
  public Object getVerticalAlign() { return v[Y_ALIGN]; }
  public Object getHeightRule() { return v[H_RULE]; }
  public Object getSizeRule() { return v[H_RULE]; }
  // the frame layout reads the width and height as its top and bottom distances, the horizontal
  // and vertical space around it as its left and right distances
  public Object getTopDistanceAttribute() { return v[WIDTH]; }
  public int getTopDistanceValue() { return twips(v[WIDTH]); }
  public Object getBottomDistanceAttribute() { return v[HEIGHT]; }
  public int getBottomDistanceValue() { return twips(v[HEIGHT]); }
  public Object getLeftDistanceAttribute() { return v[H_SPACE]; }
  public int getLeftDistanceValue() { return twips(v[H_SPACE]); }
  public Object getRightDistanceAttribute() { return v[V_SPACE]; }
  public int getRightDistanceValue() { return twips(v[V_SPACE]); }

  /** The lock is read as a Boolean ("on", "true" or "1" when it came as text). */
  public Object getAnchorLock() {
    // A lock that is not a string, including null, is returned unchanged. The test is
    // case-sensitive, so "On", "off" or "yes" all give Boolean.FALSE.
    Object lock = v[ANCHOR_LOCK];
    if (lock instanceof String) {
      String s = (String) lock;
      return Boolean.valueOf(s.equals("on") || s.equals("true") || s.equals("1"));
    }
    return lock;
  }

  /** A frame laid out as a frame: one placed on the page, or a drop cap placed by its anchors. */
  public boolean isAnchored() {
    // True when the drop cap is absent or "none", or when either anchor is set. So a drop cap of
    // "drop" with both anchors null is the only kind of case that returns false.
    return v[DROP_CAP] == null || "none".equals(v[DROP_CAP]) || v[H_ANCHOR] != null || v[V_ANCHOR] != null;
  }

  public boolean equals(Object o) {
    // Slots are compared with equals, so the string "0" and the Integer 0 differ even though twips
    // reads both as 0.
    return o instanceof FrameAlignment && Arrays.equals(v, ((FrameAlignment) o).v);
  }

  public int hashCode() {
    // Hashes the same array contents that equals compares, so equal frames hash alike.
    return Arrays.hashCode(v);
  }
}
