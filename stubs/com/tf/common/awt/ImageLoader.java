// Stand-in for com.tf.common.awt.ImageLoader of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.awt;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

/** Loads an image from the class path (through the owner's class loader); null when missing. */
public class ImageLoader {
  public static Image loadImage(String path, Object owner) {
    Class<?> c = owner instanceof Class ? (Class<?>) owner : owner != null ? owner.getClass() : ImageLoader.class;
    ClassLoader cl = c.getClassLoader() != null ? c.getClassLoader() : ClassLoader.getSystemClassLoader();
    URL u = cl.getResource(path.startsWith("/") ? path.substring(1) : path);
    return u == null ? null : new ImageIcon(u).getImage();
  }
}
