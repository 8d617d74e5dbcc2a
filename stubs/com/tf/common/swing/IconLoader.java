// Stand-in for com.tf.common.swing.IconLoader of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.swing;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.RGBImageFilter;
import java.net.URL;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Loads icons from the class path. A path is taken from the class path root (a leading '/' is
 * dropped), through the class loader of the owner (a Class, or the class of any other object).
 * A missing image gives null.
 */
public class IconLoader {
  static URL find(String path, Object owner) {
    Class<?> c = owner instanceof Class ? (Class<?>) owner : owner != null ? owner.getClass() : IconLoader.class;
    ClassLoader cl = c.getClassLoader() != null ? c.getClassLoader() : ClassLoader.getSystemClassLoader();
    return path == null ? null : cl.getResource(path.startsWith("/") ? path.substring(1) : path);
  }

  public static Icon getIcon(String path, Object owner) {
    URL u = find(path, owner);
    return u == null ? null : new ImageIcon(u);
  }

  public static Icon loadIcon(String path, Object owner) {
    return getIcon(path, owner);
  }

  public static Icon[] getIcons(String path, Object owner, int width, int height) {
    return loadIcons(path, owner, width, height);
  }

  /** The normal, rollover (brighter) and disabled (grey) icons at the given size; nulls when missing. */
  public static Icon[] loadIcons(String path, Object owner, int width, int height) {
    URL u = find(path, owner);
    if (u == null) return new Icon[3];
    Image img = new ImageIcon(u).getImage();
    if (img.getWidth(null) > 0 && (img.getWidth(null) != width || img.getHeight(null) != height)) {
      img = new ImageIcon(img.getScaledInstance(width, height, Image.SCALE_SMOOTH)).getImage();
    }
    Image bright = Toolkit.getDefaultToolkit().createImage(new FilteredImageSource(img.getSource(), new RGBImageFilter() {
      public int filterRGB(int x, int y, int rgb) {
        int r = (rgb >> 16) & 255, g = (rgb >> 8) & 255, b = rgb & 255;
        return (rgb & 0xff000000) | (Math.min(255, r + 32) << 16) | (Math.min(255, g + 32) << 8) | Math.min(255, b + 32);
      }
    }));
    return new Icon[] { new ImageIcon(img), new ImageIcon(bright), new ImageIcon(GrayFilter.createDisabledImage(img)) };
  }
}
