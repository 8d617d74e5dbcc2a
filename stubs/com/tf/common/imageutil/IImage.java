// Stand-in for com.tf.common.imageutil.IImage of the outside library com.tf.common, which cannot be had; written from this project's calls.
package com.tf.common.imageutil;

/** A picture kept in a document's image store. */
public interface IImage {
}
