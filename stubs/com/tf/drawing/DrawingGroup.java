// Stand-in for com.tf.drawing.DrawingGroup of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.util.HashMap;
import java.util.Map;

/**
 * A group of shapes: the root group of a drawing model, or a group shape. It also keeps the
 * image store of the drawing. The exporters take a group shape as they take any shape (IShape).
 */
public class DrawingGroup implements DrawingContainer, IShape {
  private final HashMap props = new HashMap();
  private ImageStore images;

  public DrawingGroup() {
  }

  public DrawingGroup(DrawingModel model) {
    setModel(model);
  }

  public Map getProperties() {
    return props;
  }

  public void add(DrawingObject shape) {
    addChild(shape);
  }

  public Drawing getDrawing(int index) {
    DrawingObject child = getChild(index);
    return child instanceof DrawingContainer ? ((DrawingContainer) child).getDrawing() : getDrawing();
  }

  public ImageStore getImageStore() {
    if (images == null) images = new ControlListener();
    return images;
  }

  /** The store the group's pictures are kept in (a document's image table). */
  public void setImageStore(ImageStore images) {
    this.images = images;
  }

  public ImageStore getImages() {
    return getImageStore();
  }
}
