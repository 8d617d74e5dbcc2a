// Stand-in for com.tf.writefilter.drawing.PictureData of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.drawing;

/** The image data of a picture shape read by a filter. */
public class PictureData {
}
