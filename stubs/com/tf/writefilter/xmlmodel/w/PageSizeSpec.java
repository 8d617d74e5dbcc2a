// Stand-in for com.tf.writefilter.xmlmodel.w.PageSizeSpec of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** Paper sizes: the size codes of w:pgSz w:code and their portrait width and height in twips. */
public interface PageSizeSpec {
  /** Letter, Legal, Executive, A4, A5, A3, B4 (JIS), B5 (JIS), Tabloid. */
  int[] PAGE_SIZE_CODES = {1, 5, 7, 9, 11, 8, 12, 13, 3};
  int[][] PAGE_DIMENSIONS = {{12240, 15840}, {12240, 20160}, {10440, 15120}, {11906, 16838}, {8391, 11906},
    {16838, 23811}, {14572, 20639}, {10319, 14572}, {15840, 24480}};
}
