// Stand-in for com.tf.common.i18n.LanguageCodes of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.i18n;

import java.util.Locale;

public class LanguageCodes {
  /** The ISO 639 language code, such as "en". */
  public static String fromLocale(Locale locale) {
    return LocaleUtil.getLanguage(locale);
  }
}
