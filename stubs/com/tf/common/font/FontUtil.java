// Stand-in for com.tf.common.font.FontUtil of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.font;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Fonts from the JDK, made once per name, style and size. */
public class FontUtil {
  private static final Map<String, Font> FONTS = new ConcurrentHashMap<>();
  private static final Map<String, FontInfo> INFOS = new ConcurrentHashMap<>();
  private static final String[][] PREFERRED = {
      {"ko", "Malgun Gothic", "Gulim", "Batang", "NanumGothic", "Noto Sans CJK KR", "UnDotum"},
      {"ja", "MS Mincho", "MS Gothic", "Meiryo", "IPAMincho", "Noto Sans CJK JP", "TakaoGothic"},
      {"zh_TW", "PMingLiU", "MingLiU", "Microsoft JhengHei", "Noto Sans CJK TC", "AR PL UMing TW"},
      {"zh", "SimSun", "Microsoft YaHei", "Noto Sans CJK SC", "WenQuanYi Zen Hei", "AR PL UMing CN"},
      {"", "Times New Roman", "Liberation Serif", "DejaVu Serif"}};

  public static Font getFont(String name, int style, float size) {
    return FONTS.computeIfAbsent(name + '\0' + style + '\0' + size, k -> new Font(name, style, 1).deriveFont(size));
  }

  public static Font createFont(String name, int style, float size) {
    return getFont(name, style, size);
  }

  public static Font deriveFont(String name, int style, float size) {
    return getFont(name, style, size);
  }

  public static FontInfo getFontInfo(String name) {
    return name == null ? new FontInfo(null) : INFOS.computeIfAbsent(name, FontInfo::new);
  }

  public static FontMetrics getFontMetrics(Font font) {
    return FontMetricsCache.getFontMetrics(font);
  }

  public static FontMetrics resolve(Font font) {
    return getFontMetrics(font);
  }

  /**
   * The first installed of the usual fonts for the locale's language; for an East Asian language
   * else the first installed font that covers its script; else the logical font Serif.
   */
  public static String getDefaultFontName(Locale locale) {
    String key = locale.getLanguage() + ("TW".equals(locale.getCountry()) || "HK".equals(locale.getCountry()) ? "_TW" : "");
    String[] row = PREFERRED[PREFERRED.length - 1];
    for (String[] r : PREFERRED) if (r[0].equals(key)) row = r;
    for (int i = 1; i < row.length; i++) {
      Font f = new Font(row[i], Font.PLAIN, 1);
      if (f.getFamily(Locale.ENGLISH).equalsIgnoreCase(row[i])) return f.getFamily();
    }
    if (!row[0].isEmpty()) {
      String[] covering = FontManager.getLocaleFontNames(locale);
      if (covering.length > 0) return covering[0];
    }
    return Font.SERIF;
  }

  /**
   * The system's default East Asian font, the one new documents are hinted to (DocumentStyles2)
   * and dialogs put in the East Asian slot; null where the default locale is not East Asian.
   */
  public static String getDefaultFontName() {
    Locale l = Locale.getDefault();
    return com.tf.common.i18n.LocaleProvider.isFarEast(l) ? getDefaultFontName(l) : null;
  }

  public static Font getDefaultFont() {
    return getFont(getDefaultFontName(Locale.getDefault()), Font.PLAIN, 12f);
  }
}
