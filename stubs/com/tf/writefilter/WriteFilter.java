// Stand-in for com.tf.writefilter.WriteFilter of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter;

/** The filter an editor saves its document through. */
public class WriteFilter {
}
