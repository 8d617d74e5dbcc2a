// Stand-in for com.tf.writefilter.Assertions of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter;

/** Checks made by the filter and export code; off unless the matching system property is set. */
public class Assertions {
  public static final boolean enabled = Boolean.getBoolean("writefilter.assert");
  public static final boolean DEBUG = Boolean.getBoolean("writefilter.debug");
  public static final boolean debug = DEBUG;

  public static void check(boolean condition, String message) {
    check(condition, message, false);
  }

  /** Reports a condition that does not hold; with trace set the report carries the caller's stack. */
  public static void check(boolean condition, String message, boolean trace) {
    if (condition) return;
    if (trace) new Throwable("assertion failed: " + message).printStackTrace();
    else System.err.println("assertion failed: " + message);
  }
}
