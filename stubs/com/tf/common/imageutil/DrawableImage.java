// Stand-in for com.tf.common.imageutil.DrawableImage of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.imageutil;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;

/** A decoded picture that draws itself scaled into a rectangle. */
public class DrawableImage {
  protected Image image;

  public DrawableImage(Image image) {
    this.image = image;
  }

  public void draw(Graphics2D g, int x, int y, int width, int height, Component observer) {
    if (image != null) g.drawImage(image, x, y, width, height, observer);
  }
}
