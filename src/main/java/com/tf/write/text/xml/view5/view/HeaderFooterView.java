/*
 * Lays out a column's regular body children together with up to two extra child views built from
 * the column layout's header and footer stacks, and sends painting, hit-testing, caret movement
 * and position queries to whichever of them applies. A position inside a FOOTNOTE element goes to
 * the header-stack view, and one inside an ENDNOTE element goes to the footer-stack view. Any
 * other position goes to the body children, through findOffset, findChildIndex or the base class.
 * The two extra views live in their own fields, and orderedChildren sorts them by vertical offset.
 * Most methods reuse the shared scratchRect, overwriting it before each child call.
 */
package com.tf.write.text.xml.view5.view;

import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.LayoutSettings;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.ElementRun;
import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.text.xml.view5.layout.ColumnLayout;
import com.tf.write.text.xml.view5.layout.DefaultStackLayout;
import com.tf.write.text.xml.view5.layout.Layout;
import com.tf.write.text.xml.view5.layout.SavedStackLayout;
import com.tf.write.text.xml.view5.utils.ElementUtils;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;

public class HeaderFooterView extends BaseView {

    /**
     * View built from the column layout's header stack; it stays null when that stack is absent,
     * and every use below checks for null first.
     */
    ChildView headerChild = null;
    ChildView footerChild = null;

    /**
     * Both heights default to Painter.LEADER_DOT until the constructor reads the stack's getState;
     * paint passes them as the first argument of drawRulerLine.
     */
    int headerHeight = Painter.LEADER_DOT;
    int footerHeight = Painter.LEADER_DOT;

    /**
     * The layout must be a ColumnLayout, or the casts below throw ClassCastException. Each extra
     * view and its height is set only when the matching stack exists.
     */
    public HeaderFooterView(Layout layout, ElementFormatInfo fi) {

        super(layout, fi);

        SavedStackLayout shead = ((ColumnLayout)layout).getHeader();
        if (shead != null) {
            headerChild = this.createChildView(shead, fi);
            headerHeight = shead.getState();
        }
        DefaultStackLayout sfoot = ((ColumnLayout)layout).getFooter();
        if (sfoot != null) {

            footerChild = this.createChildView(sfoot, fi);
            footerHeight = sfoot.getState();
        }
    }

    protected int slotCount() {
        return 1;
    }

    @SuppressWarnings("boxing")
    public void paint(final Painter p, final Shape allocation) {
        Rectangle r = null;
        // Uses the allocation directly when it is already a Rectangle, so getBounds runs only for
        // other shapes.
        if (allocation instanceof Rectangle) {
            r = (Rectangle) allocation;
        } else {
            r = allocation.getBounds();
        }
        int x = r.x;
        int y = r.y;

        final int n = getChildCount();

        ChildView firstChild = firstChild();
        boolean clip = false;
        if (firstChild != null) {
            // The clip bound is the top of the topmost extra view less p.getMaxValue(); for
            // example r.y 100, offset 500 and max value 20 give 580. The returned flag decides
            // whether restoreClip runs later.
            clip = p.clipVertical(-1, r.y + firstChild.getOffset(1) - p.getMaxValue());
        }

        // Read after clipping, so the body children are tested against the clipped area.
        Rectangle clipRect = p.getClipRect();
        for (int i = 0; i < n; i++) {
            ChildView v = getChild(i);
            scratchRect.x = x + v.getOffset(0);
            scratchRect.y = y + v.getOffset(1);
            scratchRect.width = v.getSize(0);
            scratchRect.height = v.getSize(1);
            // A child is painted when there is no clip, when it intersects the clip, or when the
            // clip's top or bottom edge falls within its vertical span. The edge tests also catch
            // children of zero width or height, which Rectangle.intersects never reports; for
            // example, a child at y 50 with height 0 and a clip at y 50 is still painted.
            if (clipRect == null
                    || scratchRect.intersects(clipRect)
                    || (scratchRect.y <= clipRect.y && clipRect.y <= scratchRect.y + scratchRect.height)
                    || (scratchRect.y <= clipRect.y + clipRect.height && clipRect.y + clipRect.height <= scratchRect.y
                            + scratchRect.height)) {
                this.paintChild(p, scratchRect, i);
            }
        }

        // Borders are drawn while the body clip is still active.
        ViewPainter.paintBorders(this, p, r);
        if (firstChild != null) {
            if (clip) {

                p.restoreClip();
            }
            // Re-read after the restore, so the header and footer views are tested against the
            // outer clip instead of the body clip.
            clipRect = p.getClipRect();
        }

        if (headerChild != null) {
            scratchRect.x = x + headerChild.getOffset(0);
            scratchRect.y = y + headerChild.getOffset(1);
            scratchRect.width = headerChild.getSize(0);
            scratchRect.height = headerChild.getSize(1);
            // The ruler line sits getMaxValue above the view's top and spans its width, and it is
            // drawn even when the clip test below then skips the view.
            p.drawRulerLine(headerHeight, scratchRect.x, scratchRect.y - p.getMaxValue(), scratchRect.width);
            if (clipRect == null
                    || scratchRect.intersects(clipRect)
                    || (scratchRect.y <= clipRect.y && clipRect.y <= scratchRect.y + scratchRect.height)
                    || (scratchRect.y <= clipRect.y + clipRect.height && clipRect.y + clipRect.height <= scratchRect.y
                            + scratchRect.height)) {
                // The view gets the full rectangle r; scratchRect only feeds the clip test and the
                // ruler line.
                headerChild.paint(p, r);
            }
        }

        if (footerChild != null) {
            scratchRect.x = x + footerChild.getOffset(0);
            scratchRect.y = y + footerChild.getOffset(1);
            scratchRect.width = footerChild.getSize(0);
            scratchRect.height = footerChild.getSize(1);
            // Same ruler and clip handling as the header, using footerHeight.
            p.drawRulerLine(footerHeight, scratchRect.x, scratchRect.y - p.getMaxValue(), scratchRect.width);
            if (clipRect == null
                    || scratchRect.intersects(clipRect)
                    || (scratchRect.y <= clipRect.y && clipRect.y <= scratchRect.y + scratchRect.height)
                    || (scratchRect.y <= clipRect.y + clipRect.height && clipRect.y + clipRect.height <= scratchRect.y
                            + scratchRect.height)) {
                footerChild.paint(p, r);
            }
        }

        // Debug outline, shown only on screen and never while printing; the previous stroke is
        // saved and put back afterwards.
        if (DebugFlags.drawTextBoundary && !p.isPrinting() && !p.isDirectPrinting()) {
            Stroke stroke = p.getStroke();
            p.setStroke(DebugFlags.DASHED_STROKE);
            p.setColor(Color.BLACK);
            p.drawRect(r.x + 10, r.y + 10, r.width - 10, r.height - 10);
            p.setStroke(stroke);
        }
    }

    /**
     * Runs after the base relayout, so the parent links set here are the last ones applied to the
     * two extra views.
     */
    protected void relayout() {
        super.relayout();
        // the header and footer children's parent must be reset.
        if (headerChild != null) {
            headerChild.setParent(this);
        }
        if (footerChild != null) {
            footerChild.setParent(this);
        }
    }

    /**
     * Returning false means the layout never splits this view at any offset or axis.
     */
    protected boolean canSplitAt(int offset, int axis, Rectangle bounds) {
        return false;
    }

    /**
     * Likewise, no merge is ever allowed at any index.
     */
    protected boolean canMergeAt(int index, int axis, Rectangle bounds) {
        return false;
    }

    /**
     * Type 1 asks only the header view and gives -1 without one. Type 2 asks the footer view but
     * falls through to the base class when it is absent. Type -1 picks an extra view by y. Any
     * other type goes straight to the base class.
     */
    public int hitTest(float x, float y, Shape allocation, Bias[] biasRet, int type) {
        if (type == 1) {
            if (headerChild != null) {
                return headerChild.hitTest(x, y, allocation, biasRet, type);
            }
            return -1;
        } else if (type == 2) {
            if (footerChild != null) {
                return footerChild.hitTest(x, y, allocation, biasRet, type);
            }
        } else if (type == -1) {
            // dispatch to the lowest header/footer child that starts above y
            final Rectangle bounds = allocation.getBounds();
            // The lower view is checked first. For example, with the header at offset 0 and the
            // footer at 700, a y of bounds.y + 720 goes to the footer and bounds.y + 300 goes to
            // the header. A y above both tops falls through to the base class.
            final ChildView[] vs = orderedChildren();
            if (vs[1] != null) {
                if (y >= bounds.y + vs[1].getOffset(1)) {
                    return vs[1].hitTest(x, y, allocation, biasRet, type);
                }
            }
            if (vs[0] != null) {
                if (y >= bounds.y + vs[0].getOffset(1)) {
                    return vs[0].hitTest(x, y, allocation, biasRet, type);
                }
            }
        }
        return super.hitTest(x, y, allocation, biasRet, type);
    }

    /**
     * Returns a two-slot array with the view of smaller vertical offset in slot 0. When both
     * offsets are equal the footer view comes first. A single view always lands in slot 0 with
     * slot 1 null, and both slots are null when neither view exists.
     */
    private ChildView[] orderedChildren() {
        ChildView[] vs = new ChildView[] {null, null};
        vs[0] = footerChild;
        if (headerChild != null) {
            if (vs[0] != null) {
                if (headerChild.getOffset(1) < footerChild.getOffset(1)) {
                    vs[1] = vs[0];
                    vs[0] = headerChild;
                } else {
                    vs[1] = headerChild;
                }
            } else {
                vs[0] = headerChild;
            }
        }
        return vs;
    }

    /**
     * Topmost extra view, or null when there is none.
     */
    private ChildView firstChild() {
        return orderedChildren()[0];
    }

    /**
     * The lower extra view, or the only one, or null when neither exists.
     */
    private ChildView lastChild() {
        ChildView[] vs = orderedChildren();
        if (vs[1] != null) {
            return vs[1];
        }
        return vs[0];
    }

    /**
     * When any extra view exists, the content end is the whole height. Otherwise it is the bottom
     * of the last body child, stepping back past a trailing TableRowView whose first child is
     * empty. For example, with two children where the first sits at 0 with height 120, the result
     * is 120. A lone such row gives 0, and no children at all gives getSize(1).
     */
    public int getContentEndOffset() {
        if (lastChild() != null) {
            return getSize(1);
        }
        int c = getChildCount();
        if (c > 0) {
            ChildView last = getChild(c - 1);
            if (last instanceof TableRowView) {
                if (((TableRowView)last).isFirstChildEmpty()) {
                    // skip a trailing row whose first child is empty
                    if (c == 1) {
                        return 0;
                    }
                    last = getChild(c - 2);
                }
            }
            return last.getOffset(1) + last.getSize(1);
        }
        return getSize(1);
    }

    /** A position in a footnote is shown in the footnote area, one in an endnote in the endnote area. */
    public Shape getShape(int pos, Shape a, Bias b, boolean isLTR) throws XmlException {
        if (headerChild != null && ElementUtils.findElementOfType(this.getDocumentView().getHelper().document, pos, ElementUtils.FOOTNOTE) != null) {
            return getHeaderShape(pos, a, b, isLTR);
        }
        if (footerChild != null && ElementUtils.findElementOfType(this.getDocumentView().getHelper().document, pos, ElementUtils.ENDNOTE) != null) {
            return getFooterShape(pos, a, b, isLTR);
        }
        return super.getShape(pos, a, b, isLTR);
    }

    /**
     * An XmlException from the view is swallowed and turns into null, the same result as having no
     * header view, so callers must accept null. getShape passes its isLTR flag in as setCaret.
     */
    protected Shape getHeaderShape(int pos, Shape a, Bias b, boolean setCaret) {
        if (headerChild != null) {
            try {
                return headerChild.modelToView(pos, a, b, setCaret);
            } catch (XmlException e) {
            }
        }
        return null;
    }

    /**
     * Mirror of getHeaderShape for the footer view, with the same null-on-exception result.
     */
    protected Shape getFooterShape(int pos, Shape a, Bias b, boolean setCaret) {
        if (footerChild != null) {
            try {
                return footerChild.modelToView(pos, a, b, setCaret);
            } catch (XmlException e) {
            }
        }
        return null;
    }

    /**
     * False when there is no header view; otherwise the answer comes from the view's
     * containsOffset.
     */
    protected boolean hasHeaderAt(int pos) {
        if (headerChild != null) {
            return headerChild.containsOffset(pos);
        }
        return false;
    }

    protected boolean hasFooterAt(int pos) {
        if (footerChild != null) {
            return footerChild.containsOffset(pos);
        }
        return false;
    }

    /**
     * Only body children that are TableView instances are asked. Other body children and the extra
     * views are never consulted, so content without tables always yields false.
     */
    protected boolean hasPosition(int pos) {
        for (int i = 0; i < getChildCount(); i++) {
            final ChildView cv = getChild(i);
            if (cv instanceof TableView) {
                if (cv.hasPosition(pos)) {
                    return true;
                }
            }
        }
        return false;
    }

    //##########################BEGIN HitTest
    public int locatePosition(int position, Rectangle alloc, Bias b, int[] biasRet, int num) {
        if (ElementUtils.findElementOfType(this.getDocumentView().getHelper().document, position, ElementUtils.FOOTNOTE) != null) {
            return this.locateInChild(headerChild, position, alloc, b, biasRet, num);
        }
        if (ElementUtils.findElementOfType(this.getDocumentView().getHelper().document, position, ElementUtils.ENDNOTE) != null) {
            return this.locateInChild(footerChild, position, alloc, b, biasRet, num);
        }

        int index = findOffset(position, b);
        if (index > -1) {
            ChildView c = getChild(index);
            scratchRect.x = alloc.x + c.getOffset(0);
            scratchRect.y = alloc.y + c.getOffset(1);
            scratchRect.width = c.getSize(0);
            scratchRect.height = c.getSize(1);
            int pos = c.locatePosition(position, scratchRect, b, biasRet, num);
            if (pos == Integer.MIN_VALUE) {
                if (index > 0) {
                    c = getChild(index - 1);
                    scratchRect.x = alloc.x + c.getOffset(0);
                    scratchRect.y = alloc.y + c.getOffset(1);
                    scratchRect.width = c.getSize(0);
                    scratchRect.height = c.getSize(1);
                    // The retry starts from getNextIndex(position) and uses the previous child's
                    // own rectangle, rebuilt in scratchRect.
                    pos = c.seekLastPosition(getNextIndex(position), scratchRect, b, biasRet, num);
                } else {
                    return Integer.MIN_VALUE;
                }
            }
            return pos;
        }
        return position;
    }

    /**
     * On a miss, a fallback happens only when num is -1. If c is not the topmost extra view, the
     * search retries at the topmost view's last position. If c is topmost, it retries at the last
     * body child's last position. Any other case gives Integer.MIN_VALUE.
     */
    private int locateInChild(ChildView c, int position, Rectangle alloc, Bias b, int[] biasRet, int num) {
        scratchRect.x = alloc.x + c.getOffset(0);
        scratchRect.y = alloc.y + c.getOffset(1);
        scratchRect.width = c.getSize(0);
        scratchRect.height = c.getSize(1);
        int pos = c.locatePosition(position, scratchRect, b, biasRet, num);
        if (pos == Integer.MIN_VALUE) {
            if (num == -1) {
                ChildView[] n = orderedChildren();
                if (n[0] != c) {
                    c = n[0];
                    scratchRect.x = alloc.x + c.getOffset(0);
                    scratchRect.y = alloc.y + c.getOffset(1);
                    scratchRect.width = c.getSize(0);
                    scratchRect.height = c.getSize(1);
                    return c.seekLastPosition(getNextIndex(position), scratchRect, b, biasRet, num);
                } else if (getChildCount() > 0) {
                    c = getChild(getChildCount() - 1);
                    scratchRect.x = alloc.x + c.getOffset(0);
                    scratchRect.y = alloc.y + c.getOffset(1);
                    scratchRect.width = c.getSize(0);
                    scratchRect.height = c.getSize(1);
                    return c.seekLastPosition(getNextIndex(position), scratchRect, b, biasRet, num);
                }
            }
            return Integer.MIN_VALUE;
        }
        return pos;
    }

    /**
     * Forward counterpart of locatePosition. A miss moves on to the next body child's first
     * position. At the last body child with direction -1 it goes to the topmost extra view's first
     * position, and otherwise it gives Integer.MIN_VALUE. A negative findOffset index returns p
     * unchanged.
     */
    public int locatePositionNext(int p, Rectangle a, Bias b, int[] biasRet, int direction) {
        if (ElementUtils.findElementOfType(this.getDocumentView().getHelper().document, p, ElementUtils.FOOTNOTE) != null) {
            return this.locateInChildBackward(headerChild, p, a, b, biasRet, direction);
        }
        if (ElementUtils.findElementOfType(this.getDocumentView().getHelper().document, p, ElementUtils.ENDNOTE) != null) {
            return this.locateInChildBackward(footerChild, p, a, b, biasRet, direction);
        }

        int index = findOffset(p, b);
        if (index > -1) {
            ChildView c = getChild(index);
            scratchRect.x = a.x + c.getOffset(0);
            scratchRect.y = a.y + c.getOffset(1);
            scratchRect.width = c.getSize(0);
            scratchRect.height = c.getSize(1);
            int pos = c.locatePositionNext(p, scratchRect, b, biasRet, direction);
            if (pos == Integer.MIN_VALUE) {
                if (index < getChildCount() - 1) {
                    c = getChild(index + 1);
                    scratchRect.x = a.x + c.getOffset(0);
                    scratchRect.y = a.y + c.getOffset(1);
                    scratchRect.width = c.getSize(0);
                    scratchRect.height = c.getSize(1);
                    pos = c.seekFirstPosition(getNextIndex(p), scratchRect, b, biasRet, direction);
                } else {
                    if (direction == -1) {
                        ChildView[] n = orderedChildren();
                        if (n[0] != null) {
                            c = n[0];
                            scratchRect.x = a.x + c.getOffset(0);
                            scratchRect.y = a.y + c.getOffset(1);
                            scratchRect.width = c.getSize(0);
                            scratchRect.height = c.getSize(1);
                            return c.seekFirstPosition(getNextIndex(p), scratchRect, b, biasRet, direction);
                        }
                    }
                    return Integer.MIN_VALUE;
                }
            }
            return pos;
        }
        return p;
    }

    /**
     * On a miss with direction -1, the search moves to the first position of the lower extra view,
     * unless c already is that view. Every other miss yields Integer.MIN_VALUE.
     */
    private int locateInChildBackward(ChildView c, int p, Rectangle a, Bias b, int[] biasRet, int direction) {
        scratchRect.x = a.x + c.getOffset(0);
        scratchRect.y = a.y + c.getOffset(1);
        scratchRect.width = c.getSize(0);
        scratchRect.height = c.getSize(1);
        int pos = c.locatePositionNext(p, scratchRect, b, biasRet, direction);
        if (pos == Integer.MIN_VALUE) {
            if (direction == -1) {

                ChildView last = lastChild();
                if (last != c) {
                    scratchRect.x = a.x + last.getOffset(0);
                    scratchRect.y = a.y + last.getOffset(1);
                    scratchRect.width = last.getSize(0);
                    scratchRect.height = last.getSize(1);
                    return last.seekFirstPosition(getNextIndex(p), scratchRect, b, biasRet, direction);
                }
            }
            return Integer.MIN_VALUE;
        }
        return pos;
    }

    /**
     * Direction 1 targets the header view and direction 2 the footer view, each giving
     * Integer.MIN_VALUE when that view is absent. Any other direction uses the first body child,
     * or the topmost extra view when getChild(0) yields null. That fallback is checked by the
     * assertion only when DEBUG_ENABLED is on.
     */
    public int seekFirstPosition(int p, Rectangle a, Bias b, int[] biasRet, int direction) {
        if (direction == 1) {
            if (headerChild != null) {

                scratchRect.x = a.x + headerChild.getOffset(0);
                scratchRect.y = a.y + headerChild.getOffset(1);
                scratchRect.width = headerChild.getSize(0);
                scratchRect.height = headerChild.getSize(1);
                return headerChild.seekFirstPosition(p, scratchRect, b, biasRet, direction);
            }
            return Integer.MIN_VALUE;
        }
        if (direction == 2) {
            if (footerChild != null) {

                scratchRect.x = a.x + footerChild.getOffset(0);
                scratchRect.y = a.y + footerChild.getOffset(1);
                scratchRect.width = footerChild.getSize(0);
                scratchRect.height = footerChild.getSize(1);
                return footerChild.seekFirstPosition(p, scratchRect, b, biasRet, direction);
            }
            return Integer.MIN_VALUE;
        }
        ChildView c = getChild(0);
        if (c != null) {

            scratchRect.x = a.x + c.getOffset(0);
            scratchRect.y = a.y + c.getOffset(1);
            scratchRect.width = c.getSize(0);
            scratchRect.height = c.getSize(1);
            return c.seekFirstPosition(p, scratchRect, b, biasRet, direction);
        } else {
            ChildView[] n = orderedChildren();
            if (DebugFlags.DEBUG_ENABLED) {
                DebugFlags.assertCondition(n[0] != null);
            }
            c = n[0];

            scratchRect.x = a.x + c.getOffset(0);
            scratchRect.y = a.y + c.getOffset(1);
            scratchRect.width = c.getSize(0);
            scratchRect.height = c.getSize(1);
            return c.seekFirstPosition(p, scratchRect, b, biasRet, direction);
        }
    }

    /**
     * Directions 1 and 2 behave as in seekFirstPosition. For other directions, the lower extra
     * view is used only when the direction is -1 and such a view exists; every other case uses the
     * last body child.
     */
    public int seekLastPosition(int p, Rectangle a, Bias b, int[] biasRet, int direction) {
        if (direction == 1) {
            if (headerChild != null) {

                scratchRect.x = a.x + headerChild.getOffset(0);
                scratchRect.y = a.y + headerChild.getOffset(1);
                scratchRect.width = headerChild.getSize(0);
                scratchRect.height = headerChild.getSize(1);
                return headerChild.seekLastPosition(p, scratchRect, b, biasRet, direction);
            }
            return Integer.MIN_VALUE;
        }
        if (direction == 2) {
            if (footerChild != null) {

                scratchRect.x = a.x + footerChild.getOffset(0);
                scratchRect.y = a.y + footerChild.getOffset(1);
                scratchRect.width = footerChild.getSize(0);
                scratchRect.height = footerChild.getSize(1);
                return footerChild.seekLastPosition(p, scratchRect, b, biasRet, direction);
            }
            return Integer.MIN_VALUE;
        }
        ChildView c = lastChild();

        if (c != null && direction == -1) {

            scratchRect.x = a.x + c.getOffset(0);
            scratchRect.y = a.y + c.getOffset(1);
            scratchRect.width = c.getSize(0);
            scratchRect.height = c.getSize(1);
            return c.seekLastPosition(p, scratchRect, b, biasRet, direction);
        } else {
            c = getChild(getChildCount() - 1);

            scratchRect.x = a.x + c.getOffset(0);
            scratchRect.y = a.y + c.getOffset(1);
            scratchRect.width = c.getSize(0);
            scratchRect.height = c.getSize(1);
            return c.seekLastPosition(p, scratchRect, b, biasRet, direction);
        }
    }

    /**
     * A note position with its view present moves inside that view. Otherwise, including a note
     * position whose view is missing, the base class moves the offset.
     */
    public int moveOffsetBack(int offset, Bias b, int[] biasRet, int axis) {
        if (ElementUtils.findElementOfType(this.getDocumentView().getHelper().document, offset, ElementUtils.FOOTNOTE) != null) {
            if (headerChild != null) {
                return headerChild.moveOffsetBack(offset, b, biasRet, axis);
            }
        }
        if (ElementUtils.findElementOfType(this.getDocumentView().getHelper().document, offset, ElementUtils.ENDNOTE) != null) {
            if (footerChild != null) {
                return footerChild.moveOffsetBack(offset, b, biasRet, axis);
            }
        }
        return super.moveOffsetBack(offset, b, biasRet, axis);
    }

    /**
     * Same routing as moveOffsetBack, moving forward.
     */
    public int moveOffsetForward(int offset, Bias b, int[] biasRet, int axis) {
        if (ElementUtils.findElementOfType(this.getDocumentView().getHelper().document, offset, ElementUtils.FOOTNOTE) != null) {
            if (headerChild != null) {
                return headerChild.moveOffsetForward(offset, b, biasRet, axis);
            }
        }
        if (ElementUtils.findElementOfType(this.getDocumentView().getHelper().document, offset, ElementUtils.ENDNOTE) != null) {
            if (footerChild != null) {
                return footerChild.moveOffsetForward(offset, b, biasRet, axis);
            }
        }
        return super.moveOffsetForward(offset, b, biasRet, axis);
    }

    /**
     * Each route calls findRowIndex, on the chosen extra view or on the base class, rather than a
     * method of this name.
     */
    public int findNextPosition(int pos, Bias[] bias, boolean probeTRSPRM) {
        if (ElementUtils.findElementOfType(this.getDocumentView().getHelper().document, pos, ElementUtils.FOOTNOTE) != null) {
            if (headerChild != null) {
                return headerChild.findRowIndex(pos, bias, probeTRSPRM);
            }
        }
        if (ElementUtils.findElementOfType(this.getDocumentView().getHelper().document, pos, ElementUtils.ENDNOTE) != null) {
            if (footerChild != null) {
                return footerChild.findRowIndex(pos, bias, probeTRSPRM);
            }
        }
        return super.findRowIndex(pos, bias, probeTRSPRM);
    }

    /**
     * Same routing as findNextPosition, using findRowIndexBack.
     */
    public int findPreviousPosition(int pos, Bias[] bias, boolean probeTRSPRM) {
        if (ElementUtils.findElementOfType(this.getDocumentView().getHelper().document, pos, ElementUtils.FOOTNOTE) != null) {
            if (headerChild != null) {
                return headerChild.findRowIndexBack(pos, bias, probeTRSPRM);
            }
        }
        if (ElementUtils.findElementOfType(this.getDocumentView().getHelper().document, pos, ElementUtils.ENDNOTE) != null) {
            if (footerChild != null) {
                return footerChild.findRowIndexBack(pos, bias, probeTRSPRM);
            }
        }
        return super.findRowIndexBack(pos, bias, probeTRSPRM);
    }

    /**
     * Note positions fill from the extra view with row index 0 and segSize unchanged. A body
     * position adds the child's vertical offset to segSize and adds the rows of earlier children
     * to rowIndex. For example, index 2 after a plain child and a four-row table adds
     * countRowsBefore(1) = 5. The same fs object is returned.
     */
    public LayoutSettings fillPosition(int offset, int segSize, int rowIndex, LayoutSettings fs) {
        if (ElementUtils.findElementOfType(this.getDocumentView().getHelper().document, offset, ElementUtils.FOOTNOTE) != null
                && headerChild != null) {
            headerChild.fillPosition(offset, segSize, 0, fs);
        } else if (ElementUtils.findElementOfType(this.getDocumentView().getHelper().document, offset, ElementUtils.ENDNOTE) != null
                && footerChild != null) {
            footerChild.fillPosition(offset, segSize, 0, fs);
        } else {
            int index = findChildIndex(offset);
            if (index >= 0) {
                ChildView v = getChild(index);
                v.fillPosition(offset, segSize + v.getOffset(1), rowIndex + countRowsBefore(index - 1), fs);
            }
        }
        return fs;
    }

    /**
     * Counts body children 0 through pos, clamping pos to the last child, and any negative pos
     * gives 0. Each TableView counts as its child count, for example a plain child plus a four-row
     * table gives 2 + 3 = 5. A table with no children counts as 0.
     */
    public int countRowsBefore(int pos) {
        if (pos < 0) {
            return 0;
        }

        // With no children, last is -1, so the loop is skipped and the count is 0.
        int last = Math.min(getChildCount() - 1, pos);
        int count = last + 1;

        // a table counts with all of its rows
        for (int j = 0; j <= last; j++) {
            final ChildView c = getChild(j);
            if (c instanceof TableView) {
                count += c.getChildCount() - 1;
            }
        }

        return count;
    }

    /**
     * The extra views are cast to TableColumnView here, so they must be of that type or the cast
     * throws. The chosen view's horizontal offset is added to acrossLength. A body position yields
     * a result only from a TableView child and null otherwise.
     */
    protected int[] getLineRanges(int position, int acrossLength) {
        if (ElementUtils.findElementOfType(this.getDocumentView().getHelper().document, position, ElementUtils.FOOTNOTE) != null
                && headerChild != null) {
            return ((TableColumnView)headerChild).getLineOffsets(position, acrossLength + headerChild.getOffset(0));
        }
        if (ElementUtils.findElementOfType(this.getDocumentView().getHelper().document, position, ElementUtils.ENDNOTE) != null
                && footerChild != null) {
            return ((TableColumnView)footerChild).getLineOffsets(position, acrossLength + footerChild.getOffset(0));
        }
        int index = findChildIndex(position);
        if (index > -1) {
            final ChildView c = getChild(index);
            if (c instanceof TableView) {
                return ((TableView)c).getCellRects(position, acrossLength + c.getOffset(0));
            }
        }
        return null;
    }

    /**
     * Same routing as getLineRanges, but it adds the chosen view's vertical offset to length.
     */
    protected int[] getLineRangesAt(int offset, int length) {
        if (ElementUtils.findElementOfType(this.getDocumentView().getHelper().document, offset, ElementUtils.FOOTNOTE) != null
                && headerChild != null) {
            return ((TableColumnView)headerChild).getLineOffsetsEnd(offset, length + headerChild.getOffset(1));
        }
        if (ElementUtils.findElementOfType(this.getDocumentView().getHelper().document, offset, ElementUtils.ENDNOTE) != null
                && footerChild != null) {
            return ((TableColumnView)footerChild).getLineOffsetsEnd(offset, length + footerChild.getOffset(1));
        }
        int index = findChildIndex(offset);
        if (index > -1) {
            ChildView c = getChild(index);
            if (c instanceof TableView) {
                return ((TableView)c).getCellSizes(offset, length + c.getOffset(1));
            }
        }
        return null;
    }

    /**
     * Same routing with no offset adjustment; null unless the position lies in a note with its
     * view present or in a TableView body child.
     */
    public int[] getRowRects(int offset) {
        if (ElementUtils.findElementOfType(this.getDocumentView().getHelper().document, offset, ElementUtils.FOOTNOTE) != null
                && headerChild != null) {
            return ((TableColumnView)headerChild).getSegmentOffsets(offset);
        }
        if (ElementUtils.findElementOfType(this.getDocumentView().getHelper().document, offset, ElementUtils.ENDNOTE) != null
                && footerChild != null) {
            return ((TableColumnView)footerChild).getSegmentOffsets(offset);
        }
        int index = findChildIndex(offset);
        if (index > -1) {
            final ChildView c = getChild(index);

            if (c instanceof TableView) {
                return ((TableView)c).getColumnSizes(offset);
            }
        }
        return null;
    }

    /**
     * Makes y relative to a.y, then returns the first body child whose top is at or below it. For
     * example, a.y 100 and y 250 give 150, so of children with tops 0, 120 and 200 the third is
     * returned. It gives null when none qualifies.
     */
    private ChildView findFirstChildAtY(int y, Rectangle a) {
        ChildView c = null;
        y -= a.y;
        for (int i = 0; i < getChildCount(); i++) {
            c = getChild(i);
            if (c.getOffset(1) >= y) {
                return c;
            }
        }
        return null;
    }

    /**
     * Scans backward for the last body child whose bottom is at or above the relative y; null when
     * none ends that high.
     */
    private ChildView findLastChildAtY(int y, Rectangle a) {
        ChildView c = null;
        y -= a.y;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            c = getChild(i);
            if (c.getOffset(1) + c.getSize(1) <= y) {
                return c;
            }
        }
        return null;
    }

    /**
     * Absolute top of the child found by findFirstChildAtY, or -1 when there is none.
     */
    protected int getTopYAt(int y, Rectangle a) {
        ChildView c = findFirstChildAtY(y, a);
        if (c != null) {
            return a.y + c.getOffset(1);
        }
        return -1;
    }

    /**
     * Absolute bottom of the child found by findLastChildAtY, or -1 when there is none.
     */
    protected int getBottomYAt(int y, Rectangle a) {
        ChildView c = findLastChildAtY(y, a);
        if (c != null) {
            return a.y + c.getOffset(1) + c.getSize(1);
        }
        return -1;
    }

    /**
     * Passes x as the seek argument with direction 0, then sets biasRet[1] to -1, so biasRet needs
     * at least two slots. It gives Integer.MIN_VALUE when no child starts at or below y.
     */
    protected int hitChildStart(int x, int y, Rectangle a, Bias b, int[] biasRet) {
        ChildView c = findFirstChildAtY(y, a);
        if (c != null) {
            scratchRect.x = a.x + c.getOffset(0);
            scratchRect.y = a.y + c.getOffset(1);
            scratchRect.width = c.getSize(0);
            scratchRect.height = c.getSize(1);
            int ret = c.seekFirstPosition(x, scratchRect, b, biasRet, 0);
            biasRet[1] = -1;
            return ret;
        }
        return Integer.MIN_VALUE;
    }

    /**
     * End-side counterpart of hitChildStart, seeking the last position of the child found by
     * findLastChildAtY.
     */
    protected int hitChildEnd(int x, int y, Rectangle a, Bias b, int[] biasRet) {
        ChildView c = findLastChildAtY(y, a);
        if (c != null) {
            scratchRect.x = a.x + c.getOffset(0);
            scratchRect.y = a.y + c.getOffset(1);
            scratchRect.width = c.getSize(0);
            scratchRect.height = c.getSize(1);
            int ret = c.seekLastPosition(x, scratchRect, b, biasRet, 0);
            biasRet[1] = -1;
            return ret;
        }
        return Integer.MIN_VALUE;
    }

    /**
     * With body children, it gives the paragraph at the first child's start, or at the table
     * element's start offset for a TableView. With none, it gives the header view's first
     * paragraph. Failing that, with a footer view it gives the last child of the root's first
     * child. It gives null when there is no view at all.
     */
    protected Element getFirstElement() {
        if (getChildCount() > 0) {
            ChildView c = getChild(0);
            if (c instanceof TableView) {
                return findElementAt(((TableView)c).getElement().getStartOffset());
            }

            return findElementAt(c.getStartPosition());
        } else {
            if (headerChild != null) {
                return findElementAt(headerChild.getStartPosition());
            }
            if (footerChild != null) {

                Element root = this.getDocumentView().getHelper().document;
                root = root.getChild(0);
                return root.getChild(root.getChildCount() - 1);
            }
        }
        return null;
    }

    /**
     * Paragraph-type element containing the offset, searched from the document root.
     */
    private Element findElementAt(int offset) {
        return ElementUtils.findElementOfType(this.getDocumentView().getHelper().document, offset,
                ElementUtils.PARAGRAPH_TYPE);
    }

    /**
     * Note positions ask the matching extra view. Otherwise the body child holding the position is
     * asked, and -1 means no child holds it.
     */
    public int getLineStartAt(int position) {
        if (ElementUtils.findElementOfType(this.getDocumentView().getHelper().document, position, ElementUtils.FOOTNOTE) != null
                && headerChild != null) {
            return headerChild.getLineStartAt(position);
        }
        if (ElementUtils.findElementOfType(this.getDocumentView().getHelper().document, position, ElementUtils.ENDNOTE) != null
                && footerChild != null) {
            return footerChild.getLineStartAt(position);
        }
        int index = findChildIndex(position);
        if (index >= 0) {
            return getChild(index).getLineStartAt(position);
        }
        return -1;
    }

    // returns a 1x1 rectangle just below the child preceding the one holding the position
    public Shape getCaretShape(int pos, Shape a) {
        // When the position lies in child 0, or findChildIndex gives a negative index, c drops
        // below 0 and the view's top-left corner is used. For example, index 3 uses child 2; at
        // vertical offset 40 with height 30 its rectangle starts at alloc.y + 70.
        int c = findChildIndex(pos);
        c--;
        Rectangle alloc = null;
        if (a instanceof Rectangle) {
            alloc = (Rectangle)a;
        } else {
            alloc = a.getBounds();
        }
        if (c < 0) {
            return new Rectangle(alloc.x, alloc.y, 1, 1);
        }
        final ChildView cv = getChild(c);
        return new Rectangle(alloc.x + cv.getOffset(0), alloc.y + cv.getOffset(1) + cv.getSize(1), 1, 1);
    }

    /**
     * The extra views are checked bottom-first, so the lowest one whose top is at or above y wins,
     * whatever x is. Only when neither qualifies is findChildAt asked.
     */
    private ChildView findChildAtPoint(int x, int y, Rectangle a) {
        ChildView[] vs = orderedChildren();
        for (int i = vs.length - 1; i >= 0; i--) {
            if (vs[i] != null && a.y + vs[i].getOffset(1) <= y) {
                return vs[i];
            }
        }
        return findChildAt(x, y, a);
    }

    /**
     * Works on the inner bounds, so the child is searched and hit-tested against the content area;
     * -1 when no child is found.
     */
    protected int hitTestIndex(float x, float y, Shape bounds) {
        Rectangle b = getInnerBounds(bounds);
        ChildView v = findChildAtPoint((int)x, (int)y, b);
        if (v != null) {
            return v.hitTestIndex(x, y, b);
        }
        return -1;
    }

    /**
     * Same lookup as hitTestIndex; null when no child is found.
     */
    protected ElementRun hitTestText(float x, float y, Shape alloc, Bias[] b) {
        Rectangle r = getInnerBounds(alloc);
        ChildView v = findChildAtPoint((int)x, (int)y, r);
        if (v != null) {
            return v.hitTestText(x, y, r, b);
        }
        return null;
    }
    //##########################END HitTest

    /** The width of the column, at most max. */
    public int getColumnWidth(int max) {
        // For example, a view 500 wide with max 400 gives 400.
        return Math.min(getSize(0), max);
    }
}
