// Stand-in for com.tf.drawing.ShapeTable of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

public class ShapeTable {
  public ShapeTable() {
  }
}
