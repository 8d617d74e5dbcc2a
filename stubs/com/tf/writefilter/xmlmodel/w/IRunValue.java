// Stand-in for com.tf.writefilter.xmlmodel.w.IRunValue of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** Something that writes run values. */
public interface IRunValue {
}
