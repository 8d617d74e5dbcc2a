// Stand-in for com.tf.writefilter.xmlmodel.vml.VmlPicture of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.vml;

/** A picture (w:pict) of the VML model. */
public class VmlPicture {
}
