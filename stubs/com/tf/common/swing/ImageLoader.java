// Stand-in for com.tf.common.swing.ImageLoader of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.swing;

import javax.swing.Icon;

/** Loads an icon from the class path (see IconLoader); null when missing. */
public class ImageLoader {
  public static Icon getIcon(Object path, Object owner) {
    return IconLoader.getIcon(path == null ? null : path.toString(), owner);
  }
}
