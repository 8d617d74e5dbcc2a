// Stand-in for com.tf.common.manager.PathManager of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.manager;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

/**
 * The program's folders under the user's home, made when first asked for: settings in ~/.write,
 * auto-saved copies in ~/.write/temp, user data in ~/.write/user, documents in ~/Documents. This
 * is a plain desktop install: not embedded, locked, read-only or restricted.
 */
public class PathManager {
  private static PathManager instance;
  private final File home = new File(System.getProperty("user.home"));
  private final File base = new File(home, ".write");

  public static synchronized PathManager getInstance() {
    if (instance == null) instance = new PathManager();
    return instance;
  }

  private static String dir(File f) {
    f.mkdirs();
    return f.getPath();
  }

  public String getConfigDirectory() {
    return dir(base);
  }

  /** The working folder that holds the auto-saved copies. */
  public String getDirectory() {
    return getTempDirectory();
  }

  public String getTempDirectory() {
    return dir(new File(base, "temp"));
  }

  public String getUserDirectory() {
    return dir(new File(base, "user"));
  }

  public String getDocumentDirectory() {
    return dir(new File(home, "Documents"));
  }

  /** Hands the document to the desktop's program for it; the application name is not needed. */
  public void openDocument(String appName, String docName) {
    try {
      Desktop.getDesktop().open(new File(docName));
    } catch (IOException | RuntimeException e) {
      e.printStackTrace();
    }
  }

  public static boolean isEmbedded() { return false; }
  public static boolean isLocked() { return false; }
  public static boolean isReadOnly() { return false; }
  public static boolean isRestricted() { return false; }
  public static boolean isRecentListDisabled() { return false; }
  public static boolean isSortEnabled() { return false; }
  public static boolean needsFileSort() { return false; }
  public static boolean isTFTheme() { return false; }
}
