// Stand-in for com.tf.common.util.DialogInfo of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.util;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

/**
 * A resource bundle with strict getters: a missing key throws MissingResourceException. A String
 * value is split on "|" for getStringArray (an empty one is a list of no items); getTable splits
 * rows, then columns, on the given separators.
 */
public class DialogInfo {
  private final ResourceBundle bundle;

  private DialogInfo(ResourceBundle bundle) {
    this.bundle = bundle;
  }

  public static DialogInfo getBundle(String baseName, Locale locale, ClassLoader loader) {
    return new DialogInfo(ResourceBundle.getBundle(baseName, locale, loader));
  }

  public static DialogInfo getInstance(String baseName, Locale locale, ClassLoader loader) {
    return getBundle(baseName, locale, loader);
  }

  public static DialogInfo load(String baseName, Locale locale, ClassLoader loader) {
    return getBundle(baseName, locale, loader);
  }

  public String getString(String key) {
    Object value = bundle.getObject(key);
    return value instanceof String[] ? String.join("|", (String[]) value) : value.toString();
  }

  public String[] getStringArray(String key) {
    Object value = bundle.getObject(key);
    if (value instanceof String[]) return ((String[]) value).clone();
    return value.toString().isEmpty() ? new String[0] : split(value.toString(), "|");
  }

  public String[][] getTable(String key, String rowSeparator, String columnSeparator) {
    String[] rows = split(getString(key), rowSeparator);
    String[][] table = new String[rows.length][];
    for (int i = 0; i < rows.length; i++) table[i] = split(rows[i], columnSeparator);
    return table;
  }

  public String[][] getStringTable(String key, String rowSeparator, String columnSeparator) {
    return getTable(key, rowSeparator, columnSeparator);
  }

  private static String[] split(String s, String separator) {
    return s.split(Pattern.quote(separator), -1);
  }
}
