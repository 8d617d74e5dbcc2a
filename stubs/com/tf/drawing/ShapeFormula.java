// Stand-in for com.tf.drawing.ShapeFormula of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

public class ShapeFormula {
  private String equation;

  public ShapeFormula() {
  }

  public void setEquation(String a0) {
    this.equation = a0;
  }
}
