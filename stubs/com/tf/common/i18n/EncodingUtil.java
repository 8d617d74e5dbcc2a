// Stand-in for com.tf.common.i18n.EncodingUtil of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.i18n;

public class EncodingUtil {
  public static String getDefaultEncoding() {
    return LanguageProvider.getEncoding();
  }
}
