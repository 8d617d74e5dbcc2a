// Stand-in for com.tf.common.font.FontInfo of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.font;

import java.awt.Font;
import java.awt.FontMetrics;

/** A font with a size and colour, and what the installed font covers, read from the JDK's font (for a font not installed, from its name's script). */
public class FontInfo {
  private final String name;
  private final int size, rgb;
  private final boolean korean, japanese, simplifiedChinese, traditionalChinese, symbol, fixedWidth;

  public FontInfo(String name) {
    this(name, 0, 0);
  }

  /** rgb: the colour as 0xRRGGBB. */
  public FontInfo(String name, int size, int rgb) {
    this.name = name;
    this.size = size;
    this.rgb = rgb;
    Font f = new Font(name, Font.PLAIN, 12);
    // a name no installed font has (the JDK falls back to Dialog) is judged by the script it is written in
    String other = name == null || f.getFamily().equalsIgnoreCase(name) || f.getFontName().equalsIgnoreCase(name) ? null : name;
    korean = other == null ? f.canDisplay('\uAC00') : other.matches(".*\\p{IsHangul}.*");
    japanese = other == null ? f.canDisplay('\u3042') : other.matches(".*[\\p{IsHiragana}\\p{IsKatakana}].*");
    simplifiedChinese = other == null ? f.canDisplay('\u8FD9') : !korean && !japanese && other.matches(".*\\p{IsHan}.*");
    traditionalChinese = other == null ? f.canDisplay('\u5011') : simplifiedChinese;
    symbol = !f.canDisplay('a') || String.valueOf(name).toLowerCase().matches(".*(symbol|dingbat|wingding|webding).*");
    FontMetrics fm = FontMetricsCache.getFontMetrics(f);
    fixedWidth = fm.charWidth('i') == fm.charWidth('W') && fm.charWidth('i') == fm.charWidth('.');
  }

  public String getFontName() { return name; }
  public int getSize() { return size; }
  public int getRgb() { return rgb; }
  public boolean isKoreanFont() { return korean; }
  public boolean isJapaneseFont() { return japanese; }
  public boolean isSimplifiedChineseFont() { return simplifiedChinese; }
  public boolean isTraditionalChineseFont() { return traditionalChinese; }
  public boolean isDoubleByte() { return korean || japanese || simplifiedChinese || traditionalChinese; }
  public boolean isSymbolFont() { return symbol; }
  public boolean isFixedWidth() { return fixedWidth; }
  public boolean isProportional() { return !fixedWidth; }
  /** Fonts for vertical writing are named with a leading "@". */
  public boolean isVerticalText() { return name != null && name.startsWith("@"); }
}
