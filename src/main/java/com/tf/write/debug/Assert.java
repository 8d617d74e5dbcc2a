/*
 * Throws AssertionFailure for a false condition only if the ASSERT system property had any value
 * when this class loaded. Otherwise every check is a no-op. main shows a true check passing and a
 * false one being printed.
 */
package com.tf.write.debug;

public final class Assert {
  private static final boolean enabled = (null != System.getProperty("ASSERT"));

  public static void assertTrue(boolean condition) {
    if (enabled && (!condition)) {
      throw new AssertionFailure(null);
    }
  }

  public static void assertTrueWithMessage(boolean condition, String message) {
    if (enabled && (!condition)) {
      throw new AssertionFailure(message);
    }
  }

  public static void main(String[] args) {
    try {
      assertTrueWithMessage(true, "never show this");
      assertTrueWithMessage(false, "never show this");
    } catch (AssertionFailure e) {
      System.out.println(e);
    }
  }
}
