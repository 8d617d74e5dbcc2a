// Stand-in for com.tf.writefilter.xmlmodel.w.TableEditModel of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** An editable model of a table. */
public interface TableEditModel {
}
