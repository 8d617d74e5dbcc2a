// Stand-in for com.tf.writefilter.xmlmodel.w.AttributeValue of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** A value of a WordprocessingML property that can be copied and compared. */
public interface AttributeValue {
}
