// Stand-in for com.tf.common.swing.IconFactory of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.swing;

import javax.swing.Icon;

/** Makes the normal, rollover and disabled icons of an image on the class path (see IconLoader). */
public class IconFactory {
  public static Icon[] createIcons(String path, int size, Class<?> owner) {
    return IconLoader.loadIcons(path, owner, size, size);
  }
}
