// Stand-in for com.tf.drawing.handler.ShapeCopyHandler of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.handler;

import com.tf.drawing.DialogCallback;
import com.tf.drawing.DrawingObject;

/** Copies shapes for a drag with the control key held. */
public interface ShapeCopyHandler extends Copier {
  /** Places the copy of a shape at (x, y) twips from where the shape is. */
  void copyBounds(DialogCallback dc, DrawingObject source, DrawingObject target, int x, int y);
}
