/*
 * Debug checks for dialog code: the two assert helpers prefix "UI assertion failed" to the message
 * and pass it to printError. printError writes to DebugFlags.ERR_STREAM only when the condition is
 * false, and adds the calling stack when trace is set.
 */
package com.tf.write.ui.dlg;

import com.tf.write.debug.DebugFlags;

/** Checks and messages of the dialogs and fields while debugging; they print to the error stream. */
public final class UiAssert {
  public static final boolean DEBUG = DebugFlags.DEBUG_ENABLED;

  private UiAssert() {
  }

  public static void assertUiWithMessageAndTrace(boolean condition, String message, boolean trace) {
    printError(condition, "UI assertion failed: " + message, trace);
  }

  public static void assertUiAndTrace(boolean condition, boolean trace) {
    printError(condition, "UI assertion failed", trace);
  }

  /** Prints the message (with the calling stack when trace is set) unless the condition holds. */
  public static void printError(boolean condition, String message, boolean trace) {
    if (condition) return;
    DebugFlags.ERR_STREAM.println(message);
    // The Throwable is made only to capture the calling stack. It is printed and never thrown, so
    // a failed check does not interrupt the dialog.
    if (trace) new Throwable(message).printStackTrace(DebugFlags.ERR_STREAM);
  }

  /**
   * This overload always prints and never adds a stack trace.
   */
  public static void printError(String message) {
    DebugFlags.ERR_STREAM.println(message);
  }
}
