// Stand-in for com.tf.com.IEmbedViewer of the outside library com.tf.com, which cannot be had; written from this project's calls.
package com.tf.com;

/** A document viewer that a host program embeds. */
public interface IEmbedViewer {
}
