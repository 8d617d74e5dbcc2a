// Stand-in for com.tf.writefilter.xmlmodel.w.StyleType of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** Style types as w:type of w:style names them. */
public class StyleType {
  public static final String CHARACTER = "character";
}
