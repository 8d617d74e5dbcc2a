// Stand-in for com.tf.writefilter.drawing.ClientAnchor of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.drawing;

/** The client data of a shape: where its anchor sits. */
public class ClientAnchor {
  private final int left, top;

  public ClientAnchor(int left, int top) {
    this.left = left;
    this.top = top;
  }

  public int getLeft() {
    return left;
  }

  public int getTop() {
    return top;
  }
}
