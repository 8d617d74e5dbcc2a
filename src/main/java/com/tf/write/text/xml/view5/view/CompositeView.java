package com.tf.write.text.xml.view5.view;

import com.tf.write.text.xml.Bias;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.LayoutSettings;
import com.tf.write.text.xml.PropertyTable;
import com.tf.write.text.xml.XmlException;
import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.text.xml.view5.layout.Layout;
import com.tf.write.text.xml.view5.utils.ElementUtils;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * A composite, which consists of child views. Has helper methods to get at the
 * children, to find the children to represent models, to scan the children etc.
 * 
 */
public class CompositeView extends BaseView {

    /**
     * Constructor for the <tt>CompositeView</tt>.
     * Sets up the view.
     *
     * @param layout_ the layout that used to create the view
     * @param elemFormatInfo the element format information that this view is related to.
     */
    public CompositeView(Layout layout_, ElementFormatInfo elemFormatInfo) {
        super(layout_, elemFormatInfo);
    }

    /**
     * Return the offset of view. This method should be overrided when the view is composite and child's
     * start offset should be ajusted.
     * @return absolute offset form child view
     */
    protected int getBaseOffset() {
        // default getBaseOffset is 0
        return 0;
    }
    
    /**
     * Paints the children, each clipped horizontally to the middle of the gaps
     * to its neighbours, and the column bounds when the section asks for them.
     */
    public void paintChildren(Painter g, Shape alloc) {
        Rectangle a = (alloc instanceof Rectangle) ? (Rectangle) alloc : alloc.getBounds();

        int count = this.getChildCount();

        // draw the children where its clipping
        int leftX = -1;
        int rightX = -1;
        // Each child is clipped at the midpoint of the gap to its right neighbour, and the
        // previous right bound becomes the next left bound. A value of -1 marks the open outer
        // edges of the first and last child.
        for (int i = 0; i < count; i++) {
            ChildView ce = getChild(i);
            childBounds.x = a.x + ce.getOrigin(ChildView.X_AXIS);
            childBounds.y = a.y + ce.getOrigin(ChildView.Y_AXIS);
            childBounds.width = ce.getSize(ChildView.X_AXIS);
            childBounds.height = ce.getSize(ChildView.Y_AXIS);

            // find child area(column) which should be painted
            rightX = i < (count - 1) ? (childBounds.x + childBounds.width + (getChild(i + 1).getOrigin(ChildView.X_AXIS) - ce.getOrigin(ChildView.X_AXIS) - ce.getSize(ChildView.X_AXIS)) / 2) : -1;
            if (g.clipHorizontal(leftX, rightX)) {
                // childBounds is a shared field that is overwritten for each child, so it is only
                // valid during this call.
                paintChild(g, childBounds, i);
                g.restoreClip();
            }
            leftX = rightX;
        }

        // The section is found from the start offset, so every column here follows the show-bounds
        // setting of one section.
        PropertyTable paraProps = ElementUtils.findElement(getRootView().getRootElement(), getStartOffset(), ElementUtils.SECTION_TYPE).getAttributes();
        if (ElementUtil.isShowBounds(paraProps)) {
            // get the allocation for this view. 
            Rectangle a1 = alloc.getBounds();

            // draw a bar between neighbouring columns
            g.setColor(Color.BLACK);
            // A bar 15 units wide is placed at the middle of the gap between each pair of columns.
            // Its height is the larger content end offset of the two columns.
            for (int i = 0; i < getChildCount() - 1; i++) {
                int x1 = a1.x + getChild(i).getOrigin(X_AXIS) + getChild(i).getSize(X_AXIS) + (getChild(i + 1).getOrigin(X_AXIS) - (getChild(i).getOrigin(X_AXIS) + getChild(i).getSize(X_AXIS))) / 2;
                // The children are cast to HeaderFooterView, so this path requires every child to
                // be one.
                int lastIdx1 = ((HeaderFooterView) getChild(i)).getContentEndOffset();
                int lastIdx2 = ((HeaderFooterView) getChild(i + 1)).getContentEndOffset();
                int maxLastIdx = Math.max(lastIdx1, lastIdx2);
                g.fillRect(x1, a1.y, 15, maxLastIdx);
            }
        }
    }

    /**
     * Finds the index of the child that represents the given position.
     * A position at a field end is looked up by child start, one at a
     * field begin by child end, searching from the last child.
     *
     * @param pos the search position &gt;= 0
     * @return  index of the view representing the given position, or -1
     *   if no view represents that position
     */
    protected int findChildIndex(int pos) {
        // A position on a field end resolves to the first child that contains it as a start, so
        // the position belongs to the text that follows the field.
        Element fieldEndElement = ElementUtils.findElement(getContainer().getHelper().fieldRanges, pos, ElementUtils.FIELD_END);
        if (fieldEndElement != null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChild(i).containsStart(pos)) {
                    return i;
                }
            }
            return -1;
        }

        // A position on a field begin searches from the last child for one that ends there, so the
        // position belongs to the text that precedes the field.
        Element fieldBeginElement = ElementUtils.findElement(getContainer().getHelper().fieldRanges, pos, ElementUtils.FIELD_BEGIN);
        if (fieldBeginElement != null) {
            for (int i = getChildCount() - 1; i >= 0; i--) {
                if (getChild(i).containsEnd(pos)) {
                    return i;
                }
            }
            return -1;
        }

        return super.findChildIndex(pos);
    }

    /**
     * Provides a mapping from the view coordinate space to the logical
     * coordinate space of the model.
     *
     * It delegates to the child nearest to the given x.
     *
     * @param x the X coordinate
     * @param y the Y coordinate
     * @param alloc the allocated region to render into
     * @param biasReturn receives the bias of the result
     * @return the location within the model that best represents the
     *   given point of view, or -1
     */
    public int findChildOffset(float x, float y, Shape alloc, Bias[] biasReturn, int xAxis) {
        Rectangle a = getInnerBounds(alloc);
        int position;

        ChildView e = findChildAt((int) x, a);

        if (e != null) {
            childBounds.x = a.x + e.getOrigin(ChildView.X_AXIS);
            childBounds.y = a.y + e.getOrigin(ChildView.Y_AXIS);
            childBounds.width = e.getSize(ChildView.X_AXIS);
            childBounds.height = e.getSize(ChildView.Y_AXIS);

            position = e.findOffset(x, y, childBounds, biasReturn, xAxis);
        } else {
            position = -1;
        }

        return position;
    }

    /**
     * Returns the next position, delegating to the child that holds
     * <tt>pos</tt>; returns <tt>pos</tt> when no child holds it.
     */
    public int nextOffset(int pos, Rectangle p, Bias b, int[] bias, int xAxis) {
        int index = findChildIndex(pos, b);

        int nextPos;

        ChildView e;
        // When no child holds pos, the caret does not move; the position itself is returned.
        if (index > -1) {
            e = getChild(index);

            childBounds.x = p.x + e.getOrigin(ChildView.X_AXIS);
            childBounds.y = p.y + e.getOrigin(ChildView.Y_AXIS);
            childBounds.width = e.getSize(ChildView.X_AXIS);
            childBounds.height = e.getSize(ChildView.Y_AXIS);

            nextPos = e.locateOffset(pos, childBounds, b, bias, xAxis);
        } else {
            nextPos = pos;
        }

        return nextPos;
    }

    /**
     * Returns the previous position, delegating to the child that holds
     * <tt>pos</tt>; returns <tt>pos</tt> when no child holds it.
     */
    public int previousOffset(int pos, Rectangle p, Bias b, int[] bias, int xAxis) {
        int index = findChildIndex(pos, b);

        ChildView e;

        int prevPos;
        if (index > -1) {
            e = getChild(index);

            childBounds.x = p.x + e.getOrigin(ChildView.X_AXIS);
            childBounds.y = p.y + e.getOrigin(ChildView.Y_AXIS);
            childBounds.width = e.getSize(ChildView.X_AXIS);
            childBounds.height = e.getSize(ChildView.Y_AXIS);

            prevPos = e.locateOffsetBack(pos, childBounds, b, bias, xAxis);
        } else {
            prevPos = pos;
        }
        return prevPos;
    }

    /**
     * Returns the position one line up, delegating to the child that holds
     * <tt>pos</tt>; returns <tt>pos</tt> when no child holds it.
     */
    public int upOffset(int pos, Rectangle p, Bias b, int[] biasLeft, int xAxis) {
        // The child is picked by model offset, not by horizontal position.
        int index = findChildIndex(pos, b);
        if (index < 0) {
            return pos;
        }
        ChildView e = getChild(index);
        childBounds.x = p.x + e.getOrigin(ChildView.X_AXIS);
        childBounds.y = p.y + e.getOrigin(ChildView.Y_AXIS);
        childBounds.width = e.getSize(ChildView.X_AXIS);
        childBounds.height = e.getSize(ChildView.Y_AXIS);
        return e.locateUp(pos, childBounds, b, biasLeft, xAxis);
    }

    /**
     * Returns the position one line down, delegating to the child that holds
     * <tt>offset_</tt>; returns <tt>offset_</tt> when no child holds it.
     */
    public int downOffset(int offset_, Rectangle p, Bias b, int[] biasLeft, int xAxis) {
        int index = findChildIndex(offset_, b);
        if (index < 0) {
            return offset_;
        }
        ChildView e = getChild(index);
        childBounds.x = p.x + e.getOrigin(ChildView.X_AXIS);
        childBounds.y = p.y + e.getOrigin(ChildView.Y_AXIS);
        childBounds.width = e.getSize(ChildView.X_AXIS);
        childBounds.height = e.getSize(ChildView.Y_AXIS);
        return e.locateDown(offset_, childBounds, b, biasLeft, xAxis);

    }

    /**
     * Returns the child nearest to the given x coordinate.
     *
     * @param pos the x coordinate
     * @param p the allocated region
     * @return the nearest child view
     */
    private ChildView findChildAt(int pos, Rectangle p) {
        int children = getChildCount();

        // With a single child, it is returned without checking the coordinate.
        if (children == 1) {
            return getChild(0);
        }

        int offset = pos - p.x;
        // An x left of the first child's origin selects the first child.
        if (offset < getChild(0).getOrigin(ChildView.X_AXIS)) {
            return getChild(0);
        }

        ChildView leftColumnView = null;
        int posDiff = Integer.MAX_VALUE;
        for (int i = 0; i < children; i++) {
            ChildView columnView = getChild(i);
            int posDiff1 = offset - columnView.getOrigin(ChildView.X_AXIS);

            // Past this child's right edge, remember the distance to that edge and go on to the
            // next child.
            if (posDiff1 > columnView.getSize(ChildView.X_AXIS)) {
                posDiff = posDiff1 - columnView.getSize(ChildView.X_AXIS);
                continue;
            } else if (posDiff1 > 0) {
                leftColumnView = columnView;
                break;
            } else {
                // In the gap before a child, choose whichever of this child or the previous one
                // has the nearer edge. A tie goes to the previous child.
                if (Math.abs(posDiff1) < posDiff) {
                    leftColumnView = columnView;
                    break;
                } else {
                    leftColumnView = getChild(i - 1);
                    break;
                }
            }
        }

        // An x beyond every child selects the last child.
        return leftColumnView != null ? leftColumnView : getChild(children - 1);
    }

    public int getChildWidth(int pos) {
        int i = findChildIndex(pos);
        // A position held by no child gives index -1, and then a width of 0.
        if (i < 0) {
            return 0;
        }
        ChildView child = getChild(i);

        return child.getSize(ChildView.X_AXIS);
    }

    public LayoutSettings computeBounds(int xx, int yy, int ww, LayoutSettings a) {
        int offset_ = xx;
        final int i = findChildIndex(offset_);
        if (i >= 0) {
            final ChildView child = getChild(i);
            int posOfChild = yy + child.getOrigin(Y_AXIS);
            // The horizontal position passed on includes the total width of all columns before
            // child i.
            int columnPos = ww + widthBefore(i - 1);
            child.computeBounds(xx, posOfChild, columnPos, a);
        }
        return a;
    }

    public int widthBefore(int ith) {
        if (ith < 0) {
            return 0;
        }
        // The index is capped at the last child, so a larger value sums every column.
        int lastColumn = Math.min(getChildCount() - 1, ith);
        int width = 0;
        for (int i = 0; i <= lastColumn; i++) {
            HeaderFooterView columnView = (HeaderFooterView) getChild(i);
            width += columnView.getColumnWidth(Integer.MAX_VALUE);
        }
        return width;
    }

    protected int[] getXRange(int offset, int xx) {
        final int childIndex = findChildIndex(offset);
        if (childIndex > -1) {
            final HeaderFooterView child = (HeaderFooterView) getChild(childIndex);
            return child.getLineRanges(offset, xx + child.getOrigin(X_AXIS));
        }
        return null;
    }

    protected int[] getYRange(int offset, int yy) {
        final int childIndex = findChildIndex(offset);
        if (childIndex > -1) {
            final HeaderFooterView child = (HeaderFooterView) getChild(childIndex);
            return child.getLineRangesAt(offset, yy + child.getOrigin(Y_AXIS));
        }
        return null;
    }

    public int[] getChildRange(int position) {
        final int i = findChildIndex(position);
        if (i > -1) {
            return ((HeaderFooterView) getChild(i)).getRowRects(position);
        }
        return null;
    }

    /**
     * Get child view's allocation top y coordinate.
     * @param offset_ x coordinate used to pick the child
     * @param screenY screen y which child's top y coordinate should be retrieved
     * @param a node's shape
     * @return top y coordinate
     */
    protected int getHitOffset(int offset_, int screenY, Rectangle a) {
        ChildView e = findChildAt(offset_, a);
        childBounds.x = a.x + e.getOrigin(ChildView.X_AXIS);
        childBounds.y = a.y + e.getOrigin(ChildView.Y_AXIS);
        childBounds.width = e.getSize(ChildView.X_AXIS);
        childBounds.height = e.getSize(ChildView.Y_AXIS);
        return ((HeaderFooterView) e).getTopYAt(screenY, childBounds);
    }

    protected int getHitOffsetVertical(int offset_, int screenY, Rectangle a) {
        ChildView e = findChildAt(offset_, a);
        childBounds.x = a.x + e.getOrigin(ChildView.X_AXIS);
        childBounds.y = a.y + e.getOrigin(ChildView.Y_AXIS);
        childBounds.width = e.getSize(ChildView.X_AXIS);
        childBounds.height = e.getSize(ChildView.Y_AXIS);
        return ((HeaderFooterView) e).getBottomYAt(screenY, childBounds);
    }

    protected int getNextHitOffset(int offset, int dx, Rectangle a, Bias b, int[] bias) {
        ChildView e = findChildAt(offset, a);
        childBounds.x = a.x + e.getOrigin(ChildView.X_AXIS);
        childBounds.y = a.y + e.getOrigin(ChildView.Y_AXIS);
        childBounds.width = e.getSize(ChildView.X_AXIS);
        childBounds.height = e.getSize(ChildView.Y_AXIS);
        return ((HeaderFooterView) e).hitChildStart(offset, dx, childBounds, b, bias);

    }

    protected int getPreviousHitOffset(int offset, int dx, Rectangle a, Bias b, int[] bias) {
        ChildView e = findChildAt(offset, a);
        childBounds.x = a.x + e.getOrigin(ChildView.X_AXIS);
        childBounds.y = a.y + e.getOrigin(ChildView.Y_AXIS);
        childBounds.width = e.getSize(ChildView.X_AXIS);
        childBounds.height = e.getSize(ChildView.Y_AXIS);
        return ((HeaderFooterView) e).hitChildEnd(offset, dx, childBounds, b, bias);
    }

    /**
     * Gets the first element of the first child.
     */
    public Element getElement() {
        HeaderFooterView firstColumn = (HeaderFooterView) getChild(0);
        return firstColumn.getFirstElement();
    }

    /**
     * Get child's model offset for the given position.
     * @param pos position used to find the child.
     * @return offset, or -1 if no child holds the position
     */
    public int findOffsetInChild(int pos) {
        int offset = -1;

        int childIdx = findChildIndex(pos);

        if (childIdx >= 0) {
            offset = getChild(childIdx).findOffset(pos);
        }

        return offset;
    }

    
    /**
     * Convert offset to view shape.
     * 
     * @param pos offset
     * @param allocation parent shape.
     * @return caret shape.
     * @throws XmlException
     */
    public Shape getPositionShape(int pos, Shape allocation) throws XmlException {

        int childIndex = findChildIndex(pos);

        // A position that no child represents is an error here, whereas the navigation methods
        // return the position unchanged.
        if (childIndex == -1 || childIndex >= getChildCount()) {
            throw new XmlException("Position not represented by view", pos);
        }

        HeaderFooterView child = (HeaderFooterView) getChild(childIndex);
        Shape childShape = getChildShape(childIndex, allocation);
        if (childShape == null) {
            // only same page(same HeaderFooterView) have valid shape.
            // return null if found shape is not in same page.
            return null;
        }

        return child.getCaretShape(pos, childShape);
    }
    
    public void mousePressed(float x, float y, Shape alloc) {

    }

    public void mouseReleased(float x, float y, Shape alloc) {}

    public Shape getSpanShape(int pos1, Bias bias1, int pos2, Bias bias2, Shape alloc, boolean isRtl)
            throws XmlException {
        Shape startShape = getShape(pos1, alloc, bias1, isRtl);
        Shape endShape;
        // A position equal to the view's end may have no caret shape. It then falls back to a
        // one-pixel strip at the right edge of the allocation.
        if (pos2 == getEndOffset()) {
            try {
                endShape = getShape(pos2, alloc, bias2, isRtl);
            } catch (XmlException ex) {
                endShape = null;
            }
            if (endShape == null) {
                Rectangle allocBound = (alloc instanceof Rectangle) ? (Rectangle) alloc : alloc.getBounds();
                endShape = new Rectangle(allocBound.x + allocBound.width - 1, allocBound.y, 1, allocBound.height);
            }
        } else {
            endShape = getShape(pos2, alloc, bias2, isRtl);
        }
        Rectangle startBounds = startShape.getBounds();
        Rectangle endBounds = (endShape instanceof Rectangle) ? (Rectangle) endShape : endShape.getBounds();
        // When the start and end lie on different rows or columns, the start is widened to the
        // full allocation width, so the union covers whole columns.
        if (startBounds.y != endBounds.y) {
            // select from end of one column to begin of another column.
            // use alloc's width for fix full column.
            Rectangle allocBound = (alloc instanceof Rectangle) ? (Rectangle) alloc : alloc.getBounds();
            startBounds.x = allocBound.x;
            startBounds.width = allocBound.width;
        }

        startBounds.add(endBounds);

        return startBounds;
    }

    // Entering the columns from the rows above or below them.

    /** The place on the columns' last line nearest to x. */
    public int enterFromBelow(int x, int y, Rectangle a, Bias b, int[] ret) {
        return getEndOffsetAt(x, a, b, ret, getEndOffset() - 1);
    }

    /** The place on the columns' first line nearest to x. */
    public int enterFromAbove(int x, int y, Rectangle a, Bias b, int[] ret) {
        return getStartOffsetAt(x, a, b, ret, getStartOffset());
    }

    /** How far below y the columns start, or -1 when they do not lie below it. */
    public int getForwardDistance(int x, int y, Rectangle a) {
        return a.y >= y ? a.y - y : -1;
    }

    /** How far above y the columns end, or -1 when they do not lie above it. */
    public int getBackwardDistance(int x, int y, Rectangle a) {
        return a.y + a.height <= y ? y - (a.y + a.height) : -1;
    }
}
