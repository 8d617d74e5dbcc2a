// Stand-in for com.tf.writefilter.xmlmodel.w.LineStyles of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** Named shading patterns (w:shd); entry i is pattern code 100 + i (100 solid, 101 horizontal stripes, ...). */
public class LineStyles {
  public static final String[] NAMES = {"solid", "horz-stripe", "vert-stripe", "diag-stripe", "reverse-diag-stripe", "horz-cross", "diag-cross",
    "thin-horz-stripe", "thin-vert-stripe", "thin-diag-stripe", "thin-reverse-diag-stripe", "thin-horz-cross",
    "thin-diag-cross"};
}
