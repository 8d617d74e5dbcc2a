// Stand-in for com.tf.drawing.ControlListener of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import com.tf.common.imageutil.ImageData;

import java.util.ArrayList;

/** The image store of a drawing model; keys are 1-based positions. */
public class ControlListener extends BlipStore implements ImageStore {
  private final ArrayList images = new ArrayList();

  public int addImage(ImageData image) {
    int i = images.indexOf(image);
    if (i >= 0) return i + 1;
    images.add(image);
    return images.size();
  }

  public int size() {
    return images.size();
  }

  public ImageData getImage(int index) {
    return index >= 1 && index <= images.size() ? (ImageData) images.get(index - 1) : null;
  }

  public ImageData getImage(Object key) {
    return key instanceof Number ? getImage(((Number) key).intValue()) : null;
  }
}
