/*
 * Rotates the selected shapes by dragging. initialize duplicates every selected shape and repaints
 * its handle areas. updateAngle turns the pointer position into an angle about the target's
 * center. updateShape zeroes each duplicate's offset before the inherited update applies the
 * rotation.
 */
package com.tf.write.text.xml.drawing;

import com.tf.drawing.DialogCallback;
import com.tf.drawing.DrawingDocument;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.ShapeHandle;
import com.tf.drawing.ShapeSelection;
import com.tf.drawing.handler.RotateHandler;
import com.tf.drawing.util.AngleUtil;
import com.tf.drawing.util.HandleUtil;
import com.tf.drawing.util.ShapeTypes;
import com.tf.writefilter.drawing.AbsoluteRectShape;
import com.tf.writefilter.drawing.BoundedShape;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.HashMap;

public class ShapeRotateHandler extends RotateHandler {
	
	/** Upper left corner of the selected shape. */
	private Point shapeOrigin = new Point();
	
	public ShapeRotateHandler(DialogCallback drc) {
		setDialogCallback(drc);
	}
	
	protected void updateAngle(MouseEvent _dragged) {

		Rectangle selectionBounds = getHost().getDrawingView().getViewBounds(getTarget().getShape());
		
		// The origin is taken from the dragged target shape.
		Rectangle targetRect = ((AbsoluteRectShape)getTarget().getShape().getBounds()).getRectangle();
		shapeOrigin.setLocation(targetRect.x, targetRect.y);
		// Shifting the view bounds back by the target's model left and top measures the center
		// without the shape's offset.
		selectionBounds.translate(-shapeOrigin.x, -shapeOrigin.y);
		
		// Example: shifted bounds (0,0,80,40) give a center of (40,20).
		Point2D.Double center = new Point2D.Double(selectionBounds.getCenterX(), selectionBounds.getCenterY());

		Point curdp = getHost().getDrawingView().convertPoint(_dragged.getPoint());

		// get the angle between the start point and this point, in degrees
		double angle = AngleUtil.normalize(
			  	            Math.toDegrees(AngleUtil.angle(center, startPoint, curdp))
			, 0, 360);

		// The angle is kept in the inherited field; nothing is drawn here.
		this.angle = angle;

	}

    protected void updateShape(DrawingObject sds, MouseEvent _released) {
    	DrawingObject uds = (DrawingObject)duplicates.get(sds);
    	
    	// reset the offset of the duplicate before rotating
    	int originX = 0;
    	int originY = 0;
    	int width = ((AbsoluteRectShape)uds.getBounds()).getWidth();
    	int height = ((AbsoluteRectShape)uds.getBounds()).getHeight();
    	// Width and height are kept and the position is reset to (0,0) before the inherited update
    	// runs.
    	uds.setBounds(new BoundedShape(new Rectangle(originX, originY, width, height)));
    	
    	super.updateShape(sds, _released);
    }
		
	protected void initialize() {
		// The map is created only when absent, so entries already in it are kept.
		if (duplicates == null) duplicates = new HashMap();
		DrawingDocument fdoc = getHost().getDrawingModel();		
		fdoc.getHandleStore();
		
		ShapeSelection selection = getSelection();
		Object fd = null;
		Object dv = null;
		Object dg = null;
		Object g2 = null;
		
		for (int i = 0; i < selection.getCount(); i++) {
			DrawingObject s = selection.getShape(i);
			// Every selected shape gets a duplicate, not only the target.
			addDuplicate(s);

			AbsoluteRectShape modelBounds = (AbsoluteRectShape)s.getBounds();
			Rectangle selectionBounds = modelBounds.getRectangle();
			// Each selected shape overwrites the origin; updateAngle resets it from the
			// dragged target.
			shapeOrigin.setLocation(selectionBounds.x, selectionBounds.y);
			
			// Handle areas of non-line shapes are repainted so their old marks are cleared.
			if (! ShapeTypes.isLineShape(s.getShapeType())) {
					ShapeHandle[] handles = HandleUtil.getHandles(s);
					for (int h = 0; h < handles.length; h++) {
						invalidate(fdoc.convertRect(handles[h].getBounds()));
					}
				}
		}
		
	}
}
