// Stand-in for com.tf.common.filesystem.util.FileSystemUtil of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.filesystem.util;

import java.io.File;

public class FileSystemUtil {
  /** The extension after the last dot of the file name, without the dot; "" when there is none. */
  public static String getExtension(String fileName) {
    if (fileName == null) return null;
    String name = new File(fileName).getName();
    int dot = name.lastIndexOf('.');
    return dot < 0 ? "" : name.substring(dot + 1);
  }

  public static String getUserDirectory() {
    return System.getProperty("user.home");
  }
}
