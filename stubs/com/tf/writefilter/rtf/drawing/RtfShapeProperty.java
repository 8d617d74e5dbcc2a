// Stand-in for com.tf.writefilter.rtf.drawing.RtfShapeProperty of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.rtf.drawing;

/** Further shape properties of pictures, groups and wrapping (see RtfDrawingConstant). */
public class RtfShapeProperty {
  public static final DrawingShape cropFromTop = new DrawingShape(256, "cropFromTop", "0");
  public static final DrawingShape cropFromBottom = new DrawingShape(257, "cropFromBottom", "0");
  public static final DrawingShape cropFromLeft = new DrawingShape(258, "cropFromLeft", "0");
  public static final DrawingShape cropFromRight = new DrawingShape(259, "cropFromRight", "0");
  public static final DrawingShape picture = new DrawingShape(260, "pib", null);
  public static final DrawingShape pictureBrightness = new DrawingShape(265, "pictureBrightness", "0");
  public static final DrawingShape pictureGamma = new DrawingShape(266, "pictureGamma", null);
  public static final DrawingShape segmentInfo = new DrawingShape(326, "pSegmentInfo", null);
  public static final DrawingShape fillColorData = new DrawingShape(407, "fillShadeColors", null);
  public static final DrawingShape allowOverlap = new DrawingShape(4143, "fAllowOverlap", "1");
  public static final DrawingShape behindDocument = new DrawingShape(4144, "fBehindDocument", "0");
  public static final DrawingShape layoutInCell = new DrawingShape(4145, "fLayoutInCell", "1");
  public static final DrawingShape groupLeft = new DrawingShape(4146, "groupLeft", null);
  public static final DrawingShape groupTop = new DrawingShape(4147, "groupTop", null);
  public static final DrawingShape groupRight = new DrawingShape(4148, "groupRight", null);
  public static final DrawingShape groupBottom = new DrawingShape(4149, "groupBottom", null);
  public static final DrawingShape relLeft = new DrawingShape(4150, "relLeft", null);
  public static final DrawingShape relTop = new DrawingShape(4151, "relTop", null);
  public static final DrawingShape relRight = new DrawingShape(4152, "relRight", null);
  public static final DrawingShape relBottom = new DrawingShape(4153, "relBottom", null);
  public static final DrawingShape shadowColorData = new DrawingShape(4154, "shadowColorData", null);
  public static final DrawingShape shapeType = new DrawingShape(4155, "shapeType", null);
  public static final DrawingShape vertices = RtfDrawingConstant.polygonVertices;
}
