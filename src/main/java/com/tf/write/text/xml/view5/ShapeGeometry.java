/*
 * Static helpers for drawing shapes, with no state shared between calls. They compute bounds from
 * the shape's bounds object and the size covered by its fill and stroked outline after its
 * transform. They also check rotation, turn rectangles in place about a center, and remap insets
 * for rotation and flips. Methods that look at ancestors sum the rotations up the parent chain.
 */
package com.tf.write.text.xml.view5;

import com.tf.drawing.BoundsTransformable;
import com.tf.drawing.DrawingContainer;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.OutlinedShape;
import com.tf.drawing.ShapeContent;
import com.tf.drawing.ShapeOutline;
import com.tf.drawing.util.DrawingMath;
import com.tf.write.debug.DebugFlags;
import com.tf.writefilter.drawing.BoundedShape;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

public class ShapeGeometry {
	/**
	 * A BoundedShape gives a copy of its own rectangle. A BoundsTransformable is mapped from its
	 * parent's bounds, found the same way, so nested shapes resolve up the chain. Any other kind
	 * yields null, with an assertion when debugging is on.
	 */
	public static Rectangle getBounds(DrawingObject shape) {
		ShapeContent bounds = shape.getShapeBounds();
		if (bounds instanceof BoundedShape) {
			return new Rectangle(((BoundedShape) shape.getShapeBounds()).getBounds());
		}
		if (bounds instanceof BoundsTransformable) {
			Rectangle parentBounds = getBounds((DrawingContainer) shape.getParent());
			return ((BoundsTransformable) shape.getShapeBounds()).transformBounds(parentBounds);
		}
		if (DebugFlags.DEBUG_ENABLED) {
			DebugFlags.assertConditionWithMessage(false, "Shape Bounds Class type is incorrect!!!");
		}
		return null;
	}

	/**
	 * For outlined shapes, places the fill path and stroked outline in a box of the shape's width
	 * and height. It applies the shape's transform about that box's center and takes the union of
	 * both bounds. Other shapes use the stored width and height. With no paths the size is 0 by 0.
	 */
	public static Dimension getSize(DrawingObject shape) {
		Dimension size;
		// shape type 202 is excluded from the outline-based measurement
		if (shape instanceof OutlinedShape && shape.getShapeType() != 202) {
			ShapeOutline outline = ((OutlinedShape) shape).getOutline();
			if (outline == null) {
				outline = ShapeOutline.DEFAULT;
			}
			Rectangle geoBounds = new Rectangle(0, 0, ((BoundedShape) shape.getShapeBounds()).getWidth(), ((BoundedShape) shape.getShapeBounds()).getHeight());
			AffineTransform matrix = DrawingMath.createTransform(shape, geoBounds.getCenterX(), geoBounds.getCenterY());
			// Starts empty at the origin. The first bounds replace it through setFrame, since add
			// would stretch it to take in the origin.
			Rectangle2D bounds = new Rectangle2D.Double();
			GeneralPath path = outline.getShapePath(shape, geoBounds);
			if (path != null) {
				path.transform(matrix);
				Rectangle2D aBounds = path.getBounds2D();
				if (!bounds.contains(aBounds)) {
					if (bounds.isEmpty()) {
						bounds.setFrame(aBounds);
					} else {
						bounds.add(aBounds);
					}
				}
			}
			path = outline.getStrokePath(shape, geoBounds);
			if (path != null) {
				path.transform(matrix);
				// The stroke covers half its width on each side: fill bounds of 100 by 50 with a
				// stroke width of 10 give 110 by 60.
				BasicStroke aStroke = new BasicStroke(shape.getLineFormat().getLineWidth() * 20f);
				Shape aShap = aStroke.createStrokedShape(path);
				Rectangle2D aBounds = aShap.getBounds2D();
				if (!bounds.contains(aBounds)) {
					if (bounds.isEmpty()) {
						bounds.setFrame(aBounds);
					} else {
						bounds.add(aBounds);
					}
				}
			}
			// Fractions are dropped when the size is cut to ints.
			size = new Dimension((int) bounds.getWidth(), (int) bounds.getHeight());
		} else {
			int width = ((BoundedShape) shape.getShapeBounds()).getWidth();
			int height = ((BoundedShape) shape.getShapeBounds()).getHeight();
			size = new Dimension(width, height);
		}
		return size;
	}

	public static boolean hasRotation(DrawingObject shape) {
		double rotation = shape.getRotation();
		return DrawingMath.isRotated(rotation);
	}

	/**
	 * Adds the shape's rotation to that of every ancestor before checking, so a shape turned only
	 * by its group counts as rotated; each parent must be a DrawingObject.
	 */
	public static boolean hasAccumulatedRotation(DrawingObject shape) {
		double rotation = shape.getRotation();
		DrawingObject parent = shape;
		while (parent.hasParent()) {
			parent = (DrawingObject) parent.getParent();
			rotation += parent.getRotation();
		}
		return DrawingMath.isRotated(rotation);
	}

	public static void applyParentRotation(Rectangle geoBounds, DrawingObject shape) {
		double rotation = 0.0D;
		rotation += shape.getRotation();
		DrawingObject parent = shape;
		while (parent.hasParent()) {
			parent = (DrawingObject) parent.getParent();
			rotation += parent.getRotation();
		}
		DrawingMath.adjustBounds(geoBounds);
	}

	/**
	 * The angle is in radians. The rectangle becomes the integer box around its rotated corners;
	 * 100 by 40 turned by half pi becomes 40 by 100 about the same center.
	 */
	public static void rotateBounds(Rectangle originalBounds, double rotation) {
		AffineTransform matrix = AffineTransform.getRotateInstance(rotation, originalBounds.getCenterX(), originalBounds.getCenterY());
		GeneralPath path = new GeneralPath(originalBounds);
		path.transform(matrix);
		originalBounds.setBounds(path.getBounds());
	}

	/**
	 * Unlike rotateBounds, takes the summed rotation of the shape and its ancestors in degrees,
	 * and turns about the center of rotationBounds rather than of the rectangle itself.
	 */
	public static void rotateBoundsAround(Rectangle originalBounds, DrawingObject shape, Rectangle rotationBounds) {
		double rotation = 0.0D;
		rotation += shape.getRotation();
		DrawingObject g = shape;
		while (g.hasParent()) {
			g = (DrawingObject) g.getParent();
			rotation += g.getRotation();
		}
		AffineTransform matrix = AffineTransform.getRotateInstance(Math.toRadians(rotation), rotationBounds.getCenterX(), rotationBounds.getCenterY());
		GeneralPath path = new GeneralPath(originalBounds);
		path.transform(matrix);
		originalBounds.setBounds(path.getBounds());
	}

	// General methods
	public static final void rotateQuarterTurn(Rectangle geoBounds) {
		// A quarter turn swaps width and height while keeping the center.
		AffineTransform matrix = AffineTransform
				.getRotateInstance(Math.PI / 2, geoBounds.getCenterX(), geoBounds.getCenterY());
		GeneralPath path = new GeneralPath(geoBounds);
		path.transform(matrix);
		geoBounds.setBounds(path.getBounds());
	}

	/**
	 * First brings the rotation into 0 to 360, so -90 becomes 270, then picks one of four
	 * 90-degree ranges. From 315 up to 360 no branch matches, and the constructed insets stay as
	 * they are for 0 to 45. Flips then swap left with right and top with bottom.
	 */
	public static final Insets getRotatedInsets(DrawingObject shape, int top, int bottom, int left, int right) {
		Insets insets = new Insets(left, top, right, bottom);
		double rotation = shape.getRotation();
		while (rotation < 0)
			rotation += 360;
		while (rotation > 360)
			rotation -= 360;
		if (rotation >= 0 && rotation < 45) {
			// do nothing
		} else if (rotation >= 45 && rotation < 135) {
			insets.left = right;
			insets.top = top;
			insets.right = left;
			insets.bottom = bottom;
		} else if (rotation >= 135 && rotation < 225) {
			insets.left = bottom;
			insets.top = right;
			insets.right = top;
			insets.bottom = left;
		} else if (rotation >= 225 && rotation < 315) {
			insets.left = left;
			insets.top = bottom;
			insets.right = right;
			insets.bottom = top;
		}

		if (shape.isFlipH()) {
			int tmp = insets.left;
			insets.left = insets.right;
			insets.right = tmp;
		}

		if (shape.isFlipV()) {
			int tmp = insets.top;
			insets.top = insets.bottom;
			insets.bottom = tmp;
		}

		return insets;
	}
}
