// Stand-in for com.tf.drawing.PropertyMap of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

public class PropertyMap {
  private java.util.Map map;

  public java.util.Map getMap() {
    return map;
  }
}
