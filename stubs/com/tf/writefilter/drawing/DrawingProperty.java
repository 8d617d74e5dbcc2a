// Stand-in for com.tf.writefilter.drawing.DrawingProperty of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.drawing;

/**
 * Where a floating shape or table sits: horizontal and vertical alignment (0 by offset, 1 left or
 * top, 2 center, 3 right or bottom, 4 inside, 5 outside) relative to a reference (0 margin,
 * 1 page, 2 column or paragraph, 3 character or line), offsets, wrap mode and wrap distances
 * (EMU, as Office shapes keep them).
 */
public class DrawingProperty {
  private int horizontalAlign, verticalAlign, horizontalRelative, verticalRelative, offsetX, offsetY, wrapMode;
  private int gapTop, gapBottom, gapLeft = 114300;
  private boolean allowOverlap, layoutInCell, modified;

  public int getHorizontalAlign() { return horizontalAlign; }
  public int getHorizontalAlignment() { return horizontalAlign; }
  public int getAlignment() { return horizontalAlign; }
  public void setHorizontalAlign(int align) { horizontalAlign = align; }
  public void setHorizontalAlignment(int align) { horizontalAlign = align; }
  public int getVerticalAlign() { return verticalAlign; }
  public int getVerticalAlignment() { return verticalAlign; }
  public void setVerticalAlign(int align) { verticalAlign = align; }
  public void setVerticalAlignment(int align) { verticalAlign = align; }
  public int getHorizontalRelative() { return horizontalRelative; }
  public void setHorizontalRelative(int relative) { horizontalRelative = relative; }
  public int getVerticalRelative() { return verticalRelative; }
  public void setVerticalRelative(int relative) { verticalRelative = relative; }
  public int getOffsetX() { return offsetX; }
  public int getOffsetY() { return offsetY; }
  public int getWrapMode() { return wrapMode; }
  /** The value the header and footer layout reads under DrawingKeys.WRAP_TYPE: the vertical reference. */
  public int getValue() { return verticalRelative; }
  public int getGapTop() { return gapTop; }
  public int getGapBottom() { return gapBottom; }
  public int getGapLeft() { return gapLeft; }
  public boolean isAllowOverlap() { return allowOverlap; }
  public void setAllowOverlap(boolean allowOverlap) { this.allowOverlap = allowOverlap; }
  public boolean isLayoutInCell() { return layoutInCell; }
  public void setLayoutInCell(boolean layoutInCell) { this.layoutInCell = layoutInCell; }
  public void setModified(boolean modified) { this.modified = modified; }

  /** True when the position is given by an alignment or an offset. */
  public boolean isPositioned() {
    return horizontalAlign != 0 || verticalAlign != 0 || offsetX != 0 || offsetY != 0;
  }

  /** True when a position is set at all, so the object is placed by it. */
  public boolean isEnabled() {
    return isPositioned() || horizontalRelative != 0 || verticalRelative != 0;
  }

  public boolean isDefault() {
    return !isEnabled() && wrapMode == 0 && !allowOverlap && !layoutInCell;
  }
}
