// Stand-in for com.tf.common.debug.DebugFlags of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.debug;

/** Debug switches, all on when the JVM runs with -Dcom.tf.common.debug=true. */
public class DebugFlags {
  public static boolean enabled = Boolean.getBoolean("com.tf.common.debug");
  public static boolean DEBUG = enabled;
  public static boolean DEBUG_ASSERTS = enabled;
  public static boolean debug = enabled;

  public static void log(String message) {
    if (enabled) System.err.println(message);
  }

  public static void trace(Object message) {
    if (enabled) System.err.println("[trace] " + message);
  }
}
