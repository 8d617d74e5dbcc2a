// Stand-in for com.tf.writefilter.rtf.RtfFilterConstants of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.rtf;

/** Marks the classes of the RTF filter. */
public interface RtfFilterConstants {
}
