/*
 * Places the shapes of one shape container on the laid-out pages of a text document view, and
 * serves as both the DrawingView and the ShapeContainerView for those shapes. A shape is first
 * looked up in the context's shape map to get its ViewPairList of page and anchor view pairs.
 * indexOfPage then picks the pair whose page is the current view. Bounds are built from the layout
 * inset, the page start, and the anchor offsets or related bounds, and are then zoomed or
 * converted to 72 dpi. Shape views are cached per topmost group shape and disposed on deletion
 * events. Hit testing first finds the visible page under the mouse and then tests only the shapes
 * anchored on it.
 */
package com.tf.write.text.xml.view5.view;

import com.tf.common.awt.ScreenMetrics;
import com.tf.drawing.BindingData;
import com.tf.drawing.BoundsTransformable;
import com.tf.drawing.DrawingContainer;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.DrawingView;
import com.tf.drawing.GroupShapeView;
import com.tf.drawing.HitResult;
import com.tf.drawing.IShapeList;
import com.tf.drawing.OutlinedShape;
import com.tf.drawing.PictureView;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeContainerView;
import com.tf.drawing.ShapeContent;
import com.tf.drawing.ShapeInfo;
import com.tf.drawing.ShapeListEvent;
import com.tf.drawing.ShapeListListener;
import com.tf.drawing.ShapeType;
import com.tf.drawing.ShapeView;
import com.tf.drawing.ShapeViewWrapper;
import com.tf.drawing.util.ShapeTypeUtils;
import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.DrawingElementHolder;
import com.tf.write.text.xml.drawing.AutoShapeView;
import com.tf.write.text.xml.drawing.XmlAutoShapeView;
import com.tf.write.text.xml.drawing.XmlAutoShapeViewAlt;
import com.tf.write.text.xml.view5.LayoutConstants;
import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.text.xml.view5.ViewPairList;
import com.tf.write.text.xml.view5.format.WrapLayout;
import com.tf.write.text.xml.view5.utils.UnitConverter;
import com.tf.writefilter.drawing.BoundedShape;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * getDrawingView and getContainerView both return this object, so the shape views it creates call
 * back into it for coordinates.
 */
public class DrawingContainerView implements ShapeContainerView, DrawingView, LayoutConstants, ShapeListListener {
    /**
     * Supplies the layout, current page view, zoom, view component and the shape-to-ViewPairList
     * map that every coordinate method reads.
     */
    private TextDocumentView context;
    /**
     * getShapeView stores views only under topmost group shapes, so a lookup by a grouped member
     * here finds nothing.
     */
    protected Hashtable shapeViews = new Hashtable(); // map of ShapeInfo and ShapeView
    private ShapeContainer shapeContainer;
    private DrawingView parentView;
    private String containerName; // for only debug
    /** 도형 hit를 테스트는 경우 그 결과를 담을 리턴값 */
    private final HitResult hitResult = new HitResult(null, -1, null);

    /** <code>true</code> 이면 72 dpi, 100% 배율을 기준으로 좌표를 계산한다 */
    private boolean previewMode = false;

    public DrawingContainerView(TextDocumentView context, ShapeContainer shapeContainer,
            String containerName) {
        this.context = context;
        this.shapeContainer = shapeContainer;
        this.containerName = containerName;
        // This registration is what routes events from the container's shape list to
        // onShapeDeleted, which disposes the cached views.
        shapeContainer.getShapeList().addShapeListListener(this);
    }

    /** The drawing model of the shapes this view shows (its container's). */
    public com.tf.drawing.DrawingModel getModel() {
        // The container is cast, so it must be a DrawingObject or this call throws
        // ClassCastException.
        return ((DrawingObject) shapeContainer).getModel();
    }

    public Rectangle modelToView(ShapeContent shape) {
        // Always throws, because a position in this view depends on the shape's anchor; callers
        // must pass the shape to modelToView(ShapeInfo, ShapeContent).
        throw new IllegalStateException("Write \uc5d0\uc11c\ub294 \uc774 \uba54\uc18c\ub4dc \ub300\uc2e0 modelToView(IShape, IClientBounds) \ub97c \ubd88\ub7ec\uc57c \ud55c\ub2e4");
    }

    /**
     * Builds the shape rectangle in 72-dpi units without the layout inset or page start, for
     * preview mode; the page index only serves to detect an off-page shape.
     */
    public Rectangle modelToViewScaled(ShapeInfo shape, ShapeContent clientBounds, boolean isScreen) {
        // A grouped shape stands in its part of its group's place.
        if (clientBounds instanceof BoundsTransformable && ((DrawingObject) shape).getParent() instanceof DrawingObject) {
            DrawingObject group = (DrawingObject) ((DrawingObject) shape).getParent();
            // The group is positioned first, recursing up to the outermost group, and the member's
            // transformable bounds are then mapped into that rectangle.
            return ((BoundsTransformable) clientBounds).transform(modelToViewScaled(group, group.getClientBounds(), isScreen));
        }
        // Converts screen pixels to 72-dpi points. At 96 dpi the scale is 0.75, and at 72 dpi it
        // is 1.
        float scale = 72.0F / ScreenMetrics.getScreenResolution();
        ViewPairList list = findEntry(shape);
        if(DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertConditionWithMessage( list != null && list.size() >= 1, "ShapeID : " + shape.getShapeId());
        }
        // When the shape has no map entry, its raw client bounds are returned without any scaling.
        if(list == null) {
            return((BoundedShape)clientBounds).getBounds();
        }
        ChildView[] position = new ChildView[1];
        // position[0] receives the anchor view paired with the current page, or null when no
        // pair's page is the current view.
        int pageIndex = indexOfPage(list, context.getCurrentView(), position);
        if(DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertConditionWithMessage(pageIndex != -1, "Page Not Found!(" + containerName + " container)");
        }
        if(pageIndex == -1) {
            return ((BoundedShape)clientBounds).getBounds();
        }
        Rectangle r = null;
        // For wrap type 0, the location is the client x and y plus the anchor's related bounds for
        // the shape's position, then scaled. For example, x 100 plus related x 20 at 96 dpi gives
        // (int)(120 * 0.75) = 90.
        if(0 == WrapLayout.getWrapType(shape)) {
            if(!(position[0] instanceof ViewContext)) {
                System.err.println("LineBlockView \uac00 \uc544\ub2c8\ub2e4");
                // An anchor that is not a ViewContext cannot give related bounds, so an empty
                // rectangle is returned.
                return new Rectangle(0, 0, 0, 0);
            }
            int shapePosition = shapeContainer.getShapePosition( (int)shape.getShapeId() ); // floating placement 얻어와야 한다
            Rectangle relatedBounds = ((ViewContext)position[0]).getRelatedBounds(shapePosition);
            r = new Rectangle(
                    (int)((((BoundedShape)clientBounds).getX() + relatedBounds.x) * scale),
                    (int)((((BoundedShape)clientBounds).getY() + relatedBounds.y) * scale),
                    ((BoundedShape)clientBounds).getWidth(),
                    ((BoundedShape)clientBounds).getHeight()
                    );
        } else {
            // For other wrap types, only the anchor view's offsets place the shape; the client x
            // and y are not added, and only the size comes from the bounds.
            Point p = new Point();
            if(position != null && position.length > 0) {
                p.setLocation(position[0].getOffset(0), position[0].getOffset(1));
            }
            Point scaledPoint = new Point((int)( p.x * scale ), (int)( p.y * scale ));
            int x = scaledPoint.x;
            int y = scaledPoint.y;
            r = new Rectangle(
                    x,
                    y,
                    ((BoundedShape)clientBounds).getWidth(),
                    ((BoundedShape)clientBounds).getHeight());
        }
        // The compound assignment truncates back to int, so a width of 201 at scale 0.75 becomes
        // 150.
        r.width *= scale;
        r.height *= scale;
        // The factor passed is 1.0, so the view's zoom plays no part in this path.
        return UnitConverter.scale(r, 1.0F);
    }
    
    
    /**
     * Returns the shape in zoomed component coordinates: the layout inset, plus the page's start
     * in the layout, plus the anchor-relative position, all scaled by the view zoom.
     */
    public Rectangle modelToView(ShapeInfo shape, ShapeContent clientBounds) {
        ViewPairList list = findEntry(shape);
        if(DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertConditionWithMessage(list != null && list.size() >= 1, "Can't find shape in SPC, shape id is : " +
                    shape.getShapeId()
                    );
        }
        // Without a map entry, the model bounds come back unzoomed, whereas an off-page shape
        // below gets zoomed bounds.
        if(list == null) {
            return ((BoundedShape)clientBounds).getBounds();
        }
        ChildView[] position = new ChildView[1];
        int pageIndex = indexOfPage(list, context.getCurrentView(), position);
        if(DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertConditionWithMessage(pageIndex != -1, "Page Not Found!(" + containerName + " container)");
        }
        if(pageIndex == -1) {
            // A shape that is not on the current page gets its model bounds zoomed, with no page
            // offset added.
            return UnitConverter.scale(((BoundedShape)clientBounds).getBounds(), context.getZoom());
        }
        ContainerView container = context.getLayout();
        if(DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(container != null);
        }
        Rectangle r = null;
        // Wrap type 0 adds the client x and y to the related bounds. With left inset 10, page
        // start 0, client x 100 and related x 20, x is 130 before zoom.
        if(0 == WrapLayout.getWrapType(shape)) {
            // A wrap-type-0 shape whose anchor is not a ViewContext yields an empty rectangle
            // here, whereas getBounds falls through to the offset branch instead.
            if(!(position[0] instanceof ViewContext)) {
                return new Rectangle(0, 0, 0, 0);
            }
            int shapePosition = shapeContainer.getShapePosition( (int)shape.getShapeId() ); // floating placement 얻어와야 한다
            Rectangle relatedBounds = ((ViewContext)position[0]).getRelatedBounds(shapePosition);
            r = new Rectangle(
                    container.getLeftInset() + container.getChildStart(0, pageIndex) + 
                    ((BoundedShape)clientBounds).getX() + relatedBounds.x,
                    // 페이지 경계 + Text Rect 경계 + MarginOffset + Rel.Position
                    container.getTopInset() + container.getChildStart(1, pageIndex) + 
                    ((BoundedShape)clientBounds).getY() + relatedBounds.y,
                    ((BoundedShape)clientBounds).getWidth(),
                    ((BoundedShape)clientBounds).getHeight()
                    );
        } else {
            // For other wrap types, the anchor offset alone gives the location; the shape's own x
            // and y are not added.
            Point p = new Point();
            if(position != null && position.length > 0) {
                p.setLocation(position[0].getOffset(0), position[0].getOffset(1));
            }
            int x = p.x;
            int y = p.y;
            r = new Rectangle(
                    container.getLeftInset() + container.getChildStart(0, pageIndex) + x,
                    // 페이지 경계 + Rel.Position
                    container.getTopInset() + container.getChildStart(1, pageIndex) + y,
                    ((BoundedShape)clientBounds).getWidth(),
                    ((BoundedShape)clientBounds).getHeight());
        }
        return UnitConverter.scale(r, context.getZoom());
    }
    
    public ShapeContent viewToModelUnsupported(Rectangle r) {
        if(DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertConditionWithMessage(false, " this method should not be called!!!");
        }        
        // Always throws; callers must use viewToModel(ShapeInfo, Rectangle), which needs the shape
        // to find its page and anchor.
        throw new IllegalStateException("Write \uc5d0\uc11c\ub294 viewToModel(IShape, Rectangle) \uc744 \ubd88\ub7ec\uc57c \ud55c\ub2e4.");
    }

    /**
     * This is the inverse of the page-offset part of modelToView. It subtracts the page inset and
     * offset plus the anchor position, and it does not unscale zoom. Width and height are clamped
     * to at least 1.
     */
    public ShapeContent viewToModel(ShapeInfo shape, Rectangle r) {
        ContainerView container = context.getLayout();
        ViewPairList list = findEntry(shape);
        if(DebugFlags.DEBUG_ENABLED) { }
        // With no map entry, the rectangle passes through unchanged except that its size is
        // clamped, so 0 x 5 becomes 1 x 5.
        if(list == null) {
            return new BoundedShape(
                    new Rectangle(r.x, r.y, Math.max(r.width, 1), Math.max(r.height, 1)));
        }
        ChildView[] position = new ChildView[1];
        int pageIndex = indexOfPage(list, context.getCurrentView(), position);
        // An off-page shape also passes through with only the size clamped.
        if(pageIndex == -1) {
            return new BoundedShape(
                    new Rectangle(r.x, r.y, Math.max(r.width, 1), Math.max(r.height, 1)));
        }
        // This is the same page offset that modelToView adds. Subtracting it and the anchor
        // position gives anchor-relative model coordinates: x 130 minus inset 10 minus related 20
        // is 100.
        int pageOffsetX = container.getLeftInset() + container.getChildStart(0, pageIndex);
        int pageOffsetY = container.getTopInset() + container.getChildStart(1, pageIndex);
        Point p = new Point();
        if(position != null && position.length > 0) {
            // This uses getPosition for non-wrap-0 shapes, while modelToView and getBounds use
            // getOffset. A change to one side must keep the round trip consistent.
            if(0 == WrapLayout.getWrapType(shape) && position[0] instanceof ViewContext) {
                int shapePosition = shapeContainer.getShapePosition( (int)shape.getShapeId() ); // floating placement 얻어와야 한다
                Rectangle relatedBounds = ((ViewContext)position[0]).getRelatedBounds(shapePosition);
                p.setLocation(relatedBounds.x, relatedBounds.y);
            } else {
                p.setLocation(position[0].getPosition(0), position[0].getPosition(1));
            }
        }
        BoundedShape result = new BoundedShape();
        result.setBounds(new Rectangle(
                r.x - pageOffsetX - p.x,
                r.y - pageOffsetY - p.y,
                Math.max(r.width, 1),
                Math.max(r.height, 1)));
        return result;
    }
    
    /**
     * Finds the shape's ViewPairList by the instance as a key first. Failing that, it scans for
     * any key with the same shape id and takes whichever match HashMap iteration yields first. It
     * returns null when neither lookup succeeds.
     */
    private ViewPairList findEntry(ShapeInfo shape)
    {
        ViewPairList result = null;
        HashMap shapeViewMap = context.getShapeViewMap();
        // 맵에 같은 인스턴스가 없으면 shape id 가 같은 도형을 찾는다
        if( !shapeViewMap.containsKey(shape) )
        {
            Iterator iterator = shapeViewMap.keySet().iterator();
            while(iterator.hasNext())
            {
                ShapeInfo currentS = (ShapeInfo) iterator.next();
                if(shape.getShapeId() == currentS.getShapeId())
                {
                    result = (ViewPairList) shapeViewMap.get(currentS);
                    break;
                }
            }
        }
        else
        {
            result = (ViewPairList) shapeViewMap.get(shape);
        }
        return result;
    }
    
    /**
     * Returns the layout index of the page that the list pairs with view, or -1, and stores that
     * pair's anchor view in position[0].
     */
    private int indexOfPage(ViewPairList list, ChildView view, ChildView[] position) {
        ChildView childView = null;
        for(int i=0; i<list.size(); i++) {
            childView = list.getFirst(i);
            // The anchor is written before the comparison so that it is already in place when the
            // loop breaks on a match.
            position[0] = list.getSecond(i);
            if(childView == view) {
                break;
            }
            // Clearing both on a non-matching pair means a search with no match leaves childView
            // and position[0] null.
            childView = null;
            position[0] = null;
        }
        int pageIndex = -1;
        ContainerView container = context.getLayout();
        // The index is the page's position among the layout children, and callers pass it to
        // getChildStart.
        for(int i=0; i<container.getViewCount(); i++) {
            if( (PageView3) container.getView(i) == childView) {
                pageIndex = i;
                break;
            }
        }        
        return pageIndex;
    }
    
    
    /**
     * 주어진 도형에 해당하는 ShapeView를 반환한다.
     * 
     * @param shape
     *            ShapeView 를 반환할 도형.
     * @see ShapeView
     */
    public ShapeView getShapeView(ShapeInfo shape) {
    	// 그룹에 속한 도형이면 최상위 그룹 도형을 찾는다
    	ShapeInfo top = shape;
    	// Climbs the containers until it reaches a shape that is not grouped; each grouped shape's
    	// container must itself be a ShapeInfo, or this throws.
    	while(top.isGrouped()) {
    		ShapeContainer parent = top.getContainer();
    		if(!(parent instanceof ShapeInfo)){
    			throw new IllegalStateException("If shape is grouped, its parent(or container) "
    				+ "must be IShape instance(exactly groupshape)."
    			);	
    		}
    		top = (ShapeInfo)parent;
    	}
        ShapeView view = (ShapeView)shapeViews.get(top);
        if (view == null) {
            // The view is created for top and cached under top, so member views are found
            // through it.
            view = getDrawingView().createShapeView(top);
            shapeViews.put(top, view);
        }
        // The cached view belongs to the top shape. A grouped member is resolved through the group
        // view's findChildView, and a non-group top view standing for some other shape is an
        // error.
        if (view.getShape() == shape) {
            return view;
        } else if (view instanceof GroupShapeView) {
            return ((GroupShapeView) view).findChildView(shape);
        } else {
            throw new IllegalStateException("Can't find shape view");
        }
    }

    public DrawingView getDrawingView() {
        return this;
    }

    public int getZoomPercent() {
        // The zoom is truncated to a whole percent, so a zoom of 1.255 gives 125; preview mode
        // always reports 100.
        return previewMode ? 100 : (int)(context.getZoom() * 100);
    }

    public void refresh() {
    }
    
    /**
     * Converts the event to unzoomed coordinates, records the visible page under it as the latest
     * view, and collects the shapes anchored on that page. It returns the first hit, else the
     * first non-missed result, else the shared miss result.
     */
    public HitResult hitTest(MouseEvent me) {
        HitResult topHitResult = null;
        
        HashMap map = context.getShapeViewMap();
        ContainerView layout = context.getLayout();
        
        // 들어온 MouseEvent를 처리할 수 있는 가시 영역과 위치를 찾는다.
        Rectangle visibleRect = UnitConverter.unscale(((JComponent)context.getViewComponent()).getVisibleRect(), context.getZoom());
        Point p = new Point(UnitConverter.unscale(me.getX(), context.getZoom())
                , UnitConverter.unscale(me.getY(), context.getZoom())
                );
        
        // 마우스 위치를 포함하는 보이는 페이지를 최근 view 로 설정한다.
        ChildView latschildview = null;
        ChildView childView;
        // Each page whose rectangle contains the unzoomed point and overlaps the visible area
        // becomes the latest view, so if several qualify, the last one in layout order wins.
        for(int i = 0; i < layout.getViewCount(); i++){
            childView = layout.getView(i);
            int x, y, width, height;
            x = layout.getLeftInset() + layout.getChildStart(0, i);
            y = layout.getTopInset() + layout.getChildStart(1, i);
            width = childView.getSpan(0);
            height = childView.getSpan(1);
            Rectangle rect = new Rectangle(x,y,width,height);
            if(rect.contains(p) && visibleRect.intersects(rect)){
                latschildview = childView;
                context.setLatestView(childView);
            }
        }       
        
        // 도형의 hit를 테스트한다.        
        Vector v = new Vector();
        IShapeList shapeList = getShapeContainer().getShapeList();
        // Walks the shape list from its end backward, so shapes later in the list are tested
        // first. A shape is collected once for each of its pairs on the chosen page.
        for(int i = shapeList.getShapeCount() - 1 ; i >= 0; i--){
            ShapeInfo currentShape = shapeList.getShape(i);
            if(map.containsKey(currentShape)){
                ViewPairList vpl = (ViewPairList)map.get(currentShape);
                for(int j = 0 ; j < vpl.size(); j++){
                    ChildView currentView = vpl.getFirst(j);
                    if(latschildview == currentView){
                        v.addElement(currentShape);
                    }
                }
            }
        }    
        
        // The first real hit stops the search. Otherwise, the first result that is neither hit nor
        // missed is cloned and kept, and a later real hit still replaces it.
        for(int i = 0 ; i < v.size(); i++){
            ShapeView shapeView = getShapeView((ShapeInfo)v.get(i));
            HitResult hitResult = shapeView.hitTest(me);
            if(hitResult.isHit()) {
                topHitResult = hitResult;
                break;
            } else if(!hitResult.isMissed() && topHitResult == null) {
                topHitResult = (HitResult)hitResult.clone();
            }
        }
        
        if(topHitResult == null) {
            // A miss returns the shared field with this event attached.
            this.hitResult.setMouseEvent(me);
            return this.hitResult; // not found
        } else {
            return topHitResult; // found
        }
    }

    public ShapeContainer getShapeContainer() {
        return shapeContainer;
    }
    
    public int getBoundsX(ShapeInfo shape) {
        // Each of these four getters recomputes the full getBounds lookup on every call.
        return (int)getBounds(shape).getX();
    }

    public int getBoundsY(ShapeInfo shape) {
        return (int)getBounds(shape).getY();
    }

    public int getBoundsWidth(ShapeInfo shape) {
        return (int)getBounds(shape).getWidth();
    }
    public int getBoundsHeight(ShapeInfo shape) {
        return (int)getBounds(shape).getHeight();
    }
    
    /**
     * Works like modelToView but returns unzoomed layout coordinates. For non-wrap-0 shapes it
     * also adds the shape's own x and y to the anchor offset.
     */
    public Rectangle getBounds(ShapeInfo shape) {
        // The client bounds must be a BoundedShape, or this cast throws. The result is in unzoomed
        // layout coordinates, built with the same page offset as modelToView.
        BoundedShape data = (BoundedShape)shape.getClientBounds();
        ViewPairList list = findEntry(shape);
        if(DebugFlags.DEBUG_ENABLED) { }
        if(list == null) {
            if(DebugFlags.DEBUG_ENABLED) { }
            // Without a map entry, or off the current page, the shape's own model bounds are
            // returned.
            return data.getBounds();
        }
        ChildView[] position = new ChildView[1];
        int pageIndex = indexOfPage(list, context.getCurrentView(), position);
        if(DebugFlags.DEBUG_ENABLED) { }
        if(pageIndex == -1) {
            if(DebugFlags.DEBUG_ENABLED) { }
            return data.getBounds();
        }
        ContainerView container = context.getLayout();
        if(DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(container != null);
        }
        Rectangle r = null;
        // Unlike modelToView, a wrap-0 shape without a ViewContext anchor falls through to the
        // offset branch instead of returning an empty rectangle.
        if(0 == WrapLayout.getWrapType(shape) && position[0] instanceof ViewContext) {
            int shapePosition = shapeContainer.getShapePosition( (int)shape.getShapeId() ); // floating placement 얻어와야 한다
            Rectangle relatedBounds = ((ViewContext)position[0]).getRelatedBounds(shapePosition);
            r = new Rectangle(
                    container.getLeftInset() + container.getChildStart(0, pageIndex) + 
                    data.getX() + relatedBounds.x,
                    // 페이지 경계 + Text Rect 경계 + MarginOffset + Rel.Position
                    container.getTopInset() + container.getChildStart(1, pageIndex) + 
                    data.getY() + relatedBounds.y,
                    data.getWidth(),
                    data.getHeight()
            );
        } else {
            Point p = new Point();
            if(position != null && position.length > 0) {
                // Only the anchor view's offsets are used here; the shape's x and y are not added,
                // matching modelToView's else branch.
                p.setLocation(position[0].getOffset(0), position[0].getOffset(1));
            }
            int x = p.x;
            int y = p.y;
            r = new Rectangle(
                    container.getLeftInset() + container.getChildStart(0, pageIndex) + x,
                    // 페이지 경계 + Rel.Position
                    container.getTopInset() + container.getChildStart(1, pageIndex) + y,
                    data.getWidth(),
                    data.getHeight());
        }
        return r;
    }
    
    
    /**
     * 주어진 view 좌표계의 <code>Point</code>를 model 좌표계의 <code>Point</code>로 바꾼다.
     * 
     * @param viewPoint
     *            view 좌표계의 <code>Point</code>.
     * @return model 좌표계로 바꾼 <code>Point</code>
     */
    public Point toViewPoint(Point viewPoint) {
        // Removes the view zoom from each coordinate through UnitConverter.unscale.
        return new Point(UnitConverter.unscale(viewPoint.x, context.getZoom())
                , UnitConverter.unscale(viewPoint.y, context.getZoom())
                );
    }

    /**
     * 주어진 view 좌표계의 <code>Rectangle</code>를 model 좌표계의 <code>Rectangle</code>로 바꾼다.
     * 
     * @param viewRect
     *            view 좌표계의 <code>Rectangle</code>.
     * @return model 좌표계로 바꾼 <code>Rectangle</code>
     */
    public Rectangle toViewRect(Rectangle viewRect) {
        return new Rectangle(UnitConverter.unscale(viewRect, context.getZoom()));
    }

    /**
     * 주어진 model 좌표계의 <code>Point</code>를 view 좌표계의 <code>Point</code>로 바꾼다.
     * 
     * @param modelPoint
     *            model 좌표계의 <code>Point</code>.
     * @return view 좌표계로 바꾼 <code>Point</code>
     */
    public Point toModelPoint(Point modelPoint) {
        // Applies the view zoom to each coordinate through UnitConverter.scale, the counterpart of
        // toViewPoint.
        return new Point(UnitConverter.scale(modelPoint.x, context.getZoom())
                , UnitConverter.scale(modelPoint.y, context.getZoom())
                );
    }

    /**
     * 주어진 model 좌표계의 <code>Rectangle</code>를 view 좌표계의 <code>Rectangle</code>로 바꾼다.
     * 
     * @param modelRect 
     *            model 좌표계의 <code>Rectangle</code>.
     * @return view 좌표계로 바꾼 <code>Rectangle</code>
     */
    public Rectangle toModelRect(Rectangle modelRect) {
        return new Rectangle(UnitConverter.scale(modelRect, context.getZoom()));
    }

    /**
     * 도형에 해당하는 {@link ShapeView} 를 생성해서 반환한다.
     * 
     * @param shape
     *            {@link ShapeView} 를 생성할 도형.
     * @return 생성된 {@link ShapeView}.
     */
    public ShapeView createShapeView(ShapeInfo shape) {
        // Chooses the view class by model type. An OutlinedShape of an auto shape type gets
        // XmlAutoShapeView, any other OutlinedShape gets a picture view, and a DrawingContainer
        // gets AutoShapeView.
        OutlinedShape outlinedShape = null;

        if (shape instanceof OutlinedShape) {
            outlinedShape = (OutlinedShape) shape;
            if (ShapeTypeUtils.isAutoShape(outlinedShape.getShapeType())) {
                return new XmlAutoShapeView(outlinedShape, this);
            } else {
                return createPictureView(outlinedShape);
            }
        } else if (shape instanceof DrawingContainer) {
            return new AutoShapeView((DrawingContainer) shape, this);
        } else {
            // Any other kind of shape yields null once the assertion has run.
            DebugFlags.assertCondition(false);
            return null;
        }
    }
    public ShapeType getShapeType(ShapeInfo shapeinfo) {
        return ShapeType.fromId(shapeinfo.getShapeType());
    }

    public ShapeViewWrapper wrapView(ShapeView shapeView) {
        ShapeInfo shape = shapeView.getShape();
		// A type-202 shape that holds text, and below any group holding a type-202 shape at any
		// depth, is marked not rotatable on the model shape itself; nothing here sets the property
		// back to true.
		if(shape.getShapeType() == 202) {
			if(shape.hasText()) {
			    // 텍스트가 있는 글상자는 회전하지 않는다.
			    shape.setProperty(ShapeInfo.ROTATABLE, Boolean.FALSE);
			}
		}

        if(shape instanceof DrawingContainer) {
        	if(hasTextBox((DrawingContainer)shape)){
			    shape.setProperty(ShapeInfo.ROTATABLE, Boolean.FALSE);
        	}
        }
        return new ShapeViewWrapper(shapeView);
    }

    private boolean hasTextBox(DrawingContainer shape) {
    	// Searches depth-first: a nested container is searched before that child's own type is
    	// checked, and the first match returns true.
    	for(int i = 0 ; i < shape.getChildCount() ; i++){
    		ShapeInfo shapeInfo = shape.getChild(i);
    		if(shapeInfo instanceof DrawingContainer){
    			if(hasTextBox((DrawingContainer)shapeInfo)){
    				return true;
    			}
    		}
			if(shapeInfo.getShapeType() == 202){
				return true;
			}
    	}
    	return false;
    }

    /**
     * 그림에 해당하는 {@link PictureView} 를 생성해서 반환한다.
     * 
     * @param shape
     *            {@link PictureView} 를 생성할 그림.
     * @return 생성된 {@link PictureView}.
     */
    private PictureView createPictureView(OutlinedShape shape) {
        ShapeContainerView containerView = null;

        // A grouped picture takes its group's shape view, found or created through getShapeView
        // and cast to ShapeContainerView, as its container view; otherwise this view is the
        // container.
        if( shape.isGrouped() ) {
            containerView = (ShapeContainerView) getShapeView(
                    (ShapeInfo) shape.getContainer());
        } else {
            containerView = this;
        }

        return new XmlAutoShapeViewAlt(shape, containerView);
    }
    

    /**
     * 배치 방식이 0 이 아닌 도형은 view 의 바인딩 데이터를 비운다.
     */
    public void renderShape(OutlinedShape shape, PictureView view) {
        // Only shapes whose wrap type is not 0 are touched; a wrap-type-0 shape leaves the view as
        // it was.
        if(WrapLayout.getWrapType(shape) != 0) {
            DrawingElementHolder textBox = (DrawingElementHolder) shape.getTextBox();
            ViewPairList list = findEntry(shape);
            ChildView[] position = new ChildView[1];
            view.setBindingData((BindingData) position[0]);
        }
    }

    public void removeShapeView(ShapeInfo shape) {
        // Removes by the exact key and disposes only when a view was cached, so repeating the call
        // for the same shape does nothing more.
        ShapeView view = (ShapeView) shapeViews.remove(shape);

        if (view != null) {
            view.dispose();
        }
    }

    @Override
    public String toString() {
        return "DrawingContainerView : " + // name for only debug
                containerName + " : " +
                super.toString();
    }

    public ShapeContainerView getContainerView() {
        return this;
    }

    /**
     * {@inheritDoc}
     * @see #isPreviewMode()
     */
    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
    }

    /**
     * {@inheritDoc}
     * @see #setPreviewMode(boolean)
     */
    public boolean isPreviewMode() {
        return previewMode;
    }

    /**
     * {@inheritDoc}
     * @see #setPreviewMode(boolean)
     */
    public Rectangle2D getShapeBounds2D(ShapeInfo shape) {
        // Preview mode takes the 72-dpi path and otherwise the zoomed screen path; both return a
        // Rectangle, which is a Rectangle2D.
        if (previewMode) {
            return modelToViewScaled(shape, shape.getClientBounds(), true);
        } else {
            return modelToView(shape, shape.getClientBounds());
        }
    }

    /**
     * {@inheritDoc}
     * @see #setPreviewMode(boolean)
     */
    public int getResolution() {
    	// Matches the coordinate path that getShapeBounds2D chooses for the same mode.
    	return previewMode ? 72 : ScreenMetrics.getScreenResolution();
    }

    public void onShapeDeleted(ShapeListEvent e) {
        // Events of type 0 are ignored. Any other type disposes and drops the cached view keyed by
        // that exact shape, and a grouped member never has such a key.
        if (e.getType() == 0) {
            return;
        }
        ShapeInfo shape = e.getShape();
        ShapeView view = (ShapeView) shapeViews.get(shape);
        if(view != null) {
            view.dispose();
            shapeViews.remove(shape);
        }
    }
}
