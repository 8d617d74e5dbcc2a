/*
 * Compile-time switches copied from DebugFlags, with TRACE_ENABLED following the same flag as
 * ENABLED, plus two identical checks that throw AssertionFailure with a null message whenever the
 * condition is false.
 */
package com.tf.write.debug;

/**
 * Switches for the layout code's checks and traces. Callers test a switch before they check, so a
 * failed check always throws.
 */
public final class Debug {
  public static final boolean ENABLED = DebugFlags.DEBUG_ENABLED;
  public static final boolean ASSERTIONS_ENABLED = DebugFlags.DEBUG_ASSERTS;
  public static final boolean TRACE_ENABLED = DebugFlags.DEBUG_ENABLED;

  private Debug() {
  }

  public static void assertTrue(boolean condition) {
    if (!condition) {
      throw new AssertionFailure(null);
    }
  }

  public static void check(boolean condition) {
    if (!condition) {
      throw new AssertionFailure(null);
    }
  }
}
