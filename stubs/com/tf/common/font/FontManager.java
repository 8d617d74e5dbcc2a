// Stand-in for com.tf.common.font.FontManager of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.font;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The fonts installed for the JDK. */
public class FontManager {
  private static final String[] LOGICAL = {Font.DIALOG, Font.DIALOG_INPUT, Font.MONOSPACED, Font.SANS_SERIF, Font.SERIF};
  private static String[] names;

  /** Installed font families (logical fonts left out), sorted. */
  public static synchronized String[] getFontNames() {
    if (names == null) {
      List<String> logical = Arrays.asList(LOGICAL);
      names = Arrays.stream(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames())
          .filter(n -> !logical.contains(n)).toArray(String[]::new);
    }
    return names.clone();
  }

  public static String[] getLogicalFontNames() {
    return LOGICAL.clone();
  }

  /** Installed fonts that cover the script of the locale's language (Korean, Japanese or Chinese). */
  public static String[] getLocaleFontNames(Locale locale) {
    boolean traditional = Locale.TRADITIONAL_CHINESE.equals(locale) || "TW".equals(locale.getCountry()) || "HK".equals(locale.getCountry());
    List<String> result = new ArrayList<>();
    for (String name : getFontNames()) {
      FontInfo f = FontUtil.getFontInfo(name);
      switch (locale.getLanguage()) {
        case "ko": if (f.isKoreanFont()) result.add(name); break;
        case "ja": if (f.isJapaneseFont()) result.add(name); break;
        case "zh": if (traditional ? f.isTraditionalChineseFont() : f.isSimplifiedChineseFont()) result.add(name); break;
        default: if (!f.isSymbolFont()) result.add(name);
      }
    }
    return result.toArray(new String[0]);
  }

  public static Font getFont(String name, int style, float size) {
    return FontUtil.getFont(name, style, size);
  }

  public static FontInfo getFontInfo(String name) {
    return FontUtil.getFontInfo(name);
  }
}
