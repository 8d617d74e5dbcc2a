// Stand-in for com.tf.drawing.PictureView of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** The view of a picture shape, its frame on a pane, bound to the layout data of its place in the text. */
public class PictureView extends ShapeFrame implements ShapeViewBase {
  protected final OutlinedShape shape;
  private BindingData bindingData;

  public PictureView(OutlinedShape shape) {
    this(shape, null);
  }

  protected PictureView(OutlinedShape shape, DrawingPane pane) {
    super(shape, pane);
    this.shape = shape;
  }

  public DrawingObject getDrawingObject() {
    return shape;
  }

  public void setBindingData(BindingData data) {
    bindingData = data;
  }

  public BindingData getBindingData() {
    return bindingData;
  }
}
