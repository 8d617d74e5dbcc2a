/*
 * Computes the wrap areas of a grouped drawing by combining the areas of its child layouts, and
 * passes content layout down to each child. Child layouts are taken by index in step with the
 * group container's shapes, so this layout's children must be DrawingObjectLayouts in the same
 * order and at least as many as the shapes. The outline area joins the children's outlines under
 * the group's rotation with the group's own bounds. The base area uses the group's wrap points
 * when present, and otherwise the children's base areas shifted by the group origin.
 */
package com.tf.write.text.xml.view5.layout;

import com.tf.drawing.DrawingContainer;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.util.DrawingMath;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.ShapeGeometry;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.NoninvertibleTransformException;

public class GroupLayout extends DrawingObjectLayout {

    public GroupLayout(Element elem, ElementFormatInfo view) {
        super(elem, view);
    }

    protected Area computeOutline(DrawingObject ds, AffineTransform af){
        Rectangle bounds = new Rectangle(originX, originY, width, height);
        // Rotation about the centre of the group's current bounds; each child receives its own
        // clone, so a child that concatenates into its transform leaves the others' untouched.
        AffineTransform AF = DrawingMath.getRotationTransform(ds, bounds.getCenterX(), bounds.getCenterY());
        
        Area shapeArea = new Area();
        int childCount = ((DrawingContainer)ds).getShapeCount();
        for(int i=0; i<childCount; i++){
            DrawingObjectLayout child = (DrawingObjectLayout) getChild(i);
            shapeArea.add(child.computeOutline(((DrawingContainer)ds).getShape(i), (AffineTransform)AF.clone()));
        }
        // The children's union is reduced to its bounding box and moved by the group origin, then
        // joined with the group's own rectangle, so the result always covers at least the group
        // bounds.
        Rectangle shapeBounds = shapeArea.getBounds();
        shapeBounds.x += originX;
        shapeBounds.y += originY;
        Area nowArea = new Area(shapeBounds);
        nowArea.add(new Area(bounds));
        return nowArea;
    }

    protected Area computeBaseArea(DrawingObject ds, AffineTransform af) {

    	Rectangle bounds = new Rectangle(originX, originY, width, height);
        // With accumulated rotation the bounds are turned a quarter turn before the rotation
        // centre is taken from them.
        if(ShapeGeometry.hasAccumulatedRotation(ds)) {
            ShapeGeometry.rotateQuarterTurn(bounds);
        }
    	AffineTransform af2 = DrawingMath.getRotationTransform(ds, bounds.getCenterX(), bounds.getCenterY());

    	if (!ds.isWrapMarginIgnored()) {
    		Insets insets = ds.getWrapMargins();
   		    insets = ShapeGeometry.getRotatedInsets(ds, insets.left, insets.right, insets.top, insets.bottom);
    		int left = insets.left;
    		int bottom = insets.bottom;
    		int right = insets.right;
    		int top = insets.top;
    		// Example: bounds (100, 200, 50, 40) with margins left 10, right 10, top 5, bottom 5
    		// become (90, 195, 70, 50); the margins first pass through getRotatedInsets.
    		bounds = new Rectangle(bounds.x-left, bounds.y-top, bounds.width+left+right, bounds.height+top+bottom);
    	}

    	int i=0;
    	Area shapeArea;
    	Point[] pts = ds.getWrapPoints();

        if (pts == null) {
        	// no path
     		if (af != null) {
    		    // With a parent transform, the centre is mapped back through its inverse and the
    		    // parent transform gains this group's rotation; if it cannot be inverted the
    		    // centre stays as it was.
    		    Point centerPt = new Point(bounds.x+bounds.width/2, bounds.y+bounds.height/2);
    		    try {
     			    AffineTransform invert = af.createInverse();
    			    invert.transform(centerPt, centerPt);
    		    } catch (NoninvertibleTransformException e) {
    		    }
                bounds = new Rectangle(centerPt.x-bounds.width/2, centerPt.y-bounds.height/2, bounds.width, bounds.height);
                af.concatenate(af2);
            }
            // Without wrap points the area is the union of the children's base areas, each built
            // from a fresh copy of the group rotation, then translated by the group origin.
            shapeArea = new Area();
            int childCount = ((DrawingContainer)ds).getShapeCount();
        	for(i=0; i<childCount; i++){
                DrawingObjectLayout child = (DrawingObjectLayout) getChild(i);
                shapeArea.add(child.computeBaseArea(((DrawingContainer)ds).getShape(i), (AffineTransform)af2.clone()));
            }
            shapeArea.transform(AffineTransform.getTranslateInstance(originX, originY));
            return shapeArea;
        }
  	
        com.tf.drawing.CoordinateSpace pathFilter = ds.getCoordinateSpace();
        Polygon polygon = new Polygon();
        // Each wrap point is mapped by the shape's coordinate space into the margin-widened bounds
        // and rounded, e.g. 10.5 becomes 11, before the polygon is rotated about the group centre.
        for(i=0; i<pts.length; i++){
            double x = pathFilter.mapX(pts[i].x, bounds);
            double y = pathFilter.mapY(pts[i].y, bounds);

            polygon.addPoint((int)Math.round(x), (int)Math.round(y));
        }

        shapeArea = new Area(polygon);
        shapeArea.transform(af2);

    	return shapeArea;
    }

    public void layoutContent(BlockLayout2 context) {
        // Each child lays out its own content in order, all with the same block context.
        int count = getChildCount();
        for(int i=0; i<count; i++){
            ((DrawingObjectLayout)getChild(i)).layoutContent(context);
        }
        return;
    }
}
