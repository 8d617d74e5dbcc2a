// Stand-in for com.tf.writefilter.xmlmodel.w.RunNode of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

import java.awt.Color;

/** A run of the WordprocessingML model: its text and character formats (w:r). */
public class RunNode {
  private String text = "";
  private boolean bold, italic;
  private String underline, font;
  private int size;
  private Color color;
  private SectionProperties section;

  public void setSectionProperties(SectionProperties section) {
    this.section = section;
  }

  SectionProperties getSectionProperties() {
    return section;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setBold(boolean bold) {
    this.bold = bold;
  }

  public void setItalic(boolean italic) {
    this.italic = italic;
  }

  /** Sets the underline type by its WordprocessingML name (UnderlineValues); null or "none" for none. */
  public void setUnderline(String underline) {
    this.underline = underline;
  }

  /** Sets the font size in half points; 0 keeps the style's size. */
  public void setFontSize(int halfPoints) {
    this.size = halfPoints;
  }

  public void setFont(String font) {
    this.font = font;
  }

  public String getFont() {
    return font;
  }

  /** Sets the text colour; null keeps the automatic colour. */
  public void setColor(Color color) {
    this.color = color;
  }

  void writeProperties(StringBuilder sb) {
    sb.append("<w:rPr>");
    if (font != null) {
      String f = WordMLDocument.escape(font);
      sb.append("<w:rFonts w:ascii=\"").append(f).append("\" w:fareast=\"").append(f).append("\" w:h-ansi=\"")
        .append(f).append("\" w:cs=\"").append(f).append("\"/><wx:font wx:val=\"").append(f).append("\"/>");
    }
    if (bold) sb.append("<w:b/>");
    if (italic) sb.append("<w:i/>");
    if (color != null) sb.append("<w:color w:val=\"").append(String.format("%06X", color.getRGB() & 0xFFFFFF)).append("\"/>");
    if (size > 0) sb.append("<w:sz w:val=\"").append(size).append("\"/><w:sz-cs w:val=\"").append(size).append("\"/>");
    if (underline != null && !underline.equals("none")) sb.append("<w:u w:val=\"").append(underline).append("\"/>");
    sb.append("</w:rPr>");
  }

  /** Writes the run; tabs, line and page breaks in the text become w:tab and w:br, other control characters are dropped. */
  void write(StringBuilder sb) {
    sb.append("<w:r>");
    writeProperties(sb);
    StringBuilder t = new StringBuilder();
    for (int i = 0; i <= text.length(); i++) {
      char c = i < text.length() ? text.charAt(i) : 0;
      if (c >= 0x20 && c != 0xFFFE && c != 0xFFFF) {
        t.append(c);
        continue;
      }
      if (t.length() > 0) sb.append("<w:t>").append(WordMLDocument.escape(t.toString())).append("</w:t>");
      t.setLength(0);
      if (c == '\t') sb.append("<w:tab/>");
      else if (c == '\n' || c == 0x0B) sb.append("<w:br/>");
      else if (c == '\f') sb.append("<w:br w:type=\"page\"/>");
    }
    sb.append("</w:r>");
  }
}
