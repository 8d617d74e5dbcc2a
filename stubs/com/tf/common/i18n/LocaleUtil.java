// Stand-in for com.tf.common.i18n.LocaleUtil of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.i18n;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class LocaleUtil {
  /** The character between the parts of the locale's short date, such as '/' or '.'. */
  public static int getDateSeparator(Object locale) {
    DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, (Locale) locale);
    if (f instanceof SimpleDateFormat) {
      for (char c : ((SimpleDateFormat) f).toPattern().toCharArray()) {
        if (!Character.isLetter(c) && c != '\'' && c != ' ') return c;
      }
    }
    return '/';
  }

  /** The ISO 639 language code, such as "en". */
  public static String getLanguage(Locale locale) {
    return locale.getLanguage();
  }

  public static String getLanguageCode(Object locale) {
    return ((Locale) locale).getLanguage();
  }
}
