// Stand-in for com.tf.xcom.ccformat.format.LocaleCodes of the outside library com.tf.xcom, which cannot be had; written from this project's calls.
package com.tf.xcom.ccformat.format;

import java.util.Locale;

public class LocaleCodes {
  /** The upper-case language code, such as "KO" or "JA". */
  public static String getLocaleCode(Locale locale) {
    return locale.getLanguage().toUpperCase(Locale.ROOT);
  }
}
