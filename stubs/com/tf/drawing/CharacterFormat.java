// Stand-in for com.tf.drawing.CharacterFormat of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

public class CharacterFormat {
  private int underline;

  private int strike;

  private int spacing;

  private double smallCaps;

  private double shadowText;

  private double scale;

  private double outline;

  private int italic;

  private MsoColor highlightInfo = new MsoColor(null);

  private double hidden;

  private int fontSize;

  private double fontName;

  private com.tf.common.font.FontInfo fontInfo = new com.tf.common.font.FontInfo(null);

  private double emboss;

  private double caps;

  private int bold;

  private double allCaps;

  public double getAllCaps() {
    return allCaps;
  }

  public int getBold() {
    return bold;
  }

  public double getCaps() {
    return caps;
  }

  public double getEmboss() {
    return emboss;
  }

  public com.tf.common.font.FontInfo getFontInfo() {
    return fontInfo;
  }

  public double getFontName() {
    return fontName;
  }

  public int getFontSize() {
    return fontSize;
  }

  public double getHidden() {
    return hidden;
  }

  public MsoColor getHighlightInfo() {
    return highlightInfo;
  }

  public int getItalic() {
    return italic;
  }

  public double getOutline() {
    return outline;
  }

  public double getScale() {
    return scale;
  }

  public double getShadowText() {
    return shadowText;
  }

  public double getSmallCaps() {
    return smallCaps;
  }

  public int getSpacing() {
    return spacing;
  }

  public int getStrike() {
    return strike;
  }

  public int getUnderline() {
    return underline;
  }
}
