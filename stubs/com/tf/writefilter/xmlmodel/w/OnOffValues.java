// Stand-in for com.tf.writefilter.xmlmodel.w.OnOffValues of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** WordprocessingML on/off values: off, on. */
public class OnOffValues {
  public static final String[] NAMES = {"off", "on"};
}
