// Stand-in for com.tf.writefilter.xmlmodel.w.RunProperties of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** The character formats of a run (w:rPr). */
public class RunProperties extends RunNode {
}
