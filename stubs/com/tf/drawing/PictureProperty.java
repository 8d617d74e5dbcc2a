// Stand-in for com.tf.drawing.PictureProperty of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** The image a picture shape shows, by its index in the image store: its picture format. */
public class PictureProperty extends PictureFormat {
}
