/*
 * Top-level view of a paged document: it owns the body and header/footer drawing views, a map from
 * drawing objects to the page views they appear in, and the LayoutController that reloads the
 * layout on attach. Almost every query is handed to the ContainerView given through setLayout,
 * with coordinates scaled by getHeight(), which here acts as the zoom. setLayout must run before
 * painting or querying, and page and section numbering need the controller created in onAttach.
 * One Painter draws every paint, optionally mirrored into a debug dialog, and getScaleFactor
 * switches between normal and fit-to-page modes.
 */
package com.tf.write.text.xml.view5;

import com.tf.common.awt.GraphicsUtil;
import com.tf.drawing.DrawingContainer;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.DrawingView;
import com.tf.write.debug.DebugFlags;
import com.tf.write.field.FieldException;
import com.tf.write.field.FieldPosition;
import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.ElementRun;
import com.tf.write.text.xml.ElementView;
import com.tf.write.text.xml.FootnotePr;
import com.tf.write.text.xml.HitInfo;
import com.tf.write.text.xml.LayoutContext;
import com.tf.write.text.xml.LayoutSettings;
import com.tf.write.text.xml.PageInfo;
import com.tf.write.text.xml.RectangleInfo;
import com.tf.write.text.xml.SectionNumbering;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.event.ChangeEvent2;
import com.tf.write.text.xml.view5.view.ChildView;
import com.tf.write.text.xml.view5.view.ContainerView;
import com.tf.write.text.xml.view5.view.DrawingContainerView;
import com.tf.write.text.xml.view5.view.PageView3;
import com.tf.write.text.xml.view5.view.Painter;
import com.tf.write.text.xml.view5.view.ViewHelper;
import com.tf.write.text.xml.view5.layout.BlockLayout2;
import com.tf.write.text.xml.view5.utils.ElementUtils;
import com.tf.write.text.xml.view5.utils.UnitConverter;
import com.tf.write.util.NumberingUtil;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Element view for the page layout; forwards editing, hit testing and painting to the
 * ContainerView set by setLayout, converting between view pixels and model units at the current
 * zoom.
 */
public class TextDocumentView extends ElementView implements MeasureSource
{
    /**
     * Read once at class load from the write.debugBuffer system property; when true, every paint
     * is mirrored into a separate debug dialog.
     */
    private static boolean debugBuffer = Boolean.getBoolean("write.debugBuffer");

    /**
     * Debug window and its content panel; created only by updateDebugDialog when debugBuffer is
     * set and a Frame ancestor exists, and otherwise left null.
     */
    private JDialog debugDialog;
    private JPanel debugPanel = null;

    /**
     * Fill colour used to flash the clip area in the debug mirror.
     */
    private static final Color highlightColor = Color.yellow;
    private static final int defaultSize = 100;
    
    private static final boolean showDebugEnabled = true;
    private static final boolean showDebugBounds = true;

    /** Helper object for loading/reloadling/unloading operations */
    private LayoutController helper;

    /**
     * The page layout that nearly every method forwards to; it stays null until setLayout, and
     * most callers dereference it without checking.
     */
    private ContainerView layout;

    /**
     * One Painter for all paints; its graphics, scale, print mode and mark flag are set before
     * each use, and the graphics is cleared after it.
     */
    private Painter renderState;

    /**
     * Index 0 holds the body drawing view and index 1 the header/footer drawing view;
     * getSectionView reads them by that index.
     */
    private DrawingView[] sectionViews;
    
    /** <DrawingObject, ViewPairList> */
    private HashMap shapeViewMap;
    
    /** 현재 페이지를 구성하는 뷰. */  
    private ChildView currentView;
    
    /** Created when the view is attached to a parent. */
    private ViewHelper viewHelper;

    /**
     * True between getScaleFactor(true) and getScaleFactor(false); while it is set, toLogical and
     * toVisual return -1.
     */
    private boolean fitEnabled = false;
    /**
     * The zoom in effect when fit mode was entered, returned when fit mode ends.
     */
    private float savedZoom = 1.0f;
    
    /**
     * Drawing views and the shape map are built here; the layout and controller come later,
     * through setLayout and setParent.
     */
    public TextDocumentView(Element elem) {
        super(elem);
        initViews();
    }

    private void initViews()
    {
        renderState = new Painter();
        
        XMLDocument doc = (XMLDocument)getDocument();
        
        // The order matters: getSectionView maps type 0 to the body container and type 1 to the
        // header/footer container.
        sectionViews = new DrawingView[2];
        DrawingContainer document = doc.getDrawingContainer(0);
        // The string argument labels the view: BODY for the body container and HDR/FTR for the
        // header/footer one.
        sectionViews[0] = new DrawingContainerView(this, document, "BODY");
        DrawingContainer hdr = doc.getDrawingContainer(1);
        sectionViews[1] = new DrawingContainerView(this, hdr, "HDR/FTR");
        
        // Raw map keyed by DrawingObject with ViewPairList values; filled by addShapeView and
        // emptied at every attach.
        shapeViewMap = new HashMap();
    }
    
    public DrawingView getSectionView(int type) {
        switch(type) {
            // 0: body, 1: header/footer
            case 0: return sectionViews[0];
            case 1: return sectionViews[1];
            // Any other type fails the debug assertion when debug checks are on, then falls
            // through to the null return.
            default: {
                if (DebugFlags.DEBUG_ENABLED) {
                    DebugFlags.assertCondition(false);
                }
            }
        }
        
        // Reached for any type other than 0 or 1; callers must handle null.
        return null;
    }
    
    public void setCurrentView(ChildView v) {
        // Also set through setLatestView.
        currentView = v;
    }
    
    public ChildView getCurrentView() {
        return currentView;
    }
    
    public HashMap getShapeViewMap() {
        // Returns the live map rather than a copy, so changes made by callers are seen here.
        return shapeViewMap;
    }
    
    public void clearShapeViewMap() {
        shapeViewMap.clear();
    }
    
    /**
     * Removes every pair whose first view is oldview, from every shape's list. After removePair(i)
     * the loop still increments i, so an entry that moves down into slot i is not checked in this
     * pass.
     */
    public void removeShapeView(ChildView oldview) {
        // A list whose last pair is removed stays in the map as an empty list; map entries
        // themselves are never removed here.
        for (Iterator ite = shapeViewMap.values().iterator(); ite.hasNext() ;) {
            ViewPairList spc = (ViewPairList)ite.next();
            for (int i = 0; i < spc.size(); i++) {
                if (oldview == spc.getFirst(i)) {
                    spc.removePair(i);
                } 
            } 
        }
    }
    
    /** dv key 의 view 와 mv key 의 view 를 쌍으로 갖는다. */
    public void addShapeView(DrawingObject dv, ChildView mv, ChildView ml) {
        // Excluded shapes never get an entry, so lookups for them in shapeViewMap find nothing.
        if (dv.isExcluded())  // excluded shapes are not registered in shapeViewMap

            return;

        // With debug checks on, the page view of each pair must be a PageView3.
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(mv instanceof PageView3);
        }
        // One ViewPairList per DrawingObject; a shape laid out on several pages gets one pair per
        // page.
        if (shapeViewMap.containsKey(dv)) {
            ViewPairList spc = (ViewPairList)shapeViewMap.get(dv);
            spc.addPair(mv, ml);
        } else {
            ViewPairList spc = new ViewPairList();
            spc.addPair(mv, ml);
            shapeViewMap.put(dv, spc);
        }
    }
    
     /**
      * Prints each drawing object and its pair list to standard output between marker lines.
      */
     private void debugPrintShapeViewMap() {
        Iterator ite = shapeViewMap.keySet().iterator();
        System.out.println("-------------------------- debug shape view map start----------------"); 
        while (ite.hasNext()) {
            Object key = ite.next();
            Object value = shapeViewMap.get(key);
            System.out.println("key : " + key);
            System.out.println("spc : " + value);
        }   
        System.out.println("-------------------------- debug shape view map end----------------"); 
    }
    
    void setLayout(final ContainerView l) {
        // Must run before painting, hit testing, caret movement or numbering, since those use
        // layout without a null check.
        layout = l;
    }
    
    public ContainerView getLayout(){
        return layout;
    }

    /**
     * Attaching clears the shape map and reloads the layout through the controller; detaching only
     * stops it. The ViewHelper is recreated on every attach, so getFieldFormat returns null until
     * the first attach.
     */
    public void setParent(ElementView newParent) {
        // The parent is stored before onAttach or onDetach runs.
        super.setParent(newParent);
        if (newParent!=null) {
            onAttach();
        } else if (newParent==null) {
            onDetach();
        }
        if (newParent!=null) {
            // Attach-only steps: the debug dialog is refreshed, and a fresh ViewHelper replaces
            // any earlier one after the reload from onAttach.
            updateDebugDialog();
            
            // Create the viewHelper
            viewHelper = new ViewHelper(this);
        }
    }
    
    /**
     * Gets the {@link FieldPosition} from the view helper.
     * @return The field position.  
     * Returns <code>null</code> if the view helper has not been created.
     */
    public FieldPosition getFieldFormat() {
        if (viewHelper != null) {
            return viewHelper.getFieldPosition();
        }
        return null;
    }

    /**
     * The controller is created once and reused on later attaches; reload runs after the editor
     * pane is set, so it sees the current pane.
     */
    public void onAttach() {
        clearShapeViewMap();
        
        if (helper==null) {
            helper = new LayoutController(this);
        }
        
        Container cont = getContainer();
        // Only a WriteEditorPane host gives the controller an editor pane and listener; any other
        // container leaves them as they were.
        if (cont instanceof WriteEditorPane) {
            helper.setEditorPane(((WriteEditorPane)cont));
            helper.setListener((WriteEditorPane) cont);
        }
        
        // The shape map was cleared above, so reload rebuilds every shape-to-view pair.
        helper.reload();
    }
    
    public void onDetach() {
        // The controller is kept, not dropped, so the next attach reuses it.
        if (helper!=null) {
            helper.stop();
        }
    }
    
    public LayoutController getHelper() {
        // Null until the first attach; numbering and event dispatch dereference it.
        return helper;
    }

    /** The layout state of the document: the controller (its root element and layouts). */
    public LayoutController getDocumentInfo() {
        // Returns the same controller as getHelper.
        return helper;
    }

    public Element getRootElement() {
        return getElement();
    }

    /** The zoom factor (the height the root view hands down is the scale). */
    public float getZoom() {
        return getHeight();
    }

    public DrawingView getDrawingView(int type) {
        // Same mapping as getSectionView, so types other than 0 and 1 yield null.
        return getSectionView(type);
    }

    public Container getEditor() { return getContainer(); }
    public Container getHostContainer() { return getContainer(); }
    public Container getViewComponent() { return getContainer(); }

    public XMLDocument getModel() {
        return (XMLDocument) getDocument();
    }

    public void setLatestView(ChildView v) {
        // Alias for setCurrentView.
        setCurrentView(v);
    }

    /** The page that shows the offset (in a header or footer, the page it is edited on), counted from 1. */
    public int getPageIndex(int offset) {
        int i = layout.getChildIndex(offset);
        // A negative child index means no page holds the offset; an offset at or past the layout
        // end maps to the last page, any other to the first. For example, with 5 pages and an
        // offset past the end the index is 4 and the result 5.
        return (i < 0 ? (offset >= layout.getEndOffset() ? layout.getChildCount() - 1 : 0) : i) + 1;
    }

    /** The number the layout gives the page that holds the offset: its section's start number counts. */
    public int getPageNumber(int offset) {
        ChildView page = layout.getChild(getPageIndex(offset) - 1);
        // A missing page counts as 1; otherwise the number comes from the page's layout, which
        // must be a BlockLayout2 for the cast to hold.
        return page == null ? 1 : ((BlockLayout2) page.getLayout()).getIndex();
    }

    public int getPageCount() {
        return layout.getChildCount();
    }

    public int getPageStartOffset(int page) {
        // The 1-based page is clamped to 1..page count before converting to an index. For example,
        // page 0 reads the first page and page 9 of 5 reads the fifth; a null page gives offset 0.
        ChildView p = layout.getChild(Math.min(Math.max(page, 1), layout.getChildCount()) - 1);
        return p == null ? 0 : p.getStartOffset();
    }

    /** Repaints the region (all of the view when it is null). */
    public void invalidateRegion(Rectangle r, boolean paint, boolean layout) {
        if (r == null) {
            repaintAll();
        } else {
            // The region is in model units; repaintRegion scales it to pixels before asking the
            // container to repaint.
            repaintRegion(r.x, r.y, r.width, r.height);
        }
    }
    
    /**
     * Returns without work unless debugBuffer is set. The dialog is created only if a Frame
     * ancestor exists; without one nothing is shown.
     */
    private void updateDebugDialog() {
        if (!debugBuffer) {
            return;
        } else {
            if (debugDialog == null) {
                Container container = getContainer();
                Frame parent = null;
                // The search starts at the container's parent, so the container itself is never
                // taken as the Frame.
                while (container != null) {
                    container = container.getParent();
                    if (container instanceof Frame) {
                        parent = (Frame)container;
                        break;
                    }
                }
                if (parent != null) {
                    // Non-modal, so the editor keeps taking input while the dialog is open.
                    debugDialog = new JDialog(parent, "DebugBuffer", false);
                    debugDialog.setResizable(false);
                    debugPanel = new JPanel();
                    debugDialog.getContentPane().add(debugPanel);
                }
                if (debugDialog == null) {
                    return;
                }
            }
        }
       
        if (debugDialog != null) {
            // This cast assumes the container is a WriteEditorPane.
            WriteEditorPane leditorPane = (WriteEditorPane)getContainer();
            Rectangle r = leditorPane.getVisibleRect();
            // The rectangle is moved to the origin and reduced by the insets only when it has a
            // size; an empty visible rectangle is used as it is.
            if (r.width > 0 && r.height > 0) {
                r.y = r.x = 0;
                Insets i = leditorPane.getInsets();
                r.x += i.left;
                r.y += i.top;
                r.width -= i.left + i.right;
                r.height -= i.top + i.bottom;
            }
            
            // Packs only when the size changed, so the dialog is not laid out again on every mouse
            // event.
            if (!r.getSize().equals(debugPanel.getSize())) {
                debugPanel.setPreferredSize(r.getSize());
                debugDialog.pack();
            }
           
            // Shown only after the panel has a height, which happens once a pack with a non-empty
            // size has run.
            if( !debugDialog.isVisible() && debugPanel.getHeight() != 0)
                debugDialog.setVisible(true);
        }
    }
    
    /**
     * Both coordinates go through the same converter, since the scale is the same on both axes.
     */
    public void processMouse(float x, float y) {
        //가시화에서 모델로 변환.
        if(layout != null)
            layout.processMouse(toModelCoordX((int)x), toModelCoordX((int)y));
        updateDebugDialog();
    }

    public float getSize(int axis) {
        //모델에서 가시화로 변환.
        return toViewCoordX(layout.getAxisEnd(axis));
    }

    /**
     * Width and height must be converted too; otherwise pixel sizes would reach the model
     * unchanged.
     */
    public void computeVisibleModelRect(Rectangle allocation) {
        // Needs a WriteEditorPane host; the rectangle is filled in pixels and then converted in
        // place.
        WriteEditorPane container = (WriteEditorPane)getContainer();
        container.computeVisibleRect(allocation);
        //가시화에서 모델로 변환.
        allocation.x = toModelCoordX(allocation.x);
        allocation.y = toModelCoordX(allocation.y);
        //가시화에서 모델로 변환. 이부분을 고치지 않으면 가시화에서 width,height 크기 모델로 들어가 버린다.
        allocation.width = toModelCoordX(allocation.width);
        allocation.height  = toModelCoordX(allocation.height);
    }

    public float getStart(int axis) {
        //모델에서 가시화로 변환.
        return toViewCoordX(layout.getAxisStart(axis));
    }

    public void repaintRegion(int x, int y, int width, int height) {
        //모델에서 가시화로 변환.
        getContainer().repaint(toViewCoordX(x),
                             toViewCoordX(y),
                             toViewCoordX(width),
                             toViewCoordX(height));
    }

    public void repaintAll() {
        getContainer().repaint();
    }

    /**
     * The Painter is shared with the debug paint. Its graphics is reset to null after painting so
     * no Graphics is held between paints.
     */
    public void paint(final Graphics g, final Shape allocation) {
        // The painter always receives a Graphics2D, converted from whatever Graphics the caller
        // passes.
        Graphics2D g2d = GraphicsUtil.toGraphics2D(g); 
        
        renderState.setGraphics(g2d);
        // getHeight() serves as the zoom factor for both the painter and the unit conversions.
        renderState.setScale(getHeight());
        // The allocation passes through toViewShape before the layout sees it.
        layout.paint(renderState, toViewShape(allocation));
        renderState.setGraphics(null);
        // The mirror runs after the normal paint and returns at once when debugBuffer is off.
        paintDebugView(g, allocation);
    }

    private void paintDebugView(final Graphics g, final Shape allocation) {
        if (!debugBuffer) {
            return;
        }

        // Paints the same layout into the debug panel with marks shown, after flashing the clip
        // area: a red outline plus a yellow fill, held for 100 ms.
        Graphics debugGraphics = debugPanel.getGraphics();
        Graphics2D debugG2d = GraphicsUtil.toGraphics2D(debugGraphics); 
        Rectangle visRect = ((WriteEditorPane)getContainer()).getVisibleRect();
        debugGraphics.clearRect(debugPanel.getX(), debugPanel.getY(),
                debugPanel.getWidth(), debugPanel.getHeight());

        // Shifts by the visible rectangle so editor coordinates land inside the panel, which only
        // covers the visible area.
        debugGraphics.translate(-visRect.x,
                    -visRect.y);

        Rectangle clipBounds = g.getClipBounds();
        
        debugGraphics.setColor(Color.red);
        debugGraphics.drawRect(clipBounds.x - 1, clipBounds.y - 1,
                clipBounds.width + 1, clipBounds.height + 1);

        debugGraphics.setColor(highlightColor);
        debugGraphics.fillRect(clipBounds.x, clipBounds.y,
                 clipBounds.width, clipBounds.height);

        // The sleep blocks the painting thread for 100 ms on every mirrored paint; an interruption
        // is swallowed and painting continues.
        try {
            // The pause keeps the highlighted clip area visible before the layout paints over it.
            java.lang.Thread.sleep(100);
        } catch (InterruptedException e) {}

        // The clip is set only after the highlight, so the outline drawn one pixel outside the
        // clip bounds stays visible.
        debugGraphics.setClip(clipBounds);
        renderState.setGraphics(debugG2d);
        renderState.setScale(getHeight());
        // Marks are shown only in the mirror and switched off again so the next normal paint omits
        // them.
        renderState.setShowMarks(true);
        layout.paint(renderState, toViewShape(allocation));
        renderState.setShowMarks(false);
        renderState.setGraphics(null);
    }

    public int moveCaret(int currentPosition, Bias b, Shape a,
                         int direction, Bias[] biasRet, int policy) throws XmlException {
        // policy: caret위에 다른 shape이 있다면 이리저리로 옮겨간다.
        return layout.moveCaret(currentPosition, b, toViewShape(a), direction, biasRet, policy);
    }

    public Shape getCaretShape(int offset, Shape a, Bias b) throws XmlException {
        // The allocation goes in through toViewShape and the caret rectangle comes back through
        // toModelShape at the same zoom.
        return toModelShape(layout.modelToView(offset, toViewShape(a), b, false));
    }

    public Shape computeRangeShape(int startModelIndex, Bias startAffinity,
            int endModelIndex, Bias endAffinity, Shape a) throws XmlException {
        return toModelShape(layout.modelToViewRange(startModelIndex, startAffinity, endModelIndex, endAffinity, toViewShape(a), false));
    }

    public int hitTest(float x, float y, final Shape bounds, final Bias[] biased, final int option) {
        // Float positions are truncated to int before scaling, so fractions of a pixel are lost.
        return layout.hitTest(toModelCoordX((int)x), toModelCoordX((int)y), toViewShape(bounds), biased, option);
    }

    public ElementRun hitTestText(final float x, final float y, final Shape a, final Bias[] biased) {
        return layout.hitTestText(toModelCoordX((int)x), toModelCoordX((int)y), toViewShape(a), biased);
    }

    public int hitTestIndex(final float x, final float y, final Shape a) {
        return layout.hitTestIndex(toModelCoordX((int)x), toModelCoordX((int)y), toViewShape(a));
    }

    public RectangleInfo hitTestElement(float x, float y, Shape a, Bias[] biased) {
        return layout.findHitSpan(toModelCoordX((int)x), toModelCoordX((int)y), toViewShape(a), biased);
    }

    public void mouseMoved(float x, float y, Shape allocation)
    {
        layout.resetHitState(toModelCoordX((int)x), toModelCoordX((int)y), toViewShape(allocation));
    }

    public HitInfo lookup(int x, int y) {
        // Unlike the other hit methods, x and y reach the layout without zoom conversion.
        return layout.getHitInfo(x, y);
    }

    public PageInfo getLayoutInfo(int x, int y) {
        // Coordinates are passed on unscaled, as in lookup.
        return layout.getCaretRect(x, y);
    }

    /*
     * 이벤트를 dispatch한다.
     * shape는 화면에 보여지는 영역
     */
    public void dispatchEventAfter(ChangeEvent2 event, Shape shape, LayoutContext lc) {
        // Edit events map onto the controller: the after-event to onEditDelete, the plain one to
        // onEditUpdate and the before-event to onEditInsert; shape and layout context are not
        // passed on.
        getHelper().onEditDelete(event);
    }

    public void dispatchEvent(ChangeEvent2 event, Shape shape, LayoutContext lc) {
        getHelper().onEditUpdate(event);
    }
    
    public void dispatchEventBefore(ChangeEvent2 event, Shape shape, LayoutContext lc) {
        getHelper().onEditInsert(event);
    }
    
    private void logDocumentEvent (ChangeEvent2 event) {
        StringBuffer sb = new StringBuffer("****** Document event\n");
        sb.append( "\t");
        sb.append(event.getType());
        sb.append("\t" );
        sb.append( "offset = ");
        sb.append(event.getOffset());
        sb.append("\t");
        sb.append( "length = ");
        sb.append(event.getLength());
        sb.append("\t******\n");
    }

    public int getPreviousIndex(int index) {
        return layout.getPreviousStart(index);
    }

    public int getNextIndex(int index) {
        return layout.getIndexAt(index);
    }

    public int getCount() {
        return layout.countChildren();
    }

    /* 가시화와 모델 사이의 변환 */
    private int toModelCoordX(int viewX) {
        // Pixels to model units via toPointsScaled at the zoom from getHeight.
        return UnitConverter.toPointsScaled(viewX, getHeight());
    }

    private int toViewCoordX(int modelX) {
        // Model units to pixels via toPixelsScaled at the same zoom; the inverse of toModelCoordX.
        return UnitConverter.toPixelsScaled(modelX, getHeight());
    }

    /**
     * The names are crossed: toViewRect calls toPointsScaled and toModelRect calls toPixelsScaled,
     * the reverse of toModelCoordX and toViewCoordX. Callers depend on the current pairing.
     */
    private Rectangle toViewRect(Rectangle modelRect) {
        return UnitConverter.toPointsScaled(modelRect, getHeight());
    }

    private Rectangle toModelRect(Rectangle viewRect) {
        return UnitConverter.toPixelsScaled(viewRect, getHeight());
    }
    
    /**
     * Null passes through unchanged. A shape that is not a Rectangle is reduced to its bounding
     * box.
     */
    private Shape toViewShape(Shape modelShape) {
        if(modelShape == null) return null;
        if (DebugFlags.DEBUG_ENABLED) {
            // With debug checks on, any non-Rectangle shape fails the assertion before being
            // reduced to its bounds.
            DebugFlags.assertCondition(modelShape instanceof Rectangle);
        }
        return UnitConverter.toPointsScaled(((modelShape instanceof Rectangle)) ? 
                (Rectangle)modelShape : modelShape.getBounds(), getHeight());
    }

    private Shape toModelShape(Shape viewShape) {
        if(viewShape == null) return null;
        if (DebugFlags.DEBUG_ENABLED) {
            DebugFlags.assertCondition(viewShape instanceof Rectangle);
        }
        return UnitConverter.toPixelsScaled(((viewShape instanceof Rectangle)) ? 
                (Rectangle)viewShape : viewShape.getBounds(), getHeight());
    }
    
    /**
     * Falls back to the plain decimal number if formatting fails.
     */
    public String getPageNumberText(Element leaf, BlockLayout2 paraBlockParent) {
    	int pageNum = getPageNumber( leaf, paraBlockParent);

    	// The number format comes from the page border properties of the leaf's section ancestor.
    	FootnotePr pageNumProps = ElementProperties.getPageBorder(ElementUtils.getAncestor(leaf, ElementUtils.SECTION).getProperties());
    	try {
	    	String formattedPageNumber = NumberingUtil.formatNumber(pageNumProps.getNumberFormat(), pageNum);
	    	return formattedPageNumber;
    	} catch (FieldException e) {
            // On a format failure the stack trace is printed and the plain decimal number is
            // returned.
            e.printStackTrace();
    	}
    	return pageNum+"";
    }
    
    /**
     * 이 메소드를 사용하는 View 가 생성되었을 당시에 레이아웃이 완성된 상태가 아닐수 있다.
     * 따라서 DocumentElement 이나 SectionElement 에 PageNumberElement 객체가 들어가는 
     * 식으로 대응할 필요가 있다.
     * @param key Element
     * @param paraBlockParent BlockLayout2
    */
    public int getPageNumber(Element key, BlockLayout2 paraBlockParent) {
        //leaf가 section내에 있는지
        if( DebugFlags.DEBUG_ENABLED ) DebugFlags.assertCondition(key!=null && ElementUtils.isInside(key, ElementUtils.SECTION));
        
    	// Restart type 0 counts from the first page of the range plus the section's start number.
    	// Type 1 uses the range's second value plus 1. Any other type uses the page index within
    	// the parent block plus 1.
    	FootnotePr pageNumProps = ElementProperties.getPageBorder(ElementUtils.getAncestor(key, ElementUtils.SECTION).getProperties());

        // A two-value range for the key; index 0 is used for restart type 0 and index 1 for
        // restart type 1. For example, with r = {3, 7}, type 0 with start number 5 gives 8, and
        // type 1 also gives 8.
        int[] r = helper.getViewBuilder().getPageRange(key);
        int pageNumber = 0;
        // The result is pageNumber plus offset, so with no restart the first page index 0 becomes
        // page 1.
        int offset = 1;
        
        if( pageNumProps.getRestartType()==0) {
            pageNumber = r[0];
            offset = pageNumProps.getStartNumber();
        } else if( pageNumProps.getRestartType()==1) {
            pageNumber = r[1];
        } else {
            // With no parent block, pageNumber stays 0 and the result is 1.
            if (paraBlockParent != null) {
                pageNumber = paraBlockParent.getPageIndex(key);
                // -1 means the block has no page index for the key. The number is then taken from
                // the distance to the section's first page; for example, r[0] = 6 and a section
                // start of 4 give 6 - 4 - 1 = 1, so 2 after the offset.
                if( pageNumber==-1) {
                    Element sectionElem = paraBlockParent.getSectionElement();
                    int[] secStartPageRange = helper.getViewBuilder().getPageRange(sectionElem);
                    // 음수도 될 수 있다.
                    pageNumber = r[0] - secStartPageRange[0] - 1;
                }
            }
        }
        
        return pageNumber+offset;
    }
    
    /**
     * 이 메소드를 사용하는 View 가 생성되었을 당시에 레이아웃이 완성된 상태가 아닐수 있다.
     * 따라서 DocumentElement 이나 SectionElement 에 PageNumberElement 객체가 들어가는 
     * 식으로 대응할 필요가 있다.
    */
    public String getSectionNumberText(Element sectionElem) {
        int sectionPageNum = getSectionNumber(sectionElem);

        // The format comes from the section ancestor's numbering properties.
        SectionNumbering sectionPageNumProps = ElementProperties.getDocumentPropsOrNew(ElementUtils.getAncestor(sectionElem, ElementUtils.SECTION).getProperties());

        try {
            String formattedSectionPageNumber = NumberingUtil.formatNumber(sectionPageNumProps.getNumberFormat(), sectionPageNum);
            return formattedSectionPageNumber;
        } catch (FieldException e) {
            // Same fallback as getPageNumberText: print the stack trace and return the decimal
            // number.
            e.printStackTrace();
        }

        return sectionPageNum + "";
    }
    
    /**
     * 이 메소드를 사용하는 View 가 생성되었을 당시에 레이아웃이 완성된 상태가 아닐수 있다.
     * 따라서 DocumentElement 이나 SectionElement 에 PageNumberElement 객체가 들어가는 
     * 식으로 대응할 필요가 있다.
    */
    public int getSectionNumber(Element leaf) {
        //leaf가 section내에 있는지
        if( DebugFlags.DEBUG_ENABLED ) DebugFlags.assertCondition(leaf!=null && ElementUtils.isInside(leaf, ElementUtils.SECTION_SCOPE));
        
        SectionNumbering sectionPageNumProps = ElementProperties.getDocumentPropsOrNew(ElementUtils.getAncestor(leaf, ElementUtils.SECTION).getProperties());

        // For example, with range {2, 5}, restart type 0 and start number 3 give 5; any other type
        // gives 5 + 1 = 6.
        int[] secStartPageRange = helper.getViewBuilder().getSectionPageRange(leaf);
        int sectionPageNumber = 0;
        int offset = 1;
        
        // Restart type 0 adds the configured start number; every other type uses the range's
        // second value plus 1.
        if( sectionPageNumProps.getRestartType()==0) {
            sectionPageNumber = secStartPageRange[0];
            offset = sectionPageNumProps.getStartNumber();
        } else {
            sectionPageNumber = secStartPageRange[1];
        }
        
        return sectionPageNumber+offset;
    }
    
    public int getPreferredSize(int axis) {
        return layout.getSpan(axis);
    }

    public LayoutSettings adjustPosition(int pos, LayoutSettings ls) {
        // The layout position is computed with both extra arguments fixed at 0.
        return layout.computeLayoutPosition(pos, 0, 0, ls);
    }
    
    public int[] getBoundaries(int index){
        return layout.getChildRanges(index);
    }

    public int[] getSpans(int index){
        return layout.getChildSpans(index);
    }

    public int[] getExtents(int index){
        return layout.getChildExtents(index);
    }
    
    public void invalidate(){
        // Invalidating only stops the controller; the layout, shape map and drawing views are
        // kept.
        onDetach();
    }
    
    public int findChildAt (float x, float y, final Shape allocation) {
        return layout.getPositionAt(toModelCoordX((int)x), toModelCoordX((int)y), toViewShape(allocation));
    }
    
    public int getEndIndex() {
        return layout.getCurrentStart();
    }
    
    public Element getOwnerElement() {
        return layout.getCurrentElement();
    }
    
    public int getSelectionStart() {
        return layout.getCurrentStartOffset();
    }

    public int getSelectionEnd() {
        return layout.getCurrentEndOffset();
    }

    public int getCaretIndex() {
        return layout.getNextVisibleIndex();
    }

    public int getAnchorIndex() {
        return layout.getPreviousVisibleIndex();
    }
    
    public int getOffsetAt(int index){
        return layout.getOffsetAt(index);
    }
    
    /**
     * With force true, saves the current zoom, switches to print mode with caching and returns a
     * zoom that fits the first page. With force false, undoes this and returns the saved zoom.
     */
    public float getScaleFactor(boolean force){
        if (force) {
            fitEnabled = true;
            // A second call with true overwrites savedZoom with the current, already fitted, zoom.
            savedZoom = getHeight();
            
            renderState.setPrintMode(true);
            layout.setCacheEnabled(true);
            
            // Print mode and caching are turned on before the fit zoom is computed.
            return computeFitZoom();
        } else {
            fitEnabled = false;
            
            renderState.setPrintMode(false);
            layout.setCacheEnabled(false);
            
            return savedZoom;
        }
    }

    /**
     * Fits the first child view into the visible area. For example, a 12000x16000 twip page in an
     * area of 6000x12000 twips gives min(0.5, 0.75) = 0.5. The result is clamped to the range 0.1
     * to 5.
     */
    private float computeFitZoom() {
        Rectangle viewRect = ((WriteEditorPane)getContainer()).getVisibleRect();
        // Only the first child view is measured, so the fit is based on that page alone.
        ChildView rootView = layout.getChildView(0);
        int modelWidth = rootView.getSpan(0);
        int modelHeight =  rootView.getSpan(1);
        float zoomRatioX = 1f, zoomRatioY = 1f;
        // The visible size is converted from pixels to twips so that both sides of the division
        // are in model units.
        zoomRatioX = UnitConverter.toTwipsExact(viewRect.width) / (float)modelWidth;
        zoomRatioY = UnitConverter.toTwipsExact(viewRect.height) / (float)modelHeight;
        
        float result = Math.min(zoomRatioX, zoomRatioY);
        // For example, a ratio of 0.05 becomes 0.1 and a ratio of 7 becomes 5.
        if (result < 0.1f) {
            result = 0.1f;
        } else if (result > 5) {
            result = 5;
        }
        return result;
    }
    
    public boolean isEditable(){
        // Both flags come from the layout's HotspotNavigator, so the layout must already be set.
        return layout.getHotspotNavigator().isEditable();
    }
    
    public boolean isLocked(){
        return layout.getHotspotNavigator().isLocked();
    }
    
    /**
     * A neighbour cell in the same row is used first. Only when none exists (-1) is the adjacent
     * column searched, and its offset is replaced by the start offset of the element found there.
     */
    public int getLeftOf(int hotspot){
        // 상위 hotspot을 확인 하지 말고 현재 hotspot이 column인지를 우선 확인한다.
        // 이후 그 column의 왼쪽 column을 가지고 hotspot offset을 확인하자.
        
        // e.g table leading, cell leading인 경우.
        // 왼쪽에 column이 존재하는지 확인한다.
        HotspotNavigator navigator = layout.getHotspotNavigator();
        int leftCell = navigator.getLeftCell(hotspot);
        // table level
        if (leftCell == -1) {
            // column의 왼쪽 element를 찾는다. 
            leftCell = navigator.getLeftColumn(hotspot);
            if (leftCell > -1) {
                // The column start is replaced by the start of the PAGE_SCOPE element found at
                // that offset, when one exists.
                Element tcellElem = ElementUtils.findElementAt(helper.root, leftCell, ElementUtils.PAGE_SCOPE);
                if (tcellElem != null) {
                    leftCell = tcellElem.getStartOffset();
                }
            }
        }
        return leftCell;
    }
    
    public int getRightOf(int hotspot){
        // 상위 hotspot을 확인 하지 말고 현재 hotspot이 column인지를 우선 확인한다.
        // 이후 그 column의 오른쪽 column을 가지고 hotspot offset을 확인하자.
        
        // e.g table leading, cell leading인 경우.
        // 오른쪽에 column이 존재하는지 확인한다.
        HotspotNavigator navigator = layout.getHotspotNavigator();
        int rightCell = navigator.getRightCell(hotspot);
        // table level
        if (rightCell == -1) {
            // column의 오른쪽 element를 찾는다. 
            rightCell = navigator.getRightColumn(hotspot);
            if (rightCell > -1) {
                // Here the found column start is mapped through a SECTION_SCOPE element, unlike
                // the PAGE_SCOPE lookup in getLeftOf.
                Element tcellElem = ElementUtils.findElementAt(helper.root, rightCell, ElementUtils.SECTION_SCOPE);
                if (tcellElem != null) {
                    rightCell = tcellElem.getStartOffset();
                }
            }
        }
        return rightCell;
    }
    
    /**
     * A backward bias starts the search one offset earlier. If the boundary found equals the
     * original offset, the caller's bias is kept in biasRet.
     */
    public int findBoundary(int offset, Bias bias, Bias[] biasRet, boolean allowWord) {
        int start = offset;
        // For example, offset 10 with a backward bias searches from 9; if the layout then returns
        // 10, biasRet keeps the backward bias.
        if (bias == Bias.BACKWARD ) {
            start--;
        }
        int nextOffset = layout.findNextPosition(start, biasRet, allowWord);
        if (nextOffset == offset ) {
            biasRet[0] = bias;
        }
        return nextOffset;
    }
    
    public int findBoundaryBackward(int offset, Bias bias, Bias[] biasRet, boolean allowWord) {
        int start = offset;
        // Same start shift and bias rule as findBoundary, but the layout searches backward.
        if (bias == Bias.BACKWARD ) {
            start--;
        }
        int nextOffset = layout.findPreviousPosition(start, biasRet, allowWord);
        if (nextOffset == offset ) {
            biasRet[0] = bias;
        }
        return nextOffset;        
    }
    
    /**
     * Fit (print preview) mode has no logical/visual mapping and returns -1.
     */
    public int toLogical(int offset) {
        if (fitEnabled) {
            return -1;
        }
        return layout.toLogical(offset);
    }
    
    public int toVisual(int offset) {
        // Same fit-mode rule as toLogical.
        if (fitEnabled) {
            return -1;
        }
        return layout.toVisual(offset);
    }
    
    public Rectangle getChildBounds(int offset, Shape shape) {
        // The layout's rectangle is converted back through toModelRect; a null result stays null.
        Rectangle ret = layout.getChildBounds(offset, toViewShape(shape));
        if (ret != null)
            return toModelRect(ret);
        else
            return null;
    }
    
    public int getLineEnd(int offset) {
        return layout.getLineEnd(offset);
    }
    
    public Shape getSelectionShape(int offset, Shape alloc) throws XmlException {
        // Like getCaretShape, but always with forward bias.
        return toModelShape(layout.modelToView(offset, toViewShape(alloc), Bias.FORWARD, false));
    }
    
    public Rectangle getBoundsAt(int x, int y, Shape alloc) {
        // x and y are scaled to model units, but the rectangle from the layout is returned
        // unconverted, unlike getChildBounds.
        return layout.getBoundsAt(toModelCoordX(x), toModelCoordX(y), toViewShape(alloc));
    }
}
