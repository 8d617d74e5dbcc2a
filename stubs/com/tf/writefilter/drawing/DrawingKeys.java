// Stand-in for com.tf.writefilter.drawing.DrawingKeys of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.drawing;

import com.tf.drawing.PropertyKey;

/**
 * Keys of the drawing properties of a shape. A shape keeps two property objects, so the names
 * the callers use for each stand for the same key: its DrawingAttributes (wrapping, layering,
 * protection) and its DrawingProperty (position, alignment, wrap distances).
 */
public interface DrawingKeys {
  Object ATTRIBUTES = new PropertyKey("attributes");
  Object ATTRIBUTES_KEY = ATTRIBUTES, ALPHA = ATTRIBUTES, PROTECTION = ATTRIBUTES, LAYOUT = ATTRIBUTES,
    WRAP = ATTRIBUTES, WRAP_ATTRIBUTES = ATTRIBUTES, WRITE_ATTRIBUTES = ATTRIBUTES;
  Object POSITION = new PropertyKey("position");
  Object PROPERTY = POSITION, PROPERTY_KEY = POSITION, DRAWING_PROPERTY = POSITION, WRAP_TYPE = POSITION,
    WRAP_FORMAT = POSITION;
  Object PICTURE_FORMAT = new PropertyKey("pictureFormat");
  Object TEXTBOX = new PropertyKey("textbox");
}
