/*
 * Paints and navigates one table row laid out by a LineLayout2. The row's own child views come
 * from BaseView, while cells built from the layout's floating children and views for its floating
 * objects are kept in two extra arrays filled by initChildViews, which also caches the row
 * element. Painting, hit testing and shape lookups try the cells array first and fall back to the
 * base children. Every y inside the row is shifted by the layout's alignment offset: it is added
 * when painting or mapping to a shape and subtracted from incoming points. Caret movement asks the
 * child holding the position and steps to a neighbouring child when that child returns
 * Integer.MIN_VALUE.
 */
package com.tf.write.text.xml.view5.view;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.EditorComponent;
import com.tf.write.text.xml.ShapeRenderer;
import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.LayoutSettings;
import com.tf.write.text.xml.PaintableView;
import com.tf.write.text.xml.ElementView;
import com.tf.write.text.xml.Span;
import com.tf.write.text.xml.view5.view.Positionable;
import com.tf.write.text.xml.ElementRun;
import com.tf.write.text.xml.BorderFormat;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.view5.layout.LineLayout2;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.util.ArrayList;

/*
 * Row view that paints its cell views, floating objects and diagonal borders,
 * shifted down by the layout's alignment offset.
 */
public class BorderedRowView extends BaseView implements Positionable {
    /**
     * Alignment offset read from the line layout once, in the constructor; paint and getShapeAt
     * add it to y, while viewToPosition, getHitResult and getHitOffset subtract it from the
     * incoming y.
     */
    private int topOffset = 0;

    /**
     * Views for the layout's floating children, in layout order, or null when the layout reports
     * none. getStartOffset and getEndOffset read its first and last entries, so a non-null array
     * must hold at least one view.
     */
    private ChildView[] cells = null;

    /**
     * Views for the layout's floating objects, painted after the cells; null when the layout
     * returns no list.
     */
    private ChildView[] floatingViews = null;

    /**
     * Row element cached from the line layout by initChildViews; it stays null until that method
     * runs, and isHeaderRow dereferences it without a check.
     */
    private com.tf.write.text.xml.Element element = null;

    /**
     * Caches the alignment offset right after the base setup; topOffset is not read from the
     * layout anywhere else.
     */
    public BorderedRowView(com.tf.write.text.xml.view5.layout.Layout l,
                           com.tf.write.text.xml.view5.ElementFormatInfo fi) {
        super(l, fi);
        initOffset();
    }

    protected int getDepth() {
        return 1;
    }

    /**
     * Builds the base children first, then one view per floating child layout and one per floating
     * object, each parented to this row. A later call replaces both arrays with fresh views, so
     * earlier references to cells become stale.
     */
    protected void initChildViews() {
        super.initChildViews();

        com.tf.write.text.xml.view5.layout.LineLayout2 line = (com.tf.write.text.xml.view5.layout.LineLayout2) getLayout();
        element = line.getElement();

        // A null result leaves cells at whatever value it already had.
        com.tf.write.text.xml.view5.layout.TableLayout[] cellLayout = line.getFloatingChildren();

        if (cellLayout != null) {
            cells = new ChildView[cellLayout.length];
            for (int i = 0; i < cellLayout.length; i++) {
                cells[i] = createChildView(cellLayout[i], formatInfo);
                cells[i].setParent(this);
            }
        }

        // Raw list from the layout; each entry is cast to Layout before a view is made for it.
        ArrayList floatingLayout = line.getFloatingObjects();
        if (floatingLayout != null) {
            floatingViews = new ChildView[floatingLayout.size()];
            for (int i = 0; i < floatingLayout.size(); i++) {
                floatingViews[i] = createChildView((com.tf.write.text.xml.view5.layout.Layout) floatingLayout.get(i), formatInfo);
                floatingViews[i].setParent(this);
            }
        }
    }

    private void initOffset() {
        topOffset = ((com.tf.write.text.xml.view5.layout.LineLayout2) getLayout()).getAlignmentOffset();
    }

    /**
     * Order: clip to the bounds, shift r down by topOffset, paint base content, editor
     * decorations, borders, cells and floating objects, restore the clip, then shift r back and
     * draw the diagonals. When bounds is a Rectangle, r is that same object, so super.paint and
     * paintTableDecor also see the shifted box. Example: bounds at y=100 with topOffset 4 paints
     * children from y=104 while the diagonals start at y=100.
     */
    public void paint(final Painter painter, final Shape bounds) {
        Rectangle r = bounds instanceof Rectangle ? (Rectangle) bounds : bounds.getBounds();
        // The clip is restored below only if setClipRect reported that it changed it.
        boolean c = painter.setClipRect(r);

        r.y += topOffset;
        super.paint(painter, bounds);
        paintTableDecor(painter, bounds);
        com.tf.write.text.xml.view5.view.ViewPainter.paintBorders(this, painter, r);

        paintChildren(painter, r);
        paintFloatingChildren(painter, r);

        if (c)
            painter.restoreClip();

        // Undoing the shift puts a caller's Rectangle back as it came in, and the diagonals then
        // span the unshifted cell box.
        r.y -= topOffset;
        paintBorders(painter, r);
    }

    /**
     * Reads the row element's attributes and draws each diagonal as one straight line corner to
     * corner; a missing border format, or style 0 or 66535, draws nothing for that diagonal.
     */
    private void paintBorders(Painter p, Rectangle r) {
        com.tf.write.text.xml.PropertyTable pt = ((com.tf.write.text.xml.view5.layout.LineLayout2) getLayout()).getElement().getAttributes();

        // Paint the diagonal from the top-left to the bottom-right corner.
        com.tf.write.text.xml.BorderFormat bf = ElementUtil.getCellBorder(pt, 6);
        if (bf != null) {
            int bw = com.tf.write.text.xml.view5.utils.UnitConverter.atLeastOnePixel(bf.borderWidth, p.getScale());
            drawBorderSegment(p, bf, bw, r.x, r.y, r.x + r.width, r.y + r.height);
        }

        // Paint the diagonal from the top-right to the bottom-left corner.
        bf = ElementUtil.getCellBorder(pt, 7);
        if (bf != null) {
            int bw = com.tf.write.text.xml.view5.utils.UnitConverter.atLeastOnePixel(bf.borderWidth, p.getScale());
            drawBorderSegment(p, bf, bw, r.x + r.width, r.y, r.x, r.y + r.height);
        }
    }

    /**
     * Draws the four edge borders inside r. Each bottom or right line is moved inward by its own
     * pixel width, so it stays within the rectangle. ElementUtil.getBorderAt gives every side a
     * border, none (style 0) where the cell has none, as its result is dereferenced without a check.
     * With spacing between cells every side is an inside edge, so a side the cell has no border on
     * takes the table's inside horizontal (top, bottom) or vertical (left, right) border.
     */
    public void paintCellBorders(Painter p, Rectangle r) {
        // Cell attributes come from the row element and the table from two parents up; the cast
        // needs that grandparent to be a TableView.
        com.tf.write.text.xml.PropertyTable pt = ((com.tf.write.text.xml.view5.layout.LineLayout2) getLayout()).getElement().getAttributes();
        TableView table = (TableView) getParent().getParent();

        // Paint a top border line.
        com.tf.write.text.xml.BorderFormat bf = table.orTableBorder(4, ElementUtil.getBorderAt(pt, 0, 0));
        // Width in pixels at the painter's scale, never below 1. For a top border that converts to
        // 3 px the band is r.y to r.y+3, and drawBorderLine puts the line at r.y+1.
        int bw = com.tf.write.text.xml.view5.utils.UnitConverter.atLeastOnePixel(bf.borderWidth, p.getScale());
        drawBorderLine(p, bf, r.x, r.y, r.width, bw);

        // Paint a bottom border line.
        bf = table.orTableBorder(4, ElementUtil.getBorderAt(pt, 2, 2));
        bw = com.tf.write.text.xml.view5.utils.UnitConverter.atLeastOnePixel(bf.borderWidth, p.getScale());
        // The bottom band starts bw above the bottom edge so it stays inside r: with r.y 0, height
        // 20 and bw 3 the band is y 17 to 20 and the line is drawn at y 18.
        drawBorderLine(p, bf, r.x, r.y + r.height - bw, r.width, bw);

        // Paint a left border line.
        bf = table.orTableBorder(5, ElementUtil.getBorderAt(pt, 1, 1));
        bw = com.tf.write.text.xml.view5.utils.UnitConverter.atLeastOnePixel(bf.borderWidth, p.getScale());
        // Here the band width is bw and its height r.height, so drawBorderLine takes the vertical
        // branch and draws the full cell height at r.x + bw/2.
        drawBorderLine(p, bf, r.x, r.y, bw, r.height);

        // Paint a right border line.
        bf = table.orTableBorder(5, ElementUtil.getBorderAt(pt, 3, 3));
        bw = com.tf.write.text.xml.view5.utils.UnitConverter.atLeastOnePixel(bf.borderWidth, p.getScale());
        // Same inward shift as the bottom: with r.x 0, width 50 and bw 2 the band starts at x 48
        // and the line runs at x 49.
        drawBorderLine(p, bf, r.x + r.width - bw, r.y, bw, r.height);
    }

    /**
     * Draws one line through the middle of the band given by x, y, width and bw: when width is
     * greater than bw it is horizontal with length width, otherwise vertical with length bw. A
     * band as wide as it is high takes the vertical branch.
     */
    private static void drawBorderLine(Painter p, BorderFormat bf, int x, int y, int width, int bw) {
        // Style 0 or 66535 draws a thin gridline in place of the border, on screen only (as in
        // TableView.drawLine) and unless WriteOptions.hideGrid is set; either way the method
        // returns after that.
        if ((bf.style == 66535)
                || (bf.style == 0)) {
            // it is a table grid line
            boolean hidegrid = com.tf.write.WriteOptions.hideGrid || p.isPrinting();
            if (!hidegrid) {
                // The caller's stroke is saved and put back so the gridline stroke does not carry
                // over into later painting.
                Stroke stroke = p.getStroke();
                p.setColor(TableView.GRID_COLOR);
                p.setStroke(TableView.BORDER_STROKE);
                int lx, ly;
                if (width > bw) { // wider than high: horizontal line through the middle
                    lx = x + width;
                    y += bw / 2;
                    ly = y;
                } else { // vertical line through the middle
                    x += width / 2;
                    lx = x;
                    ly = y + bw;
                }
                p.drawLine(x, y, lx, ly);
                p.setStroke(stroke);
            }

            return;
        }

        Stroke stroke = p.getStroke();
        p.setColor(bf.color);

        // createBorderStroke may return null; the current stroke is then kept for this line.
        Stroke nstroke = p.createBorderStroke(bf);
        if (nstroke != null) {
            p.setStroke(nstroke);
        }

        int lx, ly;
        if (width > bw) { // wider than high: horizontal line through the middle
            lx = x + width;
            y += bw / 2;
            ly = y;
        } else { // vertical line through the middle
            x += width / 2;
            lx = x;
            ly = y + bw;
        }

        p.drawLine(x, y, lx, ly);
        // Restores the stroke that was active before the border, leaving the border color set on
        // the painter.
        p.setStroke(stroke);
    }

    /**
     * Draws a diagonal from (x0, y0) to (x1, y1) with the border's stroke and color and restores
     * the previous stroke; styles 0 and 66535 return at once, with no gridline drawn in their
     * place.
     */
    private static void drawBorderSegment(Painter painter, BorderFormat bf, int bw, int x0, int y0, int x1, int y1) {
        if ((bf.style == 66535) || (bf.style == 0))
            return;

        Stroke stroke = painter.getStroke();
        Stroke nstroke = painter.createBorderStroke(bf);
        painter.setStroke(nstroke);
        painter.setColor(bf.color);
        painter.drawLine(x0, y0, x1, y1);
        painter.setStroke(stroke);
    }

    /**
     * Each cell is painted in a box at the bounds origin plus its offsets, sized by its spans.
     * Here bounds is the already shifted r, so a cell at offsets (10, 0) in bounds x=50, y=104
     * paints at (60, 104). tempRect is an inherited scratch rectangle rewritten for every cell.
     */
    private void paintChildren(Painter painter, Rectangle bounds) {
        if (cells == null) {
            return;
        }

        int x = bounds.x;
        int y = bounds.y;

        for (int i = 0; i < cells.length; i++) {
            ChildView child = cells[i];
            tempRect.x = x + child.getOffset(0);
            tempRect.y = y + child.getOffset(1);
            tempRect.width = child.getSpan(0);
            tempRect.height = child.getSpan(1);

            bounds.intersection(tempRect);

            child.paint(painter, tempRect);
        }
    }

    /**
     * Same placement as paintChildren, except width and height are raised to at least 1, so an
     * object with a zero span still gets a one-pixel box.
     */
    private void paintFloatingChildren(Painter painter, Rectangle bounds) {
        if (floatingViews == null) {
            return;
        }

        int x = bounds.x;
        int y = bounds.y;

        for (int i = 0; i < floatingViews.length; i++) {
            ChildView child = floatingViews[i];
            tempRect.x = x + child.getOffset(0);
            tempRect.y = y + child.getOffset(1);
            tempRect.width = Math.max(child.getSpan(0), 1);
            tempRect.height = Math.max(child.getSpan(1), 1);

            bounds.intersection(tempRect);

            child.paint(painter, tempRect);
        }
    }

    /**
     * True when a span of the editor's paintable view covers this row's whole range, start at or
     * before getStartOffset() and end at or after getEndOffset(); both include the cells through
     * the overrides below. A missing element view, a container that is not an EditorComponent or a
     * paintable view that is not a ShapeRenderer gives false. Spans are checked from last to
     * first, stopping at the first that covers.
     */
    public boolean isVisibleInTable() {
        ElementView t = getElementView();
        if (t == null) {
            return false;
        }

        Container component = t.getContainer();
        if (!(component instanceof EditorComponent)) {
            return false;
        }

        PaintableView r = ((EditorComponent) component).getPaintableView();
        if (!(r instanceof ShapeRenderer)) {
            return false;
        }

        Span spans[] = r.getChildren();
        for (int i = spans.length - 1; i >= 0; i--) {
            if (!(spans[i] instanceof Span)) {
                continue;
            }

            Span span = spans[i];
            int start = span.getStart();
            int end = span.getEnd();
            if ((start <= getStartOffset()) && (end >= getEndOffset())) {
                return true;
            }
        }

        return false;
    }

    /**
     * On screen only: hands the editor's ShapeRenderer this row's offset range and the bounds
     * converted to pixels at the document zoom. Printing, or any of the missing pieces checked in
     * isVisibleInTable, skips it.
     */
    private void paintTableDecor(Painter painter, Shape bounds) {
        if (painter.isPrinting())
            return;

        Rectangle pixelBounds = com.tf.write.text.xml.view5.utils.UnitConverter.toPixelsScaled(bounds.getBounds(), getDocumentView().getZoom());

        ElementView t = getElementView();
        if (t == null) {
            return;
        }

        Container component = t.getContainer();
        if (!(component instanceof EditorComponent)) {
            return;
        }
        EditorComponent editor = (EditorComponent) component;

        PaintableView r = editor.getPaintableView();
        if (!(r instanceof ShapeRenderer)) {
            return;
        }

        ((ShapeRenderer) r).paint(painter.getGraphics(), getStartOffset(), getEndOffset(), pixelBounds, editor, this);
    }

    /**
     * Moves the base shape down by topOffset to match paint. The result is cast to Rectangle, so
     * the base must return one, and that rectangle is changed in place.
     */
    public Shape getShapeAt(int pos, Shape a, final com.tf.write.text.xml.Bias b, boolean isVirtual)
            throws com.tf.write.text.xml.XmlException {
        Shape shape = super.getShapeAt(pos, a, b, isVirtual);
        if (shape == null) return null;
        Rectangle r = (Rectangle) shape;
        r.y += topOffset;
        return r;
    }

    /**
     * y is first taken back into unshifted coordinates, then tested against each cell box built
     * from the allocation; the first cell containing the point answers. A miss, or a negative
     * result from that cell, falls back to the base lookup. Example: with topOffset 4 a click at
     * y=54 is tested as y=50.
     */
    public int viewToPosition(float x, float y, Shape a, com.tf.write.text.xml.Bias[] b, int virtualMode) {
        y -= topOffset;

        Rectangle alloc = (a instanceof Rectangle) ? (Rectangle) a : a.getBounds();

        int pos = -1;

        if (cells != null) {
            ChildView child = null;
            for (int i = 0; i < cells.length; i++) {
                child = cells[i];

                tempRect.x = alloc.x + child.getOffset(0);
                tempRect.y = alloc.y + child.getOffset(1);
                tempRect.width = child.getSpan(0);
                tempRect.height = child.getSpan(1);

                if (tempRect.contains(x, y)) {
                    pos = child.viewToPosition(x, y, tempRect, b, virtualMode);
                    break;
                }
            }
        }

        if (pos < 0) {
            pos = super.viewToPosition(x, y, a, b, virtualMode);
        }

        return pos;
    }

    /**
     * Only the row's exact full range gets a shape: the pixel allocation is converted to points at
     * the zoom, the range shape is computed there and then converted back to pixels. Any other
     * range returns an empty Rectangle rather than null.
     */
    public Shape modelToView(int start, Bias b1, int end, Bias b2, Shape a)
            throws XmlException {
        if ((start == getStartOffset()) && (end == getEndOffset())) {
            float da = getDocumentView().getZoom();
            Rectangle r1 = com.tf.write.text.xml.view5.utils.UnitConverter.toPointsScaled(a.getBounds(), da);
            Rectangle r2 = getRangeShape(start, b1, end, b2, r1, true).getBounds();
            r1 = com.tf.write.text.xml.view5.utils.UnitConverter.toPixelsScaled(r2, da);
            return r1;
        } else {
            return new Rectangle();
        }
    }

    /**
     * Asks each cell in order for the shape at pos within its box. A cell returning null or
     * throwing XmlException is passed over and the next one is tried; null means no cell gave a
     * shape.
     */
    protected Shape getChildShape(int pos, Shape alloc, final com.tf.write.text.xml.Bias b,
                                  boolean isVirtual) {
        if (cells == null) {
            return null;
        }

        for (int i = 0; i < cells.length; i++) {
            ChildView child = cells[i];

            Rectangle bounds = alloc instanceof Rectangle ? (Rectangle) alloc : alloc.getBounds();
            tempRect.x = bounds.x + child.getOffset(0);
            tempRect.y = bounds.y + child.getOffset(1);
            tempRect.width = child.getSpan(0);
            tempRect.height = child.getSpan(1);

            try {
                Shape cs = child.getShapeAt(pos, tempRect, b, isVirtual);
                if (cs == null) {
                    continue;
                }
                return cs;
            }
            catch (com.tf.write.text.xml.XmlException _e) {
            }
        }

        return null;
    }

    /**
     * False when the document disables header rows, which needs the document to be a BreakModel.
     * Otherwise true only if the table row element around pos carries a header-row attribute.
     */
    protected boolean isHeaderRow(int pos) {
        if (((com.tf.write.text.xml.BreakModel) element.getDocument()).isHeaderRowDisabled()) return false;

        com.tf.write.text.xml.Element row = com.tf.write.text.xml.view5.utils.ElementUtils.findElementAt(element, pos, com.tf.write.text.xml.view5.utils.ElementUtils.TABLE_ROW);

        if (row == null) {
            return false;
        }
        return ElementUtil.getHeaderRow(row.getAttributes()) != null ? true
                : false;
    }

    /**
     * Searches only the cells array, returning the first cell that contains pos, or null.
     */
    private ChildView getChildAt(int pos) {
        if (cells == null) {
            return null;
        }

        for (int i = 0; i < cells.length; i++) {
            ChildView child = cells[i];
            if (child.containsPosition(pos)) {
                return child;
            }
        }

        return null;
    }

    /**
     * Searches the base children instead, returning the first TableView among them that contains
     * pos; other child types are passed over.
     */
    private ChildView getTextChildAt(int pos) {
        for (int i = 0; i < getViewCount(); i++) {
            ChildView child = getView(i);
            if (child instanceof TableView) {
                if (child.containsPosition(pos)) {
                    return child;
                }
            }
        }

        return null;
    }

    /**
     * With cells present the range grows to reach the last cell's end: base end 40 and last cell
     * end 55 give 55. Only the last cell is consulted, so cells must be in document order.
     */
    public int getEndOffset() {
        if (cells != null) {
            return Math.max(super.getEndOffset(), cells[cells.length - 1].getEndOffset());
        }

        return super.getEndOffset();
    }

    /**
     * Mirror of getEndOffset using the first cell: base start 12 and first cell start 8 give 8.
     */
    public int getStartOffset() {
        if (cells != null) {
            return Math.min(super.getStartOffset(), cells[0].getStartOffset());
        }

        return super.getStartOffset();
    }

    // Left and right here are the top border and top padding (TableGroupView.getRowHeight adds them
    // to a y), top and bottom the left border and left padding (added to an x in getViewAtPoint).
    public int getLeftInset() {
        return ((LineLayout2) getLayout()).topBorder.value;
    }
    public int getRightInset() {
        return ((LineLayout2) getLayout()).padding[2];
    }

    public int getTopInset() {
        return ((LineLayout2) getLayout()).leftBorder.value;
    }
    public int getBottomInset() {
        return ((LineLayout2) getLayout()).padding[0];
    }

    /**
     * Rebuilds both cell arrays through initChildViews before returning the row element, so every
     * navigation call that reads the element replaces the cell views.
     */
    public com.tf.write.text.xml.Element getElement() {
        initChildViews();
        return element;
    }

    /**
     * Delegates to the child at position. When that child has no next position (Integer.MIN_VALUE)
     * the first position of the following child is used; from the last child the caret steps one
     * character on while still inside the row element, else MIN_VALUE is returned. Example: row
     * element ending at 30 gives 29 from 28, and MIN_VALUE from 29. A position with no child comes
     * back unchanged.
     */
    public int getNextPosition(int position, com.tf.write.text.xml.Bias b, int[] biasRet, int virtualMode) {
        int cellindex = getViewIndex(position, b);

        if (cellindex > -1) {
            ChildView child = getView(cellindex);
            int next = child.getNextPosition(position, b, biasRet, virtualMode);
            if (next == Integer.MIN_VALUE) {
                if (cellindex < getViewCount() - 1) {
                    child = getView(cellindex + 1);
                    return child.getFirstPosition(-1, biasRet, virtualMode);
                } else {
                    com.tf.write.text.xml.Element rowElement = getElement();
                    if (rowElement != null && position + 1 < rowElement.getEndOffset()) {
                        return position + 1;
                    }
                    return Integer.MIN_VALUE;
                }
            } else {
                return next;
            }
        } else {
            return position;
        }
    }

    /**
     * Mirror of getNextPosition: an exhausted child hands over to the last position of the
     * previous child, and the first child steps back one character while still inside the row
     * element. Example: a row starting at 10 gives 10 from 11 and MIN_VALUE from 10.
     */
    public int getPreviousPosition(int position, com.tf.write.text.xml.Bias b, int[] biasRet, int virtualMode) {
        int cellindex = getViewIndex(position, b);

        if (cellindex > -1) {
            ChildView child = getView(cellindex);
            int prev = child.getPreviousPosition(position, b, biasRet, virtualMode);
            if (prev == Integer.MIN_VALUE) {
                if (cellindex > 0) {
                    child = getView(cellindex - 1);
                    return child.getLastPosition(-1, biasRet, virtualMode);
                } else {
                    com.tf.write.text.xml.Element rowElement = getElement();
                    if (rowElement != null && position - 1 >= rowElement.getStartOffset()) {
                        return position - 1;
                    }
                    return Integer.MIN_VALUE;
                }
            } else {
                return prev;
            }
        } else {
            return position;
        }
    }

    /**
     * Moves up a line. The child at position answers first within its box; on Integer.MIN_VALUE an
     * earlier child's last offset is returned, while the first child passes MIN_VALUE on. Before
     * that, if the row element's last element is one character long, starts at position and
     * follows a TABLE_ROW element, its start is written to biasRet[0].
     */
    public int getPreviousRowOffset(int position, Rectangle bounds, com.tf.write.text.xml.Bias bias,
                                    int[] biasRet, int virtualMode) {
        int row = getViewIndexAtPosition(position);

        if (row > -1) {
            ChildView child = getView(row);
            tempRect.x = bounds.x + child.getOffset(0);
            tempRect.y = bounds.y + child.getOffset(1);
            tempRect.width = child.getSpan(0);
            tempRect.height = child.getSpan(1);
            int pos = child.getPreviousRowOffset(position, tempRect, bias, biasRet, virtualMode);
            if (pos == Integer.MIN_VALUE) {
                if (row > 0) {
                    com.tf.write.text.xml.Element rowElement = getElement();
                    if (rowElement.getChildCount() > 1) {
                        com.tf.write.text.xml.Element lastChild = rowElement.getChild(rowElement.getChildCount() - 1);
                        if (position == lastChild.getStartOffset()
                                && lastChild.getEndOffset() - lastChild.getStartOffset() == 1) {
                            com.tf.write.text.xml.Element texRow = rowElement.getChild(rowElement.getChildCount() - 2);
                            if (com.tf.write.text.xml.view5.utils.ElementUtils.isOfType(texRow, com.tf.write.text.xml.view5.utils.ElementUtils.TABLE_ROW))
                                biasRet[0] = lastChild.getStartOffset();
                        }
                    }
                    child = getView(row - 1);
                    tempRect.x = bounds.x + child.getOffset(0);
                    tempRect.y = bounds.y + child.getOffset(1);
                    tempRect.width = child.getSpan(0);
                    tempRect.height = child.getSpan(1);
                    return child.getLastOffset(position, tempRect, bias, biasRet, virtualMode);
                } else {
                    return Integer.MIN_VALUE;
                }
            } else {
                return pos;
            }
        } else {
            return position;
        }
    }

    /**
     * Moves down a line. The child at position answers first; on Integer.MIN_VALUE the next
     * child's first offset is used. From the last child, a one-character last element after a
     * TABLE_ROW element becomes the target and is stored in biasRet[0], unless the caret already
     * sits there.
     */
    public int getNextRowOffset(int position, Rectangle bounds, com.tf.write.text.xml.Bias bias, int[] biasRet,
                                int virtualMode) {
        int row = getViewIndexAtPosition(position);

        if (row > -1) {
            ChildView child = getView(row);
            tempRect.x = bounds.x + child.getOffset(0);
            tempRect.y = bounds.y + child.getOffset(1);
            tempRect.width = child.getSpan(0);
            tempRect.height = child.getSpan(1);
            int pos = child.getNextRowOffset(position, tempRect, bias, biasRet, virtualMode);
            if (pos == Integer.MIN_VALUE) {
                if (row < getViewCount() - 1) {
                    child = getView(row + 1);
                    tempRect.x = bounds.x + child.getOffset(0);
                    tempRect.y = bounds.y + child.getOffset(1);
                    tempRect.width = child.getSpan(0);
                    tempRect.height = child.getSpan(1);
                    return child
                            .getFirstOffset(position, tempRect, bias, biasRet, virtualMode);
                } else {
                    com.tf.write.text.xml.Element rowElement = getElement();
                    if (rowElement.getChildCount() > 1) {
                        com.tf.write.text.xml.Element lastChild = rowElement.getChild(rowElement.getChildCount() - 1);
                        if (lastChild.getEndOffset() - lastChild.getStartOffset() == 1) {
                            com.tf.write.text.xml.Element texRow = rowElement.getChild(rowElement.getChildCount() - 2);
                            if (com.tf.write.text.xml.view5.utils.ElementUtils.isOfType(texRow, com.tf.write.text.xml.view5.utils.ElementUtils.TABLE_ROW)) {
                                biasRet[0] = lastChild.getStartOffset();
                                if (biasRet[0] != position)
                                    return biasRet[0];
                            }
                        }
                    }
                    // No target left: returns the layout's end index negated, for example -120 for
                    // an end index of 120.
                    return ((LineLayout2) getLayout()).getEndIndex() * -1;
                }
            } else {
                return pos;
            }
        } else {
            return position;
        }
    }

    /**
     * Delegates to the first base child within its box; at least one child must exist.
     */
    public int getFirstOffset(int position, Rectangle bounds, com.tf.write.text.xml.Bias bias, int[] biasRet,
                              int virtualMode) {
        ChildView child = getView(0);
        tempRect.x = bounds.x + child.getOffset(0);
        tempRect.y = bounds.y + child.getOffset(1);
        tempRect.width = child.getSpan(0);
        tempRect.height = child.getSpan(1);
        return child.getFirstOffset(position, tempRect, bias, biasRet, virtualMode);
    }

    /**
     * A one-character last element that follows a TABLE_ROW element wins: its start is stored in
     * biasRet[0] and returned. Otherwise the last base child answers within its box.
     */
    public int getLastOffset(int position, Rectangle bounds, com.tf.write.text.xml.Bias bias, int[] biasRet,
                             int virtualMode) {
        com.tf.write.text.xml.Element rowElement = getElement();
        if (rowElement.getChildCount() > 1) {
            com.tf.write.text.xml.Element lastChild = rowElement.getChild(rowElement.getChildCount() - 1);
            if (lastChild.getEndOffset() - lastChild.getStartOffset() == 1) {
                com.tf.write.text.xml.Element texRow = rowElement.getChild(rowElement.getChildCount() - 2);
                if (com.tf.write.text.xml.view5.utils.ElementUtils.isOfType(texRow, com.tf.write.text.xml.view5.utils.ElementUtils.TABLE_ROW)) {
                    biasRet[0] = lastChild.getStartOffset();
                    return biasRet[0];
                }
            }
        }
        ChildView child = getView(getViewCount() - 1);
        tempRect.x = bounds.x + child.getOffset(0);
        tempRect.y = bounds.y + child.getOffset(1);
        tempRect.width = child.getSpan(0);
        tempRect.height = child.getSpan(1);
        return child.getLastOffset(position, tempRect, bias, biasRet, virtualMode);
    }

    /**
     * For a header row, the cell at start collects with its y offset added to mode and a zero
     * mask. Otherwise the base child at start collects, with rectMask raised by the leading height
     * of the rows before it; row 2 adds getLeadingHeight(1). When no child holds start, r comes
     * back untouched.
     */
    public LayoutSettings collectRects(int start, int mode, int rectMask,
                                     LayoutSettings r) {
        if (isHeaderRow(start)) {
            ChildView child = getChildAt(start);
            if (child != null) {
                child.collectRects(start, mode + child.getOffset(1), 0, r);
            }
        } else {
            int row = getViewIndexAtPosition(start);
            if (row >= 0) {
                ChildView child = getView(row);
                child.collectRects(start, mode + child.getOffset(1),
                        rectMask + getLeadingHeight(row - 1), r);
            }
        }

        return r;
    }

    /**
     * Counts lines up to and including child row: one per child, plus each TableView child's view
     * count minus one. row is capped at the last child, and a negative row gives 0. Example:
     * children 0 and 1 are TableViews with 3 and 2 views, row 1: 2 + 2 + 1 = 5.
     */
    public int getLeadingHeight(int row) {
        if (row < 0) {
            return 0;
        }

        row = Math.min(getViewCount() - 1, row);
        int leading = row + 1;
        ChildView child = null;

        for (int i = 0; i <= row; i++) {
            child = getView(i);
            if (child instanceof TableView) {
                leading += (child.getViewCount() - 1);
            }
        }

        return leading;
    }

    /**
     * Picks the TableView holding pos, from the base children for a normal row and from cells for
     * a header row, then asks it for cell rects with manipulateColumn shifted by that view's x
     * offset. Null when no table row element or no matching child is found.
     */
    protected int[] getCellRange(int pos, int manipulateColumn) {
        Element rowElement = com.tf.write.text.xml.view5.utils.ElementUtils.findElementAt(getElement(), pos, com.tf.write.text.xml.view5.utils.ElementUtils.TABLE_ROW);
        if (rowElement == null) {
            return null;
        }

        TableView cell = null;

        if (ElementUtil.getHeaderRow(rowElement.getAttributes()) == null) {
            cell = (TableView) getTextChildAt(pos);
        } else {
            cell = (TableView) getChildAt(pos);
        }

        if (cell != null)
            return cell.getCellRects(pos, manipulateColumn + cell.getOffset(0));
        else
            return null;
    }

    /**
     * Same choice of child as getCellRange, returning its cell sizes for start and offset, which
     * is passed on unshifted.
     */
    protected int[] getCellBounds(int start, int offset) {
        com.tf.write.text.xml.Element rowElement = com.tf.write.text.xml.view5.utils.ElementUtils.findElementAt(getElement(), start, com.tf.write.text.xml.view5.utils.ElementUtils.TABLE_ROW);
        if (rowElement == null) return null;

        TableView cell = null;

        if (ElementUtil.getHeaderRow(rowElement.getAttributes()) == null) {
            cell = (TableView) getTextChildAt(start);
        } else {
            cell = (TableView) getChildAt(start);
        }

        if (cell != null)
            return cell.getCellSizes(start, offset);
        else
            return null;
    }

    /**
     * Same choice of child again, returning its column sizes at start.
     */
    protected int[] getCellSpans(int start) {
        com.tf.write.text.xml.Element rowElement = com.tf.write.text.xml.view5.utils.ElementUtils.findElementAt(getElement(), start, com.tf.write.text.xml.view5.utils.ElementUtils.TABLE_ROW);
        if (rowElement == null) return null;

        TableView cell = null;

        if (ElementUtil.getHeaderRow(rowElement.getAttributes()) == null) {
            cell = (TableView) getTextChildAt(start);
        } else {
            cell = (TableView) getChildAt(start);
        }

        if (cell != null)
            return cell.getColumnSizes(start);
        else
            return null;
    }

    /**
     * Works like viewToPosition: cells are checked first. A hit on a non-TableView child, or on
     * no child inside this cell's box, reports text in a table (TEXT_IN_TABLE) with this view's element.
     */
    protected ElementRun getHitResult(float x, float y, Shape allocation, Bias[] bias) {
        // Undoes the paint shift so y lines up with the unshifted cell boxes tested below.
        y -= topOffset;
        Rectangle alloc = (allocation instanceof Rectangle) ? (Rectangle) allocation : allocation.getBounds();
        if (cells != null) {
            ChildView child = null;
            for (int i = 0; i < cells.length; i++) {
                child = cells[i];

                tempRect.x = alloc.x + child.getOffset(0);
                tempRect.y = alloc.y + child.getOffset(1);
                tempRect.width = child.getSpan(0);
                tempRect.height = child.getSpan(1);

                if (tempRect.contains(x, y)) {
                    return child.getHitResult(x, y, tempRect, bias);
                }
            }
        }

        // findChildAt gets the coordinates truncated to int.
        ChildView hitChild = findChildAt((int) x, (int) y, alloc);

        if (hitChild != null) {
            if (hitChild instanceof TableView) {
                return hitChild.getHitResult(x, y, alloc, bias);
            } else
                return new ElementRun(getElement(), ElementRun.TEXT_IN_TABLE);
        } else if (alloc.contains(x, y)) // under the cell's text, in a row made taller by another cell
            return new ElementRun(getElement(), ElementRun.TEXT_IN_TABLE);
        else
            return null;
    }

    /**
     * Same search order as getHitResult: a containing cell answers first, then the base child at
     * the point. TableView and TableRowView children give their own offset, any other child gives
     * 0, and no child at all gives -1.
     */
    protected int getHitOffset(float x, float y, Shape allocation) {
        y -= topOffset;
        Rectangle alloc = (allocation instanceof Rectangle) ? (Rectangle) allocation : allocation.getBounds();

        if (cells != null) {
            ChildView child = null;
            for (int i = 0; i < cells.length; i++) {
                child = cells[i];

                tempRect.x = alloc.x + child.getOffset(0);
                tempRect.y = alloc.y + child.getOffset(1);
                tempRect.width = child.getSpan(0);
                tempRect.height = child.getSpan(1);

                if (tempRect.contains(x, y)) {
                    return child.getHitOffset(x, y, tempRect);
                }
            }
        }

        ChildView hitChild = findChildAt((int) x, (int) y, alloc);
        if (hitChild != null) {
            if (hitChild instanceof TableView) {
                return hitChild.getHitOffset(x, y, alloc);
            }
            else if( hitChild instanceof TableRowView) {
                return hitChild.getHitOffset(x, y, alloc);
            }
            else {
                return 0;
            }
        }

        return -1;

    }

    /**
     * Delegates to the base child holding pos, or returns -1 when none does.
     */
    public int getVisualOffset(int pos) {
        int row = getViewIndexAtPosition(pos);

        if (row >= 0) {
            ChildView child = getView(row);
            return child.getVisualOffset(pos);
        } else
            return -1;
    }
}
