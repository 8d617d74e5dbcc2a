// Stand-in for com.tf.writefilter.rtf.drawing.PropertyArray of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.rtf.drawing;

/** An array shape property value for RTF: numbers (int[]) or points (int[][]), as "size;count;...". */
public class PropertyArray {
  private final int elementSize;
  private final Object data;

  public PropertyArray(int elementSize, Object data) {
    this.elementSize = elementSize;
    this.data = data;
  }

  public String toString() {
    if (data instanceof int[][]) return new DrawingVertices(elementSize, (int[][]) data).toString();
    int[] values = data instanceof int[] ? (int[]) data : new int[0];
    StringBuilder sb = new StringBuilder().append(elementSize).append(';').append(values.length);
    for (int v : values) sb.append(';').append(v);
    return sb.toString();
  }
}
