// Stand-in for com.tf.common.font.FontInfo of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.font;

import java.awt.Font;
import java.awt.FontMetrics;

/** What an installed font covers, read from the JDK's font. */
public class FontInfo {
  private final String name;
  private final boolean korean, japanese, simplifiedChinese, traditionalChinese, symbol, fixedWidth;

  public FontInfo(String name) {
    this.name = name;
    Font f = new Font(name, Font.PLAIN, 12);
    korean = f.canDisplay('\uAC00');
    japanese = f.canDisplay('\u3042');
    simplifiedChinese = f.canDisplay('\u8FD9');
    traditionalChinese = f.canDisplay('\u5011');
    symbol = !f.canDisplay('a') || name.toLowerCase().matches(".*(symbol|dingbat|wingding|webding).*");
    FontMetrics fm = FontMetricsCache.getFontMetrics(f);
    fixedWidth = fm.charWidth('i') == fm.charWidth('W') && fm.charWidth('i') == fm.charWidth('.');
  }

  public String getFontName() { return name; }
  public boolean isKoreanFont() { return korean; }
  public boolean isJapaneseFont() { return japanese; }
  public boolean isSimplifiedChineseFont() { return simplifiedChinese; }
  public boolean isTraditionalChineseFont() { return traditionalChinese; }
  public boolean isDoubleByte() { return korean || japanese || simplifiedChinese || traditionalChinese; }
  public boolean isSymbolFont() { return symbol; }
  public boolean isFixedWidth() { return fixedWidth; }
  public boolean isProportional() { return !fixedWidth; }
  /** Fonts for vertical writing are named with a leading "@". */
  public boolean isVerticalText() { return name.startsWith("@"); }
}
