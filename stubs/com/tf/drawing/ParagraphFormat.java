// Stand-in for com.tf.drawing.ParagraphFormat of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

public class ParagraphFormat {
  private boolean widowControl;

  private boolean pageBreakBefore;

  private boolean keepWithNext;

  private boolean keepTogether;

  private boolean inTable;

  private boolean hyphenate;

  private boolean autoSpaceDE;

  private double spacingPoints;

  private int sideBySideImageId;

  private int pictureId;

  private int pageBreak;

  private int noteOffset;

  private int nestingLevel;

  private int lineBreak;

  private int footnoteStyle;

  private NoteInfo footnoteInfo = new NoteInfo(), endnoteInfo = new NoteInfo();

  public NoteInfo getEndnoteInfo() {
    return endnoteInfo;
  }

  public NoteInfo getFootnoteInfo() {
    return footnoteInfo;
  }

  public int getFootnoteStyle() {
    return footnoteStyle;
  }

  public int getLineBreak() {
    return lineBreak;
  }

  public int getNestingLevel() {
    return nestingLevel;
  }

  public int getNoteOffset() {
    return noteOffset;
  }

  public int getPageBreak() {
    return pageBreak;
  }

  public int getPictureId() {
    return pictureId;
  }

  public int getSideBySideImageId() {
    return sideBySideImageId;
  }

  public double getSpacingPoints() {
    return spacingPoints;
  }

  public boolean isAutoSpaceDE() {
    return autoSpaceDE;
  }

  public boolean isHyphenate() {
    return hyphenate;
  }

  public boolean isInTable() {
    return inTable;
  }

  public boolean isKeepTogether() {
    return keepTogether;
  }

  public boolean isKeepWithNext() {
    return keepWithNext;
  }

  public boolean isPageBreakBefore() {
    return pageBreakBefore;
  }

  public boolean isWidowControl() {
    return widowControl;
  }

  /** The numbering of the shape's foot- or endnotes. */
  public static class NoteInfo {
    private int number = 1;

    public int getNumber() {
      return number;
    }
  }
}
