// Stand-in for com.tf.writefilter.xmlmodel.w.HeaderFooterConstants of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** Kinds of headers and footers of a section. */
public interface HeaderFooterConstants {
}
