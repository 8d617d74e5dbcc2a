// Stand-in for com.tf.writefilter.xmlmodel.w.SectionValueNames of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** Kinds of section break (w:type in w:sectPr). */
public class SectionValueNames {
  public static final String[] VALUES = {"next-page", "continuous", "even-page", "odd-page", "next-column"};
}
