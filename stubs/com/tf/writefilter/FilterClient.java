// Stand-in for com.tf.writefilter.FilterClient of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter;

/** An editor that the document filters read into and write from. */
public interface FilterClient {
}
