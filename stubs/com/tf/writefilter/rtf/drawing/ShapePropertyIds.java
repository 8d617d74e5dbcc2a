// Stand-in for com.tf.writefilter.rtf.drawing.ShapePropertyIds of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.rtf.drawing;

/** The picture properties by their Office drawing ids (see RtfShapeProperty). */
public class ShapePropertyIds {
  public static final DrawingShape cropFromTop = RtfShapeProperty.cropFromTop, cropFromBottom = RtfShapeProperty.cropFromBottom,
    cropFromLeft = RtfShapeProperty.cropFromLeft, cropFromRight = RtfShapeProperty.cropFromRight,
    pictureBrightness = RtfShapeProperty.pictureBrightness;
  public static final DrawingShape pictureContrast = new DrawingShape(264, "pictureContrast", "65536");
}
