/*
 * A value object of four nullable side borders and three int settings, with a field-by-field
 * equality test and a deep copy.
 */
package com.tf.write.text.xml;

import java.util.Objects;

/**
 * The page borders of a section (w:pgBorders): one border per side (top, left, bottom, right; null
 * where a side has none), the pages they apply to (kind: 0 every page, 1 first page, 2 all but the
 * first), what their distance is measured from and whether they are drawn in front of the text.
 */
public class ColumnLayout {

  /**
   * Public and mutable, so callers may set slots directly. The length of 4 is what isSameAs and
   * copy loop over.
   */
  public BorderFormat[] sideBorders = new BorderFormat[4];

  private int kind;
  private int offsetFrom;
  private int placement;

  public int getKind() {
    return kind;
  }

  public void setKind(int kind) {
    this.kind = kind;
  }

  /** 0: distance from the text, 1: from the page edge. */
  public int getOffsetFrom() {
    return offsetFrom;
  }

  /** 0: in front of the text, 1: behind it. */
  public int getPlacement() {
    return placement;
  }

  /** Whether the two set the same borders; none (null) is the same as a set without borders. */
  public boolean isSameAs(ColumnLayout other) {
    // A null argument compares as a fresh instance, with every int 0 and every side null. So
    // isSameAs(null) is true only for a layout in that default state.
    if (other == null) {
      other = new ColumnLayout();
    }
    if (kind != other.kind || offsetFrom != other.offsetFrom
        || placement != other.placement) {
      return false;
    }
    for (int i = 0; i < sideBorders.length; i++) {
      // Objects.equals treats two nulls as equal and otherwise defers to BorderFormat.equals.
      if (!Objects.equals(sideBorders[i], other.sideBorders[i])) {
        return false;
      }
    }
    return true;
  }

  public ColumnLayout copy() {
    ColumnLayout c = new ColumnLayout();
    c.kind = kind;
    c.offsetFrom = offsetFrom;
    c.placement = placement;
    for (int i = 0; i < sideBorders.length; i++) {
      // Each non-null border is replaced by the result of its own copy() rather than shared with
      // this layout.
      c.sideBorders[i] = sideBorders[i] == null ? null : sideBorders[i].copy();
    }
    return c;
  }
}
