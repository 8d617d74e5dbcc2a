// Stand-in for com.tf.writefilter.xmlmodel.w.BorderSet of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** A set of border entries of a style. */
public class BorderSet {
}
