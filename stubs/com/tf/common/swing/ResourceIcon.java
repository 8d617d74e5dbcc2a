// Stand-in for com.tf.common.swing.ResourceIcon of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.swing;

import java.net.URL;

import javax.swing.ImageIcon;

/** An icon read from the class path (see IconLoader). */
public class ResourceIcon extends ImageIcon {
  public ResourceIcon(URL url) {
    super(url);
  }

  /** The icon at the path, or null when it is missing. */
  public static ResourceIcon load(String path, Object owner) {
    URL u = IconLoader.find(path, owner);
    return u == null ? null : new ResourceIcon(u);
  }
}
