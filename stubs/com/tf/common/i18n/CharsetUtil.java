// Stand-in for com.tf.common.i18n.CharsetUtil of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.i18n;

import java.util.Locale;

import com.tf.common.font.FontInfo;
import com.tf.common.font.FontUtil;

/** RTF font character sets (\fcharset). */
public class CharsetUtil {
  /**
   * 2 for a symbol font; for an East Asian font the set of the default locale's language where the
   * font covers it, else the first it covers of 129 Korean, 128 Japanese, 134 Simplified and 136
   * Traditional Chinese; 0 (ANSI) for any other font.
   */
  public static int getFontCharset(String fontName) {
    FontInfo f = FontUtil.getFontInfo(fontName);
    if (f.isSymbolFont()) return 2;
    if (!f.isDoubleByte()) return 0;
    Locale l = Locale.getDefault();
    boolean tw = "TW".equals(l.getCountry()) || "HK".equals(l.getCountry());
    switch (l.getLanguage()) {
      case "ko": if (f.isKoreanFont()) return 129; break;
      case "ja": if (f.isJapaneseFont()) return 128; break;
      case "zh": if (tw ? f.isTraditionalChineseFont() : f.isSimplifiedChineseFont()) return tw ? 136 : 134; break;
    }
    return f.isKoreanFont() ? 129 : f.isJapaneseFont() ? 128 : f.isSimplifiedChineseFont() ? 134 : 136;
  }
}
