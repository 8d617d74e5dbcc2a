// Stand-in for com.tf.common.control.TFUIManager of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.control;

import com.tf.common.manager.PathManager;

/** Tells whether the library's theme is in use. */
public class TFUIManager {
  public static boolean isThemeEnabled() {
    return PathManager.isTFTheme();
  }
}
