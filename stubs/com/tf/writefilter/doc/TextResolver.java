// Stand-in for com.tf.writefilter.doc.TextResolver of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.doc;

/** Supplies text a reader needs from the user, such as the password of an encrypted document. */
public interface TextResolver {
  /** Returns the text asked for about the given file, or null when the user gives none. */
  String resolve(String path);
}
