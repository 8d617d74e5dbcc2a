// Stand-in for com.tf.drawing.DrawingGroup of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import com.tf.writefilter.drawing.DrawingKeys;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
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

  /**
   * Takes the properties a format dialog gives: the size, rotation and wrap are the group's own (its
   * shapes keep their parts of its box); the fill, line and other formats go to each of its shapes,
   * as a group paints none of its own, each shape with a fill and line of its own (the colour
   * buttons change a shape's in place).
   */
  public void applyProperties(Hashtable props) {
    Hashtable formats = new Hashtable(props);
    formats.keySet().removeAll(Arrays.asList(SIZE, ROTATION, DrawingKeys.WRAP_FORMAT, DrawingKeys.WRAP_ATTRIBUTES));
    for (int i = 0; i < getChildCount(); i++) {
      Hashtable own = new Hashtable(formats);
      if (own.get(FILL_FORMAT) != null) own.put(FILL_FORMAT, ((FillFormat) own.get(FILL_FORMAT)).copy());
      if (own.get(LINE_FORMAT) != null) own.put(LINE_FORMAT, ((LineFormat) own.get(LINE_FORMAT)).copy());
      getChild(i).applyProperties(own);
    }
    props = new Hashtable(props);
    props.keySet().removeAll(formats.keySet());
    DrawingContainer.super.applyProperties(props);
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
