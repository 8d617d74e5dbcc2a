// Stand-in for com.tf.writefilter.ImportKit of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter;

/** The editing kit an importer hands back for the document it read. */
public interface ImportKit {
}
