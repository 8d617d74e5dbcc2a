// Stand-in for com.tf.writefilter.drawing.DrawingAttributes of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.drawing;

/**
 * How a shape sits in the text: floating or in line, wrap type (1 square, 2 tight, 3 and 4 no
 * wrapping, 5 through, 6 top and bottom), wrap side (0 both, 1 left, 2 right, 3 largest),
 * behind the text, anchor lock, overlap, and its layering state.
 */
public class DrawingAttributes {
  private int wrapType, wrapSide, state;
  private boolean floating, behindText, anchorLocked, noOverlap, absolute, flagged, modified, alpha;
  private boolean editable = true;

  public int getWrapType() { return wrapType; }
  public void setWrapType(int wrapType) { this.wrapType = wrapType; }
  public int getWrapSide() { return wrapSide; }
  public void setWrapSide(int wrapSide) { this.wrapSide = wrapSide; }
  public boolean isFloating() { return floating; }
  public void setFloating(boolean floating) { this.floating = floating; }
  public boolean isBehindText() { return behindText; }
  public void setBehindText(boolean behindText) { this.behindText = behindText; }
  public boolean isAnchorLocked() { return anchorLocked; }
  public boolean isLockAnchor() { return anchorLocked; }
  public void setAnchorLocked(boolean anchorLocked) { this.anchorLocked = anchorLocked; }
  public boolean isNoOverlap() { return noOverlap; }
  /** A shape placed absolutely (VML position:absolute) floats over the text. */
  public void setAbsolute(boolean absolute) { this.absolute = floating = absolute; }
  public boolean isFlagged() { return flagged; }
  public void setFlagged(boolean flagged) { this.flagged = flagged; }
  /** The layering state the Order commands set: 3 behind the text, 4 in front of it. */
  public void setState(int state) { this.state = state; behindText = state == 3; }
  public void setModified(boolean modified) { this.modified = modified; }
  public boolean isEditable() { return editable; }
  public boolean hasAlpha() { return alpha; }

  /** Sets the wrapping by the layout dialog's choice: 1 square, 2 tight, 3 behind the text, 4 in front of it. */
  public void setWrapStyle(int style) {
    wrapType = style;
    behindText = style == 3;
  }

  /** True while every value is still the one a new shape has (in line with the text). */
  public boolean isDefault() {
    return wrapType == 0 && wrapSide == 0 && state == 0 && !floating && !behindText && !anchorLocked && !noOverlap && !absolute && !flagged;
  }

  public boolean isEmpty() {
    return isDefault();
  }
}
