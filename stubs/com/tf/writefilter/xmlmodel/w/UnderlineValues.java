// Stand-in for com.tf.writefilter.xmlmodel.w.UnderlineValues of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** WordprocessingML underline types (w:u), indexed by the underline type code. */
public class UnderlineValues {
  public static final String[] NAMES = {
    "none", "single", "words", "double", "dotted", "thick", "dash", "dot-dash", "dot-dot-dash", "wave",
    "dotted-heavy", "dashed-heavy", "dash-dot-heavy", "dash-dot-dot-heavy", "wavy-heavy", "dash-long",
    "wavy-double", "dash-long-heavy"};
}
