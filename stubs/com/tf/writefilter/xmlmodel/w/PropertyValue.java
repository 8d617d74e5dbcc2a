// Stand-in for com.tf.writefilter.xmlmodel.w.PropertyValue of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** A property value of the WordprocessingML model. */
public interface PropertyValue {
}
