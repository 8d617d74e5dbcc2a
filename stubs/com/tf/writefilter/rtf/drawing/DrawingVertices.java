// Stand-in for com.tf.writefilter.rtf.drawing.DrawingVertices of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.rtf.drawing;

/** An array of points as an RTF shape property value: "size;count;(x,y);...". */
public class DrawingVertices {
  private final int elementSize;
  private final int[][] points;

  public DrawingVertices(int elementSize, int[][] points) {
    this.elementSize = elementSize;
    this.points = points;
  }

  public String toString() {
    StringBuilder sb = new StringBuilder().append(elementSize).append(';').append(points.length);
    for (int[] p : points) sb.append(";(").append(p[0]).append(',').append(p[1]).append(')');
    return sb.toString();
  }
}
