/*
 * Turns a drag transform into new content for a shape being resized in the write editor.
 * applyTransform sets the target's flip flags and rotation from the drag direction and invalidates
 * the old and new areas. It then stores the new size with a position relative to the source's
 * bounds. copyShapeState writes the target's content and flips back into the source, zeroing the
 * offset for inline shapes.
 */
package com.tf.write.text.xml.drawing;

import com.tf.drawing.DialogCallback;
import com.tf.drawing.DragTransform;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.handler.ShapeTransformHandler;
import com.tf.write.text.xml.view5.format.WrapLayout;
import com.tf.writefilter.drawing.BoundedShape;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.NoninvertibleTransformException;

public class ShapeTransformer implements ShapeTransformHandler {

  private DialogCallback drawing;

  public ShapeTransformer(DialogCallback dc) {
    drawing = dc;
  }

  public void applyTransform(DialogCallback dc, DrawingObject source, DrawingObject target, DragTransform transform) {

    // These hold the target's flips from before this drag updates them, so the code below can tell
    // which axes changed.
    boolean sourceHFlip = target.isFlippedH();
    boolean sourceVFlip = target.isFlippedV();

    if (transform.getStartX() > transform.getEndX()) { // negative width
      target.setFlippedH(!source.isFlippedH());
    } else {
      target.setFlippedH(source.isFlippedH());
    }

    if (transform.getStartY() > transform.getEndY()) { // negative height
      target.setFlippedV(!source.isFlippedV());
    } else {
      target.setFlippedV(source.isFlippedV());
    }

    boolean isHFlip = sourceHFlip != target.isFlippedH();
    boolean isVFlip = sourceVFlip != target.isFlippedV();
    boolean isHVFlip = isHFlip ^ isVFlip;

    // A flip on exactly one axis mirrors the shape, so the angle changes sign: 30 becomes -30,
    // while a flip on both axes keeps 30.
    if (isHVFlip) { // flipped on exactly one axis
      target.setRotation(-target.getRotation());
    }

    // repaint the source area
    Rectangle startRect = new Rectangle(((BoundedShape) source.getContent()).getBounds());
    ShapeOutlineDragHandler.invalidateRegion(startRect);

    // calculate the new bounds (without rotation consideration)
    Rectangle currentRect = transform.apply(startRect);
    ShapeOutlineDragHandler.invalidateRect(currentRect);

    // For a rotated shape, the new rectangle is rotated about the old centre and then un-rotated
    // about the centre of that result. Only the location is kept, so it allows for the shift of
    // centre that rotation causes.
    if (target.getRotation() != 0.0) {
      double angle = Math.toRadians(target.getRotation());
      GeneralPath p = new GeneralPath(currentRect);
      p.transform(AffineTransform.getRotateInstance(angle, startRect.getCenterX(), startRect.getCenterY()));

      Rectangle bounds = p.getBounds();
      AffineTransform trans = AffineTransform.getRotateInstance(angle, bounds.getCenterX(), bounds.getCenterY());

      try {
        trans = trans.createInverse();
      } catch (NoninvertibleTransformException ex) {
      }

      p.transform(trans);
      currentRect.setLocation(p.getBounds().getLocation());
    }

    // The stored rectangle is an offset from the start bounds plus the new size: start
    // (100,100,50,50) and result (110,90,60,70) give (10,-10,60,70).
    Rectangle modelRect = new Rectangle(currentRect.x - startRect.x, currentRect.y - startRect.y,
        currentRect.width, currentRect.height);

    BoundedShape boundedContent = new BoundedShape(modelRect);
    target.setContent(boundedContent);
  }

  public void copyShapeState(DialogCallback dc, DrawingObject source, DrawingObject target) {

    // [INFO] inline일 경우 content offset을 0으로 함.
    if (0 == WrapLayout.getWrapType(source)) {
      ((BoundedShape) target.getContent()).setX(0);
      ((BoundedShape) target.getContent()).setY(0);
    }

    source.setContent(target.getContent());
    source.setFlippedH(target.isFlippedH());
    source.setFlippedV(target.isFlippedV());

  }
}
