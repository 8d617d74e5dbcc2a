// Stand-in for com.tf.writefilter.xmlmodel.wx.ListState of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.wx;

/** The numbering state of a list while a document is written. */
public class ListState {
}
