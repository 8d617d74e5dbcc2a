// Stand-in for com.tf.writefilter.xmlmodel.w.WordConstants of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** Fixed values of the WordprocessingML model. */
public class WordConstants {
  /** The value a cell property takes when its w:val is missing or unreadable. */
  public static final int DEFAULT_CELL_VALUE = 0;
}
