// Stand-in for com.tf.writefilter.xmlmodel.w.HeightRule of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** Row height rules, as the table dialog, the layout and the RTF writer take them: 0 at least, 1 exact. */
public class HeightRule {
  /** The rule of a row height given without one (w:trHeight without w:h-rule means at least). */
  public static final int HRULE_ALT_DEFAULT = 0;
}
