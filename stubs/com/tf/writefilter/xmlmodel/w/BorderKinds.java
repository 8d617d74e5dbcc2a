// Stand-in for com.tf.writefilter.xmlmodel.w.BorderKinds of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** Border kinds offered for paragraphs: positions in the border dialog's list of line style codes. */
public interface BorderKinds {
  /** Every line style but the repeated dash-dot-stroked entry at position 20. */
  int[] KIND_LIST_INDICES = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 21, 22, 23, 24};
}
