// Stand-in for com.tf.common.i18n.CodePageUtil of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.i18n;

import java.util.Locale;
import java.util.Map;

/** Windows ANSI code pages. */
public class CodePageUtil {
  private static final Map<String, Integer> PAGES = Map.ofEntries(
      Map.entry("ko", 949), Map.entry("ja", 932), Map.entry("zh", 936), Map.entry("zh_TW", 950), Map.entry("zh_HK", 950),
      Map.entry("th", 874), Map.entry("ru", 1251), Map.entry("uk", 1251), Map.entry("bg", 1251), Map.entry("sr", 1251),
      Map.entry("el", 1253), Map.entry("tr", 1254), Map.entry("he", 1255), Map.entry("iw", 1255), Map.entry("ar", 1256),
      Map.entry("fa", 1256), Map.entry("ur", 1256), Map.entry("lt", 1257), Map.entry("lv", 1257), Map.entry("et", 1257),
      Map.entry("vi", 1258), Map.entry("pl", 1250), Map.entry("cs", 1250), Map.entry("sk", 1250), Map.entry("hu", 1250),
      Map.entry("sl", 1250), Map.entry("hr", 1250), Map.entry("ro", 1250));

  /** The code page of the default locale's language; 1252 (Western) for any other. */
  public static int getDefaultCodePage() {
    Locale l = Locale.getDefault();
    Integer page = PAGES.get(l.getLanguage() + "_" + l.getCountry());
    if (page == null) page = PAGES.get(l.getLanguage());
    return page == null ? 1252 : page;
  }
}
