/*
 * Shows an embedded object the way PictureView shows a picture: a gray frame sized from its shape.
 */
package com.tf.write.text.xml.jsview;

import com.tf.write.text.xml.Element;

/**
 * An embedded (OLE) object in the normal view: a frame of the object's size.
 */
public class EmbeddedObjectView extends PictureView {

  public EmbeddedObjectView(Element elem) {
    super(elem);
  }
}
