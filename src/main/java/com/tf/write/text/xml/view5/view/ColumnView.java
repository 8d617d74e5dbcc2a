/*
 * Shows a drawing object laid out in the text flow: it finds the page it lies on, registers itself
 * as the shape's view there, paints the shape through the ShapeView taken from the main or
 * header/footer section, then paints its children clipped to the shape's text area. The text area
 * rectangle worked out in paint is stored in the bounds field and read later by getHitView and
 * contains, so hit testing follows the most recent paint and finds no text box before the first
 * one. Caret moves are handed to child views, and the drawing as a whole spans the offsets its
 * layout reports.
 */
package com.tf.write.text.xml.view5.view;

import com.tf.drawing.DrawingObject;
import com.tf.drawing.OutlinedShape;
import com.tf.drawing.ShapeView;
import com.tf.drawing.ShapeListener;
import com.tf.drawing.ShapeEffect;
import com.tf.write.WriteOptions;
import com.tf.write.text.xml.EditorComponent;
import com.tf.write.text.xml.EditorView;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.LayoutSettings;
import com.tf.write.text.xml.ElementRun;
import com.tf.write.text.xml.ViewController;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.drawing.ViewProvider;
import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.ShapeGeometry;
import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.text.xml.view5.layout.DrawingObjectLayout;
import com.tf.write.text.xml.view5.layout.Layout;
import com.tf.write.text.xml.view5.utils.GraphicsUtil;
import com.tf.write.text.xml.view5.utils.UnitConverter;
import com.tf.write.util.MeasurementValue;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;

/**
 * Shapes without a text body, and shape type 75, have no text area: paint, getShape, viewToModel,
 * getHitView and contains all treat them as one unit at startOffset with no text box.
 */
public class ColumnView extends BaseView implements ShapeListener, ShapeViewBase {
    /** 그려질 도형의 Bounds */
    private Rectangle bounds;

    public ColumnView(Layout pLayout, ElementFormatInfo pFormatInfo) {
        super(pLayout, pFormatInfo);
    }
    
    protected int getViewType() {
        return 1;
    }

    /**
     * Offsets come from the drawing layout rather than from an element of this view; endOffset
     * works the same way.
     */
    public int startOffset() {
        return getDrawingLayout().getStart();
    }

    public int endOffset() {
        return getDrawingLayout().getEnd();
    }

    /** Placed on a page, the view is registered as the shape's view there (the drawing view finds the shape's page by it). */
    public void setParent(ChildView pChild) {
        // On attach, pChild decides where the shape view is registered: a PageView3 directly, a
        // ViewContext not at all, and anything else by walking up to its page.
        if (pChild != null) {
            DrawingObject drawingObject = null;
            TextDocumentView docView = null;
            ChildView parentView = null;
            
            docView = pChild.getDocumentView();
            drawingObject = getDrawingLayout().getShape();
            parentView = pChild;
            
            if (pChild instanceof PageView3) {
                docView.addShapeView(drawingObject, pChild, this);
            } else if (!(pChild instanceof ViewContext)) {
                // 페이지를 찾는다.
                parentView = pChild;
                // Stops at the first PageView3 ancestor or at null at the top of the tree; in the
                // null case addShapeView receives null as the page.
                while (!(parentView instanceof PageView3) && parentView != null) {
                    parentView = parentView.getParent();
                }
                
                // 페이지를 찾았다.
                docView.addShapeView(drawingObject, parentView, this);
            }
        } else {
            TextDocumentView docView = getDocumentView();
            final DrawingObjectLayout drawingObjectLayout = getDrawingLayout();
            drawingObjectLayout.getShape();
            
            DrawingContainerView virtualDocView = null;
            
            if (getParent() instanceof HeaderFooterView2) {
                virtualDocView = (DrawingContainerView)docView.getSectionView(1);
            } else {
                virtualDocView = (DrawingContainerView)docView.getSectionView(0);
            }
        }
        
        // Runs for both attach and detach and comes after the registration, so getParent still
        // returns the previous parent while the code above runs.
        super.setParent(pChild);
    }
    
    /**
     * Paints the shape of this View and then its children.
     *
     * @param painter Painter
     * @param pAlloc The Shape to render into.
     */
    public void paint(Painter painter, Shape pAlloc) {
        // the shape for this view.
        Rectangle qAlloc = (pAlloc instanceof Rectangle ? (Rectangle)pAlloc : pAlloc.getBounds());

        DrawingObjectLayout drawingObjectLayout = getDrawingLayout();
        DrawingObject drawingObject = getDrawingLayout().getShape();
        TextDocumentView docView = getDocumentView();
        
        ChildView parentView = this;

        // Hidden shapes paint nothing, not even their children, and the bounds from the previous
        // paint stay as they were.
        if (drawingObject.isHidden()) {
            return;
        }

        // 페이지인지 확인한다.
        boolean insideHeaderFooter = false;
        // Walks up from this view to its page and notes whether a HeaderFooterView2 lies on the
        // way; that flag picks the section whose shape views are used below.
        while (!(parentView instanceof PageView3) && parentView != null) {
            if (parentView instanceof HeaderFooterView2) {
                insideHeaderFooter = true;
            }
            parentView = parentView.getParent();
        }

        // 페이지를 찾았다.
        if (parentView instanceof PageView3) {
            // The page is made current while the shape paints; after painting the same value is
            // set again, and that value is null when no page was found.
            docView.setCurrentView(parentView);
        }

        // shape view
        ShapeView shapeView = null;
        
        // 도형을 표현해줄 뷰를 얻어온다.
        if (insideHeaderFooter) {
            // Section view 1 serves shapes inside a header or footer, section view 0 all others.
            shapeView = docView.getSectionView(1).getShapeView(drawingObject);
        } else {
            shapeView = docView.getSectionView(0).getShapeView(drawingObject);
        }
        
        ((ViewProvider)shapeView).setView(this);
        
        // Only shapes with a text body get this view as effect listener; this cast and the
        // ViewProvider cast above require the ShapeView to implement those interfaces.
        if (drawingObject.getTextBody() != null) {
            ((ShapeEffect)shapeView).setEffectListener(this);
        }
        
        // Paint
        Graphics2D g2d = painter.getGraphics();

        // The antialiasing hint is saved so it can be put back after the shape is painted;
        // antialiasing is forced on only for shapes that do not use default rendering.
        Object old = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        if (!drawingObject.usesDefaultRendering()) {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        }
        // Preview mode on a DrawingContainerView content follows whether the graphics supports
        // antialiasing, and is set back to false once painting is done.
        if (GraphicsUtil.supportsAntialiasing(g2d)) {
            if (shapeView.getContent() instanceof DrawingContainerView) { 
                ((DrawingContainerView)  shapeView.getContent()).setPreviewMode(true);
            }
        } else if (shapeView.getContent() instanceof DrawingContainerView) {
            ((DrawingContainerView)shapeView.getContent()).setPreviewMode(false);
        }
        
        shapeView.paint(g2d);
        
        // 인쇄 중이 아니라면,
        if (!painter.isPrinting()) {
            // The overlay is drawn only on screen, never while printing.
            shapeView.paintOverlay(g2d);
        }
        
        // The saved hint is put back only when a previous value existed.
        if (old != null) {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, old);
        }
        
        // 프리뷰 모드를 다시 set
        if (shapeView.getContent() instanceof DrawingContainerView) {
            ((DrawingContainerView)shapeView.getContent()).setPreviewMode(false);
        }

        // end of paint drawings
        docView.setCurrentView(parentView);

        // text가 들어갈 기본 안쪽여백: one pixel at the document's resolution, in twips.
        int inset = Math.round(1440f / drawingObject.getDocumentInfo().getDpi());

        // outlined shape의 경우
        if (drawingObject instanceof OutlinedShape) {
            OutlinedShape outlinedShape = (OutlinedShape)drawingObject;
            // bounds comes from the outline for outlined shapes; other shapes use the allocation.
            bounds = outlinedShape.getOutlineGeometry().computeOutlineBounds(outlinedShape, qAlloc);
        } else {
            // A copy, so that later changes to bounds never alter qAlloc.
            bounds = new Rectangle(qAlloc);
        }

        // 클립 영역을 지정한다.
        if (drawingObject.getTextBody() != null && drawingObject.getShapeType() != 75) {
            // For the text area, the text format insets are turned into rotated insets for the
            // shape, then bounds shrinks by them plus one pixel split across both sides.
            final java.awt.Insets textFormatInsets = drawingObject.getTextFormat().getInsets();
            final java.awt.Insets shapeGeometryInsetsRotated = ShapeGeometry.getRotatedInsets(drawingObject, textFormatInsets.left, textFormatInsets.right, textFormatInsets.top, textFormatInsets.bottom);

            // At 96 dpi inset is 1440/96 = 15 twips, so x and y move by 15/2 = 7 and width and
            // height drop by 15; with left and right insets of 100, a width of 1000 becomes 785
            // starting at x + 107.
            bounds = new Rectangle(bounds.x + shapeGeometryInsetsRotated.left + inset/2,
                    bounds.y + shapeGeometryInsetsRotated.top + inset/2,
                    bounds.width - shapeGeometryInsetsRotated.left - shapeGeometryInsetsRotated.right - inset,
                    bounds.height - shapeGeometryInsetsRotated.top - shapeGeometryInsetsRotated.bottom - inset);
            
            // With show-all marks on and not printing, the text area is outlined with a 1-on 1-off
            // dashed black line, and the earlier stroke is put back afterwards.
            if (!painter.isPrinting() && WriteOptions.showAll) {
                final Stroke oldStroke = painter.getStroke();
                final BasicStroke stroke = new BasicStroke(1f,
                        BasicStroke.CAP_BUTT,
                        BasicStroke.JOIN_BEVEL,
                        0f,
                        new float[] { 1f, 1f }, 0f);
                painter.setStroke(stroke);
                painter.setColor(Color.BLACK);
                painter.drawRect(bounds.x, bounds.y, bounds.width, bounds.height);
                painter.setStroke(oldStroke);
            }
            
            // After the outline, x and width go back to the allocation, so the clip and the stored
            // bounds are limited vertically by the insets but span the full allocated width.
            bounds.x = qAlloc.x;
            bounds.width = qAlloc.width;
        } else {
            // No text area: bounds becomes null, which contains and getHitView read as no text
            // box.
            bounds = null;
        }

        // Children are painted, and the clip restored, only when setClipRect reports success.
        boolean clipState = painter.setClipRect(bounds);
        if (clipState) {
            super.paint(painter, pAlloc);

            // 다시 원래 클립모양으로 복구시킨다.
            painter.restoreClip();
        }
    }

    /**
     * Cursor가 View 자신의 영역에 있는지 알려준다.
     * 
     * @return caret의 View Bounds 내 존재 유무
     */
    public boolean isCaretVisible() {
        // True when either end of the drawing's range is visible in the EditorView; false when the
        // host is not an EditorComponent or its controller is not an EditorView.
        Container container = this.getDocumentView().getHostContainer();
        if (container instanceof EditorComponent) {
            ViewController controller = ((EditorComponent)container).getViewController();
            if (controller instanceof EditorView) {
                return ((EditorView)controller).isOffsetVisible(this.startOffset()) || ((EditorView)controller).isOffsetVisible(this.endOffset());
            }
        }
        return false;
    }

    /**
     * At startOffset the result is a 1x1 rectangle at the allocation's top-left, a caret-sized
     * mark for the whole shape; other positions map only through a text body.
     */
    @Override
    public Shape getShape(int pos, Shape a, Bias b, boolean highlightFlag) throws XmlException {
        DrawingObject drawingObject = getDrawingLayout().getShape();
        
        // 시작점에 있는 경우 1 pixel 짜리 bounds를 돌려준다.
        if (pos == startOffset()) {
            Rectangle r1 = a.getBounds();
            r1.height = 1;
            r1.width = 1;
            return r1;
        }

        // 텍스트가 존재하는 도형일 경우 도형의 텍스트 영역 shape을 돌려준다.
        if (drawingObject.getTextBody() != null) {
            if (drawingObject.getShapeType() != 75) {
                return super.getShape(pos, a, b, highlightFlag);
            }
        }
        
        // 그 외의 경우는 절대 offset을 가질 수 없다.
        return null;
    }

    /**
     * No range shape is built here; every pair of positions gives null.
     */
    public Shape modelToViewRange(int pos1, Bias b1, int pos2, Bias b2, Shape alloc, boolean highlightFlag) throws XmlException {
        return null;
    }

    /**
     * Points on a text shape are resolved by BaseView; every point on any other shape resolves to
     * startOffset.
     */
    public int viewToModel(float x, float y, Shape pAlloc, Bias[] pBias, int hitWhere) {
        DrawingObject drawingObject = getDrawingLayout().getShape();
        if (drawingObject.getTextBody() != null) {
            if (drawingObject.getShapeType() != 75) {
                return super.viewToModel(x, y, pAlloc, pBias, hitWhere);
            }
        }
        return startOffset();
    }

    /**
     * TEXT_BOX_HIT needs a text body, a shape type other than 75 and a point inside the bounds
     * from the latest paint; every other case is DEFAULT_HIT, so the result is never null.
     */
    public ElementRun getHitView(float px, float py, Shape shape, Bias[] bias) {
        DrawingObject drawingObject = getDrawingLayout().getShape();
        if (drawingObject.getTextBody() != null) {
            if (drawingObject.getShapeType() != 75) {
                if (bounds != null && bounds.contains(px, py)) {
                    return new ElementRun(getDrawingLayout().getElement(), ElementRun.TEXT_BOX_HIT);
                }
            }
        }
        
        return new ElementRun(getDrawingLayout().getElement(), ElementRun.DEFAULT_HIT);
    }

    /*
     * @see com.tf.write.text.xml.view5.view.ChildView#getHitOffset(float, float, java.awt.Shape)
     */
    @Override
    protected int getHitOffset(float x, float y, Shape alloc) {
        // Inside the text box the child under the point is looked up, and only a TableRowView
        // child supplies an offset; every other case yields 0.
        ElementRun hitView = this.getHitView(x, y, alloc, null);
        
        if (hitView != null) {
            if (hitView.getElement() != null && ElementRun.TEXT_BOX_HIT == hitView.getType()) {
                ChildView v = this.findChildAt((int)x, (int)y, alloc.getBounds());

                if (v instanceof TableRowView) {
                    return v.getHitOffset(x, y, alloc);
                }
                
                return 0;
            }
        }
        
        return 0;
    }
    
    /**
     * Asks the child holding offset for the previous position within that child's box;
     * Integer.MIN_VALUE from the child means it has none, so the previous child's end offset is
     * used, or MIN_VALUE is passed up from the first child. With no child for offset, offset comes
     * back unchanged.
     */
    public int getPreviousOffset(int offset, Rectangle alloc, Bias bias, int[] direction, int constraints) {
        int index = getChildIndexFor(offset, bias);
        if (index > -1) {
            ChildView v = getChild(index);

            // scratchBounds is a reused field that is overwritten before each child call, so its
            // contents hold only until the next one.
            scratchBounds.x = alloc.x + v.getStartOf(0);
            scratchBounds.y = alloc.y + v.getStartOf(1);

            scratchBounds.width = v.getSizeOf(0);
            scratchBounds.height = v.getSizeOf(1);

            int pos = v.getPreviousOffset(offset, scratchBounds, bias, direction, constraints);
            
            if (pos == Integer.MIN_VALUE) {
                if (index > 0) {
                    v = getChild(index - 1);
                    
                    scratchBounds.x = alloc.x + v.getStartOf(0);
                    scratchBounds.y = alloc.y + v.getStartOf(1);

                    scratchBounds.width = v.getSizeOf(0);
                    scratchBounds.height = v.getSizeOf(1);

                    return v.getEndOffsetAt(toChildOffset(offset), scratchBounds, bias, direction, constraints);
                }
                return Integer.MIN_VALUE;
            }

            return pos;
        }

        return offset;
    }

    /**
     * Mirrors getPreviousOffset: on MIN_VALUE it moves to the next child's start offset, and
     * passes MIN_VALUE up from the last child.
     */
    public int getNextOffset(int offset, Rectangle alloc, Bias bias, int[] direction, int constraints) {
        int index = getChildIndexFor(offset, bias);
        if (index > -1) {
            ChildView v = getChild(index);

            scratchBounds.x = alloc.x + v.getStartOf(0);
            scratchBounds.y = alloc.y + v.getStartOf(1);

            scratchBounds.width = v.getSizeOf(0);
            scratchBounds.height = v.getSizeOf(1);

            int pos = v.getNextOffset(offset, scratchBounds, bias, direction, constraints);
            
            if (pos == Integer.MIN_VALUE) {
                if (index < getChildCount() - 1) {
                    v = getChild(index + 1);
                    
                    scratchBounds.x = alloc.x + v.getStartOf(0);
                    scratchBounds.y = alloc.y + v.getStartOf(1);

                    scratchBounds.width = v.getSizeOf(0);
                    scratchBounds.height = v.getSizeOf(1);

                    return v.getStartOffsetAt(toChildOffset(offset), scratchBounds, bias, direction, constraints);
                }
                return Integer.MIN_VALUE;
            }

            return pos;
        }

        return offset;
    }
    
    /**
     * The drawing moves as one unit: for any offset the start is startOffset and, below, the end
     * is endOffset.
     */
    @Override
    public int getStartOffsetAt(int offset, Rectangle alloc, Bias bias, int[] direction, int constraint) {
        return startOffset();
    }

    @Override
    public int getEndOffsetAt(int offset, Rectangle alloc, Bias bias, int[] direction, int constraint) {
        return endOffset();
    }
    
    /**
     * Returns settings unchanged, as the same object.
     */
    public LayoutSettings getPosition(int x, int y, int width, LayoutSettings settings) {
        return settings;
    }

    /**
     * No child is found by offset through this method; the result is -1 for every offset.
     */
    public int getChildIndex(int offset) {
        return -1;
    }
    
    /**
     * Background and border paint nothing in this view.
     */
    public void paintBackground(Graphics graphics) {
    }

    public void paintBorder(Graphics graphics, Color color) {
    }

    /**
     * The point is scaled by the zoom through UnitConverter.toPointsScaled and tested against the
     * bounds from the latest paint; no text body, shape type 75 or no stored bounds gives false.
     */
    public boolean contains(Point point) { 
        DrawingObject drawingObject = getDrawingLayout().getShape();
        int x = UnitConverter.toPointsScaled(point.x, getDocumentView().getZoom());
        int y = UnitConverter.toPointsScaled(point.y, getDocumentView().getZoom());
        
        if (drawingObject.getTextBody() != null) {
            if (drawingObject.getShapeType() != 75) {
                if (bounds != null) {
                    return bounds.contains(x, y);
                }
            }
        }
        
        return false;
    }

    public void setSelected(boolean b) {
    }
    
    /**
     * Selected only while the caret lies strictly between startOffset and endOffset: for a drawing
     * spanning 10 to 11, a caret at 10 or at 11 gives false, so no integer caret selects it. It
     * also needs a parent and a document view, and the host container is cast to WriteEditorPane.
     */
    public boolean isSelected() {
        ChildView parentView = getParent();
        if (parentView == null) {
            return false;
        }

        final TextDocumentView docView = parentView.getDocumentView();
        if (docView == null) {
            return false;
        }

        WriteEditorPane editor = (WriteEditorPane)docView.getHostContainer();
        int caretPosition = editor.getCaretOffset();
        
        if (this.startOffset() < caretPosition && caretPosition < this.endOffset()) {
            // 둘 사이에 있는 경우에는 그린다.
            return true;
        }
        
        // 나머지는 그리지 않는다.
        return false;
    }
    
    public void handleClick(Point pos) {
        if (contains(pos)) {
            int x = UnitConverter.toPointsScaled(pos.x, getDocumentView().getZoom());
            int y = UnitConverter.toPointsScaled(pos.y, getDocumentView().getZoom());
            Bias[] bias = new Bias[1];
        }
    }
    
    /**
     * No allocation is kept here; null is returned, as getChildAllocation below also does.
     */
    public Rectangle getAllocation() {
        return null;
    }

    public void release() {
        // nothing
    }
    
    public Rectangle getChildAllocation(Rectangle pAlloc, boolean localAllocator) {
        return null;
    }

    /** The layout of the drawing this view shows. */
    private DrawingObjectLayout getDrawingLayout() {
        // The cast requires the Layout given to the constructor to be a DrawingObjectLayout; any
        // other layout fails here with ClassCastException on first use.
        return (DrawingObjectLayout) getLayout();
    }
}
