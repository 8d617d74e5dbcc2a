// Stand-in for com.tf.writefilter.xmlmodel.w.BorderModel of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** A border line of the WordprocessingML model. */
public interface BorderModel {
}
