// Stand-in for com.tf.common.i18n.LanguageProvider of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.i18n;

import java.nio.charset.Charset;

/** Text encodings: the platform's default charset. */
public class LanguageProvider {
  private static final LanguageProvider INSTANCE = new LanguageProvider();

  public static LanguageProvider getInstance() { return INSTANCE; }

  public String getDefaultEncoding() { return getEncoding(); }

  public static String getEncoding() { return Charset.defaultCharset().name(); }

  /** The encoding of the platform's language, as named in the encoding lists. */
  public static String getLanguage() { return getEncoding(); }
}
