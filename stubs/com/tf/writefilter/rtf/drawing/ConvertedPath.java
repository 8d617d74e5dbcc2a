// Stand-in for com.tf.writefilter.rtf.drawing.ConvertedPath of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.rtf.drawing;

/** A VML path as Office drawing path data: its vertices (int[][] of x, y) and segment information (int[]). */
public class ConvertedPath {
  private final int[][] vertices;
  private final int[] segmentInfo;

  ConvertedPath(int[][] vertices, int[] segmentInfo) {
    this.vertices = vertices;
    this.segmentInfo = segmentInfo;
  }

  public Object getVertices() {
    return vertices;
  }

  public Object getSegmentInfo() {
    return segmentInfo;
  }
}
