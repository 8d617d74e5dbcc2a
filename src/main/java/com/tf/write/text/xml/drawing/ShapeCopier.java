/*
 * Builds the bounds of copied shapes when shapes are copied by drag in the write editor. Both
 * methods read width and height from the source's BoundedShape content and give the target a new
 * BoundedShape. The position is set only when the source's wrap type is non-zero, so inline shapes
 * keep a zero offset. cloneShape also duplicates the source into the model and moves the selection
 * onto the copy.
 */
package com.tf.write.text.xml.drawing;

import com.tf.drawing.DialogCallback;
import com.tf.drawing.Drawing;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.ShapeContent;
import com.tf.drawing.handler.ShapeCopyHandler;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.view5.format.WrapLayout;
import com.tf.write.util.MeasurementValue;
import com.tf.writefilter.drawing.BoundedShape;

import java.awt.Rectangle;

class ShapeCopier implements ShapeCopyHandler {

  private DialogCallback drawing;

  public ShapeCopier(DialogCallback dc) {
    drawing = dc;
  }

  public void copyBounds(DialogCallback dc, DrawingObject source, DrawingObject target, int x, int y) {

    ShapeContent sourceShape = source.getContent();

    Rectangle r = new Rectangle();

    int wrapType = WrapLayout.getWrapType(source);
    if (0 != wrapType) {
      r.x = x;
      r.y = y;
    }

    r.width = ((BoundedShape) sourceShape).getWidth();
    r.height = ((BoundedShape) sourceShape).getHeight();

    ShapeContent content = new BoundedShape(r);
    target.setContent(content);
  }

  public DrawingObject cloneShape(DialogCallback dc, DrawingObject source, int x, int y) {

    ShapeContent sourceContent = source.getContent();
    Rectangle r = new Rectangle();

    // The stored callback must be a WriteEditorPane. Its zoom factor turns the screen offset into
    // an unzoomed value: x 100 at zoom 2.0 passes 50 to toTwipsInt, and the result is added to the
    // source x.
    WriteEditorPane editor = (WriteEditorPane) drawing;
    float zoomFactor = editor.getZoomFactor();

    int wrapType = WrapLayout.getWrapType(source);
    if (0 != wrapType) {
      r.x = ((BoundedShape) sourceContent).getX() + MeasurementValue.toTwipsInt(5, (int) (x / zoomFactor));
      r.y = ((BoundedShape) sourceContent).getY() + MeasurementValue.toTwipsInt(5, (int) (y / zoomFactor));
    }
    r.width = ((BoundedShape) sourceContent).getWidth();
    r.height = ((BoundedShape) sourceContent).getHeight();

    ShapeContent content = new BoundedShape(r);

    Drawing wd = dc.getDrawing(); // model
    DrawingObject copy = source.duplicate();
    copy.setDrawing(wd);
    // The id is incremented before it is read, so the copy gets a fresh id rather than the
    // source's.
    wd.incrementShapeId();
    copy.setShapeId(wd.getShapeId());

    copy.setContent(content); // 드래그앤드롭된 좌표로 위치변경.

    copy.setSelected(true);
    source.setSelected(false);

    return copy;
  }

}
