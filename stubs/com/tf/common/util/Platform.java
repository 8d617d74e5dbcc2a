// Stand-in for com.tf.common.util.Platform of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.util;

public class Platform {
  /** Mac OS menus show no mnemonics. */
  public static boolean hidesMnemonics() {
    return Environment.isMac();
  }

  /** Tool bar buttons take no focus, so an action hands it back to the text. */
  public static boolean requestsFocusOnAction() {
    return true;
  }
}
