// Stand-in for com.tf.common.filesystem.FileSystemSettings of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.filesystem;

import com.tf.common.manager.PathManager;

/** Named folders: "DOCS" is the documents folder, any other name the user's home. */
public class FileSystemSettings {
  private static final FileSystemSettings INSTANCE = new FileSystemSettings();

  public static FileSystemSettings getInstance() {
    return INSTANCE;
  }

  public String getPath(String name) {
    return "DOCS".equals(name) ? PathManager.getInstance().getDocumentDirectory() : System.getProperty("user.home");
  }
}
