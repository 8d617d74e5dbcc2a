// Stand-in for com.tf.common.util.StringUtil of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.util;

import java.util.regex.Pattern;

public class StringUtil {
  private static final Pattern ESCAPE = Pattern.compile("%[0-9A-Fa-f]{2}");

  /** Whether the string holds URL escapes such as %20. */
  public static boolean isEncoded(String s) {
    return s != null && ESCAPE.matcher(s).find();
  }
}
