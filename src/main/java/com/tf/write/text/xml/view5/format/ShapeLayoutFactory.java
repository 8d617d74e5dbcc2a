/*
 * Builds drawing layouts for shape and group elements. Each one is placed by combining its own
 * rotation about its center with the transform inherited from enclosing groups. createLayout
 * clones the caller's transform and hands it to the group builder or the shape builder. The group
 * builder places itself, builds its children from index 1 on with the combined transform, and
 * stores their origins relative to the group. isInlineShape separately checks whether the
 * descended leaf carries a shape with wrap type 0.
 */
package com.tf.write.text.xml.view5.format;

import com.tf.drawing.DrawingObject;
import com.tf.drawing.util.DrawingMath;
import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.view5.ShapeGeometry;
import com.tf.write.text.xml.view5.layout.DrawingObjectLayout;
import com.tf.write.text.xml.view5.layout.GroupLayout;
import com.tf.write.text.xml.view5.layout.TextBoxLayout;
import com.tf.write.text.xml.view5.utils.ElementUtils;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * Creates a block layout for the drawing-element.
 * 
 */
public class ShapeLayoutFactory
{

    /**
     * Determines whether <CODE>docElement</CODE> is invisible leaf element. (It doesn't create a layout)  
     * @return Returns true if the element is invisible leaf element. 
     */
    public static boolean isInlineShape(Element docElement)
    {
        Element ele = docElement;
        int childInx = ele.getChildStart(0);

        // At each level, follows the child index that getChildStart(0) returns until a leaf is
        // reached.
        while (!ele.isLeaf())
        {
            ele = ele.getChild(childInx);
            childInx = ele.getChildStart(0);
        }

        DrawingObject d = ElementUtil.getRulerShape(ele.getAttributes());

        // A leaf with no ruler shape is not treated as inline.
        if (d == null)
        {
            return false;
        }

        int wrapMode = WrapLayout.getWrapType(d);

        // Wrap type 0 is the only case that returns true.
        if (wrapMode == 0)
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Creates a layout of <CODE>docElement</CODE>, a shape or group element,
     *  placed by <CODE>parentTransform</CODE>.
     */
    public static DrawingObjectLayout createLayout(
    	Element docElement, com.tf.write.text.xml.view5.ElementFormatInfo parentFormatInfo, AffineTransform parentTransform)
    {
        if (DebugFlags.DEBUG_ENABLED)
        {
            DebugFlags.assertConditionWithMessage(
                !ElementUtils.isOfType(docElement, ElementUtils.SHAPE_TYPE), 
                "Bad argument type!  shape or group element only... (vml type only)");
        }

        if (ElementUtils.isOfType(docElement, ElementUtils.GROUP_TYPE))
        {
            // The clone lets the builders call concatenate without changing the caller's
            // transform, so each sibling starts from the same parent transform.
            return createGroupLayout(docElement, parentFormatInfo, 
            		parentTransform != null ? (AffineTransform) parentTransform.clone() : null);
        } else
        {
            return createShapeLayout(docElement, parentFormatInfo, 
            		parentTransform != null ? (AffineTransform) parentTransform.clone() : null);
        }
    }

    private static GroupLayout createGroupLayout(
        Element docElement, com.tf.write.text.xml.view5.ElementFormatInfo formatInfo, AffineTransform transform)
    {
        if (DebugFlags.DEBUG_ENABLED)
        {
            DebugFlags.assertCondition(ElementUtils.isOfType(docElement, ElementUtils.GROUP_TYPE));
        }

        Element level1stChild = docElement.getChild(0);
        GroupLayout groupLayout = new GroupLayout(docElement, formatInfo);

        // rotation around the center, combined with the parent transform.
        DrawingObject shape = groupLayout.getShape();
        // The rotation pivot is the group's center in its unrotated position.
        AffineTransform aTransform = DrawingMath.getRotationTransform(shape, groupLayout.originX + (groupLayout.width / 2.0), groupLayout.originY + (groupLayout.height / 2.0));
        
        AffineTransform transformToChild = null;
        if(transform != null)
        {
        	transformToChild = transform;
        	// After concatenate, the group's own rotation is applied to a point first and the
        	// parent transform second.
        	transformToChild.concatenate(aTransform);
        }
        else
        {
        	transformToChild = aTransform;
        }
        
        if(transformToChild != null)
        {
        	Point2D centerPt = new Point2D.Double(groupLayout.originX + (groupLayout.width / 2.0),
        										groupLayout.originY + (groupLayout.height / 2.0));
        	// Only the center is mapped, and the origin is reset so a box of the same size sits
        	// centered on it. Example: a 40x20 box whose center maps from (100,50) to (120,80)
        	// gets origin (100,70).
        	transformToChild.transform(centerPt, centerPt);

        	int width = groupLayout.width;
        	int height = groupLayout.height;
        	
        	groupLayout.originX = (int)(centerPt.getX() - (double)width / 2.0);
        	groupLayout.originY = (int)(centerPt.getY() - (double)height / 2.0);

            boolean hasAccumulatedRotation = ShapeGeometry.hasAccumulatedRotation(groupLayout.getShape());	
            if(hasAccumulatedRotation)
            {
            	Rectangle bounds = new Rectangle(groupLayout.originX, groupLayout.originY, groupLayout.width, groupLayout.height);
            	// With accumulated rotation, the box goes through rotateBounds with a quarter
            	// turn, and the resulting origin and size replace the layout's own.
            	ShapeGeometry.rotateBounds(bounds, Math.PI/2);
            	groupLayout.originX = bounds.x;
            	groupLayout.originY = bounds.y;
            	groupLayout.width = bounds.width;
            	groupLayout.height = bounds.height;
            }
        }
        
        Rectangle[] childBounds = null;
        
        // Child 0 is skipped; the nested shapes and groups start at index 1.
        for (int childInx = 1; childInx < docElement.getChildCount(); childInx++)
        {
            DrawingObjectLayout shapeLayout = createLayout(docElement.getChild(childInx), formatInfo, 
            												transformToChild);
            // Children are placed in absolute coordinates, so subtracting the group origin makes
            // them relative to the group.
            shapeLayout.originX -= groupLayout.originX;
            shapeLayout.originY -= groupLayout.originY;
            
            groupLayout.appendChild(shapeLayout);
        }

        return groupLayout;
    }

    private static TextBoxLayout createShapeLayout(
        Element docElement, com.tf.write.text.xml.view5.ElementFormatInfo formatInfo, AffineTransform transform)
    {
        // Uses the same placement as createGroupLayout but with no children, and returns a
        // TextBoxLayout.
        TextBoxLayout shapeLayout = new TextBoxLayout(docElement, formatInfo);

        AffineTransform aTransform = DrawingMath.getRotationTransform(shapeLayout.getShape(), shapeLayout.originX + (shapeLayout.width / 2.0), 
        																						shapeLayout.originY + (shapeLayout.height / 2.0));
        AffineTransform transformToChild = null;
        if(transform != null)
        {
        	transformToChild = transform;
        	// Mutates the clone made in createLayout, which this layout alone receives.
        	transformToChild.concatenate(aTransform);
        }
        else
        {
        	transformToChild = aTransform;
        }
        
        if(transformToChild != null)
        {
        	Point2D centerPt = new Point2D.Double(shapeLayout.originX + (shapeLayout.width / 2.0),
        										shapeLayout.originY + (shapeLayout.height / 2.0));
        	// Example: a 40x20 shape whose center maps to (120,80) gets origin (100,70).
        	transformToChild.transform(centerPt, centerPt);
        	
        	int width = shapeLayout.width;
        	int height = shapeLayout.height;
        	
        	shapeLayout.originX = (int)(centerPt.getX() - (double)width / 2.0);
        	shapeLayout.originY = (int)(centerPt.getY() - (double)height / 2.0);

            boolean hasAccumulatedRotation = ShapeGeometry.hasAccumulatedRotation(shapeLayout.getShape());	
            if(hasAccumulatedRotation)
            {
            	Rectangle bounds = new Rectangle(shapeLayout.originX, shapeLayout.originY, shapeLayout.width, shapeLayout.height);
            	// Applies the same quarter-turn bounds replacement as the group builder when
            	// rotation has accumulated.
            	ShapeGeometry.rotateBounds(bounds, Math.PI/2);
            	shapeLayout.originX = bounds.x;
            	shapeLayout.originY = bounds.y;
            	shapeLayout.width = bounds.width;
            	shapeLayout.height = bounds.height;
            }
        }
        
        return shapeLayout;
    }

}
