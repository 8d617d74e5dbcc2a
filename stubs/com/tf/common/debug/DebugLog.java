// Stand-in for com.tf.common.debug.DebugLog of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.debug;

public class DebugLog {
  public static boolean enabled = DebugFlags.enabled;

  public static void log(String message) {
    if (enabled) System.err.println(message);
  }
}
