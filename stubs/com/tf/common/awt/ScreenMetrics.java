// Stand-in for com.tf.common.awt.ScreenMetrics of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.awt;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;

/** The screen resolution (96 dpi without a screen) and the clipboard. */
public class ScreenMetrics {
  private static int dpi;
  private static SystemClipboard clipboard;

  public static synchronized void initialize() {
    if (dpi == 0) dpi = GraphicsEnvironment.isHeadless() ? 96 : Toolkit.getDefaultToolkit().getScreenResolution();
  }

  public static int getScreenResolution() {
    initialize();
    return dpi;
  }

  public static int getDpi() {
    return getScreenResolution();
  }

  /** The system clipboard, or one kept in this program when there is none. */
  public static synchronized SystemClipboard getClipboard() {
    if (clipboard == null) {
      Clipboard c;
      try {
        c = Toolkit.getDefaultToolkit().getSystemClipboard();
      } catch (RuntimeException e) {
        c = new Clipboard("local");
      }
      clipboard = new SystemClipboard(c);
    }
    return clipboard;
  }
}
