/*
 * Serves as both the root view and the view factory for drawing shapes, so `getViewFactory` and
 * `getRootView` both return this object. `createView` picks a view class from the shape's runtime
 * type. `getShapeView` climbs from a shape to its topmost ancestor, builds that ancestor's view
 * and asks it to find the nested shape's view. Bounds come from `computeBounds`, which walks up
 * the parent chain and lets each child's geometry transform its parent's rectangle. `toViewBounds`
 * and `getLogicalBounds` pass that rectangle through `UnitConverter` at scale 1, and the zoom is
 * fixed at 100 percent.
 */
package com.tf.write.text.xml.view5.view;

import com.tf.drawing.DrawingContainer;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.HitResult;
import com.tf.drawing.OutlinedShape;
import com.tf.drawing.RootView;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeContent;
import com.tf.drawing.ShapeKind;
import com.tf.drawing.ShapeView;
import com.tf.drawing.ShapeViewBase;
import com.tf.drawing.ShapeViewLookup;
import com.tf.drawing.ViewFactory;
import com.tf.drawing.WrappedView;
import com.tf.drawing.BoundsTransformable;
import com.tf.drawing.util.DrawingUtil;
import com.tf.writefilter.drawing.BoundedShape;
import com.tf.common.awt.ScreenMetrics;
import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.drawing.AutoShapeView;
import com.tf.write.text.xml.drawing.XmlAutoShapeView;
import com.tf.write.text.xml.drawing.XmlAutoShapeViewAlt;
import com.tf.write.text.xml.view5.LayoutConstants;
import com.tf.write.text.xml.view5.utils.UnitConverter;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

public class DrawingContainerView2
        implements RootView, ViewFactory, LayoutConstants {

    @Override
    public Rectangle modelToView(ShapeContent content) {
    	// Always throws; the message tells callers to use a two-argument `modelToView` overload
    	// that takes the shape and its client bounds.
    	throw new IllegalStateException("Write 에서는 이 메소드 대신 modelToView(IShape, IClientBounds) 를 불러야 한다");
    }

    public Rectangle toViewBounds(DrawingObject shape, ShapeContent shapeRgn, boolean anchorMode) {
        return null;
    }

    public Rectangle toViewBounds(DrawingObject shape, ShapeContent shapeRgn) {
        // The region argument is ignored: the result is `computeBounds` of the shape, converted
        // with `toPixelRectangle` at scale 1.
        return toPixelRectangle(getViewBounds(shape));
    }

    public ShapeContent viewToShape(Rectangle viewRgn) {
        return null;
    }

    public ShapeContent shapeFromBounds(DrawingObject shape, Rectangle bounds) {
        return null;
    }

    public ShapeView getShapeView(DrawingObject shape_) {
        // Keeps the requested shape in `shape_` for the final lookup, while `shape` walks up to
        // the top of any group. For shape C inside group B inside group A, the loop moves to B and
        // then to A, `createView(A)` builds A's view, and that view is asked for C's view.
        DrawingObject shape = shape_;
        // Every ancestor of a grouped shape must itself be a shape.
        while (shape.hasParent()) {
            ShapeContainer parent_ = shape.getParent();
            if (parent_ instanceof DrawingObject) {
            	shape = (DrawingObject) parent_;
            } else {
                // Any ancestor that is not a `DrawingObject` stops the walk, because its view
                // could not be created through `createView`.
                throw new IllegalStateException("If shape is grouped, its parent(or container) must be IShape instance(exactly groupshape).");
            }
        }

        ViewFactory factory = getViewFactory();
        // `createView` constructs a new view object, so each `getShapeView` call builds a fresh
        // view tree for the top-level shape and looks the nested one up inside it.
        ShapeView rt = factory.createView(shape);

        if (rt instanceof ShapeViewLookup) {
            ShapeView view = ((ShapeViewLookup) rt).getShapeView(shape_);
            return view;
        } else {
            // Only views that implement `ShapeViewLookup` can resolve a nested shape; any other
            // top-level view ends in this exception, even when the requested shape itself has no
            // parent.
            throw new IllegalStateException("Can't find shape view");
        }
    }
    
    /**
     * @see com.tf.drawing.RootView#getViewFactory()
     */
    public ViewFactory getViewFactory() {
        return this;
    }

    /**
     * @see com.tf.drawing.RootView#getZoomPercent()
     */
    public int getZoomPercent() {
        return 100;
    }
    
    /**
     * @see com.tf.drawing.RootView#hitTest(java.awt.event.MouseEvent)
     */
    public HitResult hitTest(MouseEvent me) {
        return null;
    }

    public ShapeContainer getContainer() {
        return null;
    }

    /**
     * @see com.tf.drawing.RootView#getLogicalBounds(com.tf.drawing.DrawingObject)
     */
    public Rectangle2D getLogicalBounds(DrawingObject shape) {
        // The geometry argument does not affect the result, because `toViewBounds` ignores it;
        // this returns the pixel-converted `computeBounds` rectangle.
        return toViewBounds(shape, shape.getGeometry());
    }

    public int getViewX(DrawingObject shape) {
        // `getViewBounds` already returns an integer `Rectangle`, so these casts back from double
        // lose nothing. Each getter recomputes the whole parent chain.
        return (int) getViewBounds(shape).getX();
    }

    public int getViewY(DrawingObject shape) {
        return (int) getViewBounds(shape).getY();
    }

    public int getViewWidth(DrawingObject shape) {
        return (int) getViewBounds(shape).getWidth();
    }

    public int getViewHeight(DrawingObject shape) {
        return (int) getViewBounds(shape).getHeight();
    }

    public Rectangle getViewBounds(DrawingObject shape) {
        // Returns the unconverted rectangle; `toViewBounds` is the variant that passes it through
        // `toPixelRectangle`.
        return computeBounds(shape);
    }

    /*===================================*/
    /* 아래는 Coorinate 변경 Method */
    /*===================================*/
    public java.awt.Point toIntPoint(java.awt.Point point) {
        return null;
    }

    public Rectangle toIntRectangle(Rectangle rect) {
        // Converts with `UnitConverter.toPointsScaled` at scale 1 and wraps the result in a new
        // `Rectangle`.
        return new Rectangle(UnitConverter.toPointsScaled(rect, 1f));
    }

    public java.awt.Point toPixelPoint(java.awt.Point point) {
        // Converts x and y separately at scale 1 into a new `Point`, leaving the argument
        // unchanged.
        return new java.awt.Point(UnitConverter.toPixelsScaled(point.x, 1f), UnitConverter.toPixelsScaled(point.y, 1f));
    }

    public Rectangle toPixelRectangle(Rectangle rect) {
        return new Rectangle(UnitConverter.toPixelsScaled(rect, 1f));
    }
    /*================================*/
    /* 아래는 ViewFactory */
    /*================================*/
    
    /**
     * @see com.tf.drawing.ViewFactory#createView(com.tf.drawing.DrawingObject)
     */
    public ShapeView createView(DrawingObject shape) {
        // `OutlinedShape` is tested first, so a shape that is also a `DrawingContainer` takes this
        // branch. Special types get an `XmlAutoShapeView`; all other outlined shapes go through
        // `createContainerView`, which wires them to their parent's view.
        if(shape instanceof OutlinedShape) {
            OutlinedShape outlinedShape = (OutlinedShape) shape;
            if (DrawingUtil.isSpecialType(outlinedShape.getType()) ) {
                return new XmlAutoShapeView(outlinedShape, this);
                
            }
            
            return createContainerView(outlinedShape);
            
        } else if(shape instanceof DrawingContainer) {
            return new AutoShapeView((DrawingContainer)shape, this);
        }
        // Reached only for a shape that is neither an `OutlinedShape` nor a `DrawingContainer`; if
        // the assertion does not stop execution, callers receive null.
        DebugFlags.assertCondition(false);
        return null;
    }

    /**
     * @see com.tf.drawing.ViewFactory#getShapeType(com.tf.drawing.DrawingObject)
     */
    public ShapeKind getShapeType(DrawingObject shape) {
        // Maps the shape's numeric type code to its `ShapeKind` through `ShapeKind.forType`.
        return ShapeKind.forType(shape.getType());
    }
    
    /**
     * @see com.tf.drawing.ViewFactory#wrapView(com.tf.drawing.ShapeView)
     */
    public WrappedView wrapView(ShapeView view) {
        DrawingObject shape = view.getDrawingObject();
        
        // Wrapping changes the model: a type-202 shape that reports `isFlagged` has
        // `FLAG_PROPERTY` set to false before it is wrapped.
        if(shape.getType() == 202 && shape.isFlagged()) {
            shape.setProperty(DrawingObject.FLAG_PROPERTY, Boolean.FALSE);
        }
        
        return new WrappedView(view);
    }
    
    private ShapeViewBase createContainerView(OutlinedShape shape) {
        // A nested shape gets its parent's view as its root view, which requires the parent to be
        // a `DrawingObject` and its view to implement `RootView`, or the casts throw. A top-level
        // shape gets this object. `getShapeView(parent)` itself climbs to the top shape and calls
        // `createView` again, so deep groups rebuild views from the top at each level.
        RootView rootView = null;
        
        if(shape.hasParent()) {
            DrawingObject parent = (DrawingObject)shape.getParent();
            ShapeView view = getShapeView(parent);
            
            rootView = (RootView)view;
        } else {
            rootView = this;
        }
        
        return new XmlAutoShapeViewAlt(shape, rootView);
        
    }
    
    /**
     * @see com.tf.drawing.RootView#attachView(com.tf.drawing.OutlinedShape,
     *  com.tf.drawing.ShapeViewBase)
     */
    public void attachView(OutlinedShape shape, ShapeViewBase view) {}

    /* 기타 */
    public String toString() {
        // Fixed label that does not depend on any state.
        return "SimpeDrawingContainerView";
    }

    @Override
    public RootView getRootView() {
	return this;
    }

    @Override
    public int getScreenResolution() {
	// Resolution comes straight from `ScreenMetrics` and is not adjusted for the fixed zoom.
	return ScreenMetrics.getScreenResolution();
    }

    private static final HitResult	NO_HIT_RESULT	= new HitResult(null, -1, null);

    // A grouped shape's bounds are derived from its parent's bounds.
    public static final Rectangle computeBounds(DrawingObject shape) {
    	// Recurses to the top-level shape, whose geometry must be a `BoundedShape` that supplies
    	// absolute bounds. Each child's geometry must be a `BoundsTransformable` that maps its
    	// parent's rectangle to its own. For a top shape with bounds (10, 20, 300, 200), its
    	// child's `transform` receives that rectangle, and a grandchild's `transform` receives
    	// whatever the child returned.
    	if (shape.hasParent()) {
    		DrawingObject parent = (DrawingObject) shape.getParent();
    		Rectangle bounds = computeBounds(parent);
    		BoundsTransformable trans = (BoundsTransformable) shape.getGeometry();
    		return trans.transform(bounds);
    	} else {
    		BoundedShape trans = (BoundedShape) shape.getGeometry();
    		Rectangle bounds = trans.getBounds();
    		return bounds;
    	}
    }
}
