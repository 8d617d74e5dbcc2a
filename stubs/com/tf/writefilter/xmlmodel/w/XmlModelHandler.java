// Stand-in for com.tf.writefilter.xmlmodel.w.XmlModelHandler of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** Something that fills the WordprocessingML model. */
public interface XmlModelHandler {
}
