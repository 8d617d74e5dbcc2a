// Stand-in for com.tf.writefilter.xmlmodel.w.ValueUnit of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** Emphasis marks of a run (w:em). */
public class ValueUnit {
  public static final String[] RUN_UNIT = {"none", "dot", "comma", "circle", "under-dot"};
}
