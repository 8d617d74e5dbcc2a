// Stand-in for com.tf.writefilter.xmlmodel.w.BorderAttribute of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** A border or shading of the WordprocessingML model. */
public interface BorderAttribute {
}
