package com.tf.write.text.xml.view5.layout;

import com.tf.drawing.BoundsTransformable;
import com.tf.drawing.DrawingContainer;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.ShapeContent;
import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.view5.ChangedRange;
import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.ShapeGeometry;
import com.tf.write.text.xml.view5.format.WrapLayout;
import com.tf.write.text.xml.view5.utils.ElementUtils;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;

/**
 * View for anchored drawing.
 */
public class DrawingObjectLayout extends CompositeLayout {
    private DrawingObject shape; // The shape corresponding to the view.
    protected Element element; // The element corresponding to the shape.
    protected Element contentElement; // The content element laid out inside the shape, if any.

    protected ElementFormatInfo view;

    private Area cachedArea;

    private Rectangle movedFrom; // the bounds it had before placeFrom moved it, until adjustTo repaints them

    public DrawingObjectLayout(Element elem, ElementFormatInfo view) {
        super();

        // Initialize The Element and The View
        this.element = elem;
        this.view = view;

        // Initialize The Shape 
        final Element shapeElem = elem.getChild(0);

        // The first child carries the shape attributes; a child-less element fails here.
        this.shape = ElementProperties.getRulerShape(shapeElem.getAttributes());

        // Content is taken only from a second child, and only when the element is exactly two
        // children and not a group.
        if(!ElementUtils.isType(elem, ElementUtils.GROUP_TYPE)&&
                elem.getChildCount() == 2){
            Element elem2 = elem.getChild(1);
            if(ElementUtils.isType(elem2, ElementUtils.CONTENT)){
                contentElement = elem2;
            }
        }

        // Bounds come back null for an unknown bounds source, so this line then throws on a null
        // rectangle.
        final Rectangle shapeBounds = getShapeBounds(shape);
        originX = shapeBounds.x;
        originY = shapeBounds.y;
        width = shapeBounds.width;
        height = shapeBounds.height;
    }
    
    protected Rectangle getShapeBounds(DrawingObject ds){
        ShapeContent content = ds.getBoundsSource();
        Rectangle shapeBounds;
        if (content instanceof com.tf.writefilter.drawing.BoundedShape) {
            shapeBounds = new Rectangle(((com.tf.writefilter.drawing.BoundedShape) ds.getBoundsSource()).getBounds());
        } else if (content instanceof BoundsTransformable) {
            // A transformable bounds source is relative to its container, so the parent's bounds
            // are resolved first, recursing up the container chain.
            DrawingContainer parent = (DrawingContainer) ds.getParent();
            Rectangle parentBounds = getShapeBounds(parent);
            shapeBounds = ((BoundsTransformable) ds.getBoundsSource()).transformBounds(parentBounds);
        } else {
            shapeBounds = null;
            if (DebugFlags.DEBUG_ENABLED) {
                DebugFlags.assertConditionWithMessage(false, "Shape Bounds Class type is incorrect!!!");
            }
        }
        
        return shapeBounds;
    }
 

    /**
     * Checks whether the drawing is laid out inline.
     */
    public boolean isInline() {
        if (WrapLayout.getWrapType(shape) == 0) {
            return true;
        }
        return false;
    }

   

    
    /**
     * Get the shape of the drawing.
     */
    public DrawingObject getShape() {
        return shape;
    }

    /**
     * Takes the object's place from its anchor line, at top and left within block
     * (WrapLayout.getPosition), and lays out its content there.
     */
    public void placeFrom(int top, int left, BlockLayout2 block) {
        java.awt.Point place = WrapLayout.getPosition(shape, top, left, block, 0, true);
        if (movedFrom == null && (place.x != originX || place.y != originY)) {
            movedFrom = addRepaintBounds(new Rectangle());
        }
        originX = place.x;
        originY = place.y;
        setCachedArea(null); // the wrap area follows the new place (a line kept after text went in above it keeps this layout)
        layoutContent(block);
    }

    
    public void setShape(DrawingObject ds) {
        this.shape = ds;
    }
    

    public Area getLayoutArea() {
        // The area is computed once and reused; callers that change the shape or its bounds must
        // reset it through setCachedArea.
        if (getCachedArea() != null) {
            return getCachedArea();
        }
        // wrap types 2 and 5 follow the outline of the shape
        if (getWrapType() == 2 || getWrapType() == 5) {
            cachedArea = computeChildrenArea(getShape(), null);
            // If the outline area is null the plain area below is used instead.
            if (cachedArea != null)
                return cachedArea;
        }

        cachedArea = computeArea(shape, null);
        return cachedArea;
    }
    
    protected Area computeArea(DrawingObject ds, AffineTransform af) {
        Area shapeArea = new Area();
        
        shapeArea.add(computeOutline(ds, af));
        // With wrap margins the result becomes the margin-widened bounding rectangle, so any
        // non-rectangular outline is lost.
        if(!ds.isWrapMarginIgnored()) {
            Rectangle rect = shapeArea.getBounds();
            rect.x -= ds.getWrapMargins().left;
            rect.y -= ds.getWrapMargins().top;
            rect.width += (ds.getWrapMargins().left + ds.getWrapMargins().right);
            rect.height += (ds.getWrapMargins().top + ds.getWrapMargins().bottom);
            shapeArea = new Area(rect);
        }
        
        return shapeArea;
    }
    
    /**
     * Subclasses must override this; the base version asserts and returns null.
     */
    protected Area computeOutline(DrawingObject ds, AffineTransform af){
        DebugFlags.assertConditionWithMessage(false, "DrawingObjectLayout \uc5d0\uc11c\ub9cc \uc0ac\uc6a9\ub41c\ub2e4.");
        return null;
    }
    
    protected Area computeChildrenArea(DrawingObject ds, AffineTransform af) {

        Area shapeArea = new Area();
        shapeArea.add(computeBaseArea(shape, af));
        return shapeArea;
    }
    /**
     * Subclasses must override this; the base version asserts and returns null.
     */
    protected Area computeBaseArea(DrawingObject ds, AffineTransform af) {
        DebugFlags.assertConditionWithMessage(false, "DrawingObjectLayout \uc5d0\uc11c\ub9cc \uc0ac\uc6a9\ub41c\ub2e4.");
        return null;
    }

    public Area getCachedArea() {
        return cachedArea;
    }

    protected void setCachedArea(Area newArea) {
        cachedArea = newArea;
    }

    /**
     * Layout content of  <content> element.
     */
    public void layoutContent(BlockLayout2 parentView2) {
        DebugFlags.assertConditionWithMessage(false, "DrawingObjectLayout \uc5d0\uc11c\ub9cc \uc0ac\uc6a9\ub41c\ub2e4.");
    }

  
    public int getWrapType() {
        return WrapLayout.getWrapType(this.shape);
    }
    
    /**
     * Get the start offset of the element.
     */
    public int getStart() {
        return element.getStartOffset();
    }
    
    /**
     * Get the end offset of the element.
     */
    public int getEnd() {
        return element.getEndOffset();
    }
    
    /**
     * Get element.
     */
    public Element getElement() {
        return element;
    }

    public int getStartOf(int axis) {
        Rectangle shapeBound = new Rectangle(originX, originY, width, height);
        // For a rotated shape the bounds are turned a quarter turn before the start is read, so a
        // 100 by 40 box reports width 40 and height 100.
        if (ShapeGeometry.hasRotation(getShape())) {
            ShapeGeometry.rotateBounds(shapeBound, Math.PI/2.0);
        }
        if(axis == 0) {
            return shapeBound.x;
        }
        else {
            return shapeBound.y;
        }
    }

    public int getSizeOf(int axis) {
        Rectangle shapeBound = new Rectangle(originX, originY, width, height);
        if (ShapeGeometry.hasRotation(getShape())) {
            ShapeGeometry.rotateBounds(shapeBound, Math.PI/2.0);
        }
        if(axis == 0) {
            return shapeBound.width;
        }
        else {
            return shapeBound.height;
        }
    }
    
    /**
     * A line kept after an edit keeps its drawings' layouts, so the old and the new page compared
     * here may hold this same layout, already moved by placeFrom: the place it left and the one
     * it has now are both added to bounds.
     */
    public boolean adjustTo(Layout that, Rectangle bounds, ChangedRange range) {
        if (movedFrom != null) {
            addRepaintBounds(unionRect(movedFrom.x, movedFrom.y, movedFrom.width, movedFrom.height, bounds));
            movedFrom = null;
        }
        return super.adjustTo(that, bounds, range);
    }

    /**
     * The 330 margin on every side makes the rectangle 660 wider and taller, e.g. a 1000 by 500
     * layout covers 1660 by 1160 before the union with bound.
     */
    protected Rectangle addRepaintBounds(Rectangle bound) {
        // widen the bounds by 330 on every side
        Rectangle contentBound = unionRect(getRootOrigin(0) - 330, 
    			getRootOrigin(1) - 330, getSize(0) + 660, 
    			getSize(1) + 660, bound);
		return contentBound;
    } 
}
