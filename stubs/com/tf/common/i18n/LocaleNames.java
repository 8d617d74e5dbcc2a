// Stand-in for com.tf.common.i18n.LocaleNames of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.i18n;

import java.util.Locale;
import java.util.Map;

/** Windows language identifiers (LCID) of locales. */
public class LocaleNames {
  private static final Map<String, Integer> IDS = Map.ofEntries(
      Map.entry("en", 1033), Map.entry("en_GB", 2057), Map.entry("en_AU", 3081), Map.entry("en_CA", 4105),
      Map.entry("ko", 1042), Map.entry("ja", 1041), Map.entry("zh", 2052), Map.entry("zh_TW", 1028),
      Map.entry("zh_HK", 3076), Map.entry("zh_SG", 4100), Map.entry("de", 1031), Map.entry("fr", 1036),
      Map.entry("fr_CA", 3084), Map.entry("es", 3082), Map.entry("es_MX", 2058), Map.entry("it", 1040),
      Map.entry("pt", 2070), Map.entry("pt_BR", 1046), Map.entry("nl", 1043), Map.entry("sv", 1053),
      Map.entry("da", 1030), Map.entry("no", 1044), Map.entry("nb", 1044), Map.entry("fi", 1035),
      Map.entry("ru", 1049), Map.entry("uk", 1058), Map.entry("pl", 1045), Map.entry("cs", 1029),
      Map.entry("hu", 1038), Map.entry("tr", 1055), Map.entry("el", 1032), Map.entry("ar", 1025),
      Map.entry("he", 1037), Map.entry("iw", 1037), Map.entry("th", 1054), Map.entry("hi", 1081));

  /** The LCID of the locale, or of its language alone; 0 when unknown. */
  public static int getLocaleId(Locale locale) {
    Integer id = IDS.get(locale.getLanguage() + "_" + locale.getCountry());
    if (id == null) id = IDS.get(locale.getLanguage());
    return id == null ? 0 : id;
  }
}
