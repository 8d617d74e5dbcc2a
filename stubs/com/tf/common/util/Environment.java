// Stand-in for com.tf.common.util.Environment of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.util;

import java.util.Locale;

import javax.print.PrintServiceLookup;

/** The operating system and the features this desktop install offers (all of them; the JDK's print dialog where a print service exists). */
public class Environment {
  private static final String OS = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);

  public static boolean isWindows() { return OS.startsWith("windows"); }
  public static boolean isWindows9x() { return isWindows() && (OS.contains("95") || OS.contains("98") || OS.endsWith(" me")); }
  public static boolean isWindowsNT() { return isWindows() && !isWindows9x(); }
  public static boolean isMac() { return OS.startsWith("mac"); }
  public static boolean isMacOSX() { return OS.startsWith("mac os x") || OS.startsWith("macos"); }

  /** 1 Windows, 2 Mac OS, 3 any other (Unix-like) system. */
  public static int getOSType() { return isWindows() ? 1 : isMac() ? 2 : 3; }

  /** 0: updates are looked for as usual (-2 would mean never). */
  public static int getUpdateMode() { return 0; }

  public static boolean isOffline() { return false; }
  public static boolean isDisabled() { return false; }
  public static boolean isPdfDisabled() { return false; }
  public static boolean isPdfExportDisabled() { return false; }
  public static boolean isSaveAsPdfDisabled() { return false; }
  public static boolean isWindowMenuHidden() { return false; }
  public static boolean isPrinterJobSupported() { return PrintServiceLookup.lookupPrintServices(null, null).length > 0; }
  public static boolean isCommonPrintDialogSupported() { return true; }
  public static boolean isMaximizedSupported() { return true; }
  public static boolean isThemeSupported() { return true; }
  public static boolean isToolbarFocusable() { return false; }
  public static boolean suppressesMnemonicSuffix() { return false; }
}
