// Stand-in for com.tf.drawing.filter.ArrayValue of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.filter;

/** An array property of a shape record: elements of elementSize ints each. */
public class ArrayValue {
  private final int elementSize;
  private final int[] data;

  public ArrayValue(int elementSize, int[] data) {
    this.elementSize = elementSize;
    this.data = data;
  }

  public int[] getData() {
    return data;
  }

  public int getElementSize() {
    return elementSize;
  }

  /** The number of elements. */
  public int getSize() {
    return data.length / elementSize;
  }
}
