// Stand-in for com.tf.common.manager.ResourceManager of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.manager;

/** Resolves the product-name tokens (such as @@TFWRITE@@) that strings and bundle values carry. */
public class ResourceManager {
  private static final String[][] TOKENS = {{"@@TFWRITE@@", "Write"}, {"@@WRITE@@", "Write"}};

  public static String resolveString(String s) {
    if (s == null) return null;
    for (String[] t : TOKENS) s = s.replace(t[0], t[1]);
    return s;
  }

  public static String getString(String s) {
    return resolveString(s);
  }

  public static String getProductName(String token) {
    return resolveString(token);
  }

  public static String a(String s) {
    return resolveString(s);
  }
}
