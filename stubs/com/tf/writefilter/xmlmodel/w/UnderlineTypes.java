// Stand-in for com.tf.writefilter.xmlmodel.w.UnderlineTypes of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** Underline types in the order of their codes, as named in icon and value names. */
public class UnderlineTypes {
  public static final String[] VALUES = UnderlineValues.NAMES;
}
