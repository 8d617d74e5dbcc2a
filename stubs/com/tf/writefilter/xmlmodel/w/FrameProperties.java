// Stand-in for com.tf.writefilter.xmlmodel.w.FrameProperties of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** The content of a framed paragraph. */
public class FrameProperties extends ContentList {
}
