// Stand-in for com.tf.common.util.UrlUtil of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.util;

import java.util.regex.Pattern;

public class UrlUtil {
  // A scheme of two letters or more, so a drive such as "C:/" is not taken for one.
  private static final Pattern URL = Pattern.compile("[A-Za-z][A-Za-z0-9+.-]+:/.*");

  public static boolean isUrl(String s) {
    return s != null && URL.matcher(s).matches();
  }

  public static boolean isRemoteFile(String s) {
    return isUrl(s) && !s.regionMatches(true, 0, "file:", 0, 5);
  }
}
