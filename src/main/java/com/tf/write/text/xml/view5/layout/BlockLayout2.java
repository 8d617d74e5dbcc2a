/*
 * Keeps the layout of one block of a section: the drawing items, float rectangles, table tab stops
 * and frame shapes placed on it, plus optional start and end float blocks whose positions give
 * getStartX and getEndX. addItem, addFloatRect and addShape share one order counter, maxOrder, so
 * each accepted addition must carry a higher order than any before it (addShape with -1 excepted).
 * buildArea merges all of these into one BorderRegions, and beforeAdjust compares this block with
 * another BlockLayout2 to gather repaint bounds. Four groups of element array, index and format
 * (wrap, overflow, pending, trailing) carry state between layout calls, and page geometry comes
 * from the SectionFormat.
 */
package com.tf.write.text.xml.view5.layout;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.view5.ChangedRange;
import com.tf.write.text.xml.view5.SectionFormat;
import com.tf.write.text.xml.view5.format.BorderRegions;
import com.tf.write.text.xml.view5.format.LayoutItem;

import java.awt.Rectangle;
import java.awt.geom.Area;
import java.util.ArrayList;

public class BlockLayout2 extends CompositeLayout {

    /**
     * DrawingObjectLayout items in the order added; addItem appends only with a rising order, and
     * replaceItem swaps one in place by matching start offset. Null until the first addItem call.
     */
    protected ArrayList lineItems = null;
    /**
     * LayoutIndexPair entries pairing a TableLayout with its order; addTabStop appends without
     * checking maxOrder, so orders may repeat. getStart reads the first entry and getEnd the last.
     */
    protected ArrayList tabStops = null;
    /**
     * LayoutPosition entries built by addFloatRect; getFloatRect looks one up by its index.
     */
    protected ArrayList floatRects = null;
    protected ArrayList shapes = null;
    public int marginLeft = 0;
    public int marginTop = 0;
    public int marginRight = 0;
    public int marginBottom = 0;
    /**
     * Highest order accepted so far by addItem, addFloatRect or addShape; -1 means none, so a
     * first addition with order 0 or more is taken. Example: after addItem(a, 2), addFloatRect(r,
     * 2) is refused and addFloatRect(r, 3) is accepted.
     */
    protected int maxOrder = -1;
    protected BlockLayout startFloat = null;
    protected BlockLayout endFloat = null;
    protected SectionFormat layoutContext;
    protected int index;
    protected boolean wrapped = false;
    public transient ColumnLayout cache;

    public BlockLayout2(SectionFormat context, int index, boolean wrapFlag) {
        this.layoutContext = context;
        this.index = index;
        wrapped = wrapFlag;
    }

    public boolean isSpecial() {
        return false;
    }

    public boolean isWrapped() {
        return wrapped;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns the bottom edge (originY plus height) of the start float block, or 0 without one.
     * Example: a start float at y 40 and 60 high gives 100.
     */
    public int getStartX() {
        if (startFloat == null) {
            return 0;
        }
        return startFloat.originY + startFloat.height;
    }

    /**
     * Returns the top edge of the end float block or, without one, the section height less its
     * getBottom value; e.g. height 1000 and bottom 80 give 920.
     */
    public int getEndX() {
        if (endFloat == null) {
            return layoutContext.getHeight() - layoutContext.getBottom();
        }
        return endFloat.originY;
    }

    /**
     * Widens the inherited start to the smallest of it, the first tab stop's layout start and the
     * first shape's start; only the first entry of each list is read.
     */
    public int getStart() {
        int offset = super.getStart();

        if (tabStops != null && tabStops.size() > 0) {
            offset = Math.min(offset, ((LayoutIndexPair) tabStops.get(0)).layout.getStart());
        }
        if (shapes != null && shapes.size() > 0) {
            offset = Math.min(offset, ((FrameLayout) shapes.get(0)).getStart());
        }
        return offset;
    }

    /**
     * Extends the inherited end to the last tab stop's layout end when that is larger; shapes do
     * not count here.
     */
    public int getEnd() {
        int offset = super.getEnd();

        if (tabStops != null && tabStops.size() > 0) {
            offset = Math.max(offset, ((LayoutIndexPair) tabStops.get(tabStops.size() - 1)).layout.getEnd());
        }
        return offset;
    }

    /**
     * Copies into a fresh BlockLayout2 with the same context, index and wrap flag; FlowBlockLayout
     * overrides this to keep its own type.
     */
    public BlockLayout2 copy() {
        return copyInto(new BlockLayout2(layoutContext, index, wrapped));
    }

    /**
     * Copies maxOrder, the two float blocks and new lists holding the same elements as lineItems,
     * floatRects and shapes; an empty list stays null in the copy. tabStops, the wrap, overflow,
     * pending and trailing groups, elementList and format are not copied, so the copy starts with
     * those unset.
     */
    protected BlockLayout2 copyInto(BlockLayout2 copy) {
        copy.maxOrder = maxOrder;
        if (lineItems != null && lineItems.size() > 0) {
            copy.lineItems = new ArrayList(lineItems.size());
            copy.lineItems.addAll(lineItems);
        }
        if (floatRects != null && floatRects.size() > 0) {
            copy.floatRects = new ArrayList(floatRects.size());
            copy.floatRects.addAll(floatRects);
        }
        if (shapes != null && shapes.size() > 0) {
            copy.shapes = new ArrayList(shapes.size());
            copy.shapes.addAll(shapes);
        }
        copy.startFloat = startFloat;
        copy.endFloat = endFloat;
        copy.index = index;
        return copy;
    }

    /**
     * Replaces the first item whose start offset equals the new item's, keeping its slot in the
     * list. It runs only for an order up to maxOrder, one already used, and returns false when
     * nothing matches, the list is absent or item is null; null slots are skipped.
     */
    public boolean replaceItem(DrawingObjectLayout item, int order) {
        if (lineItems == null) {
            return false;
        }
        if (item == null) {
            return false;
        }
        if (order <= maxOrder) {
            int idx = item.getStart();
            DrawingObjectLayout l;
            int i;
            for (i = 0; i < lineItems.size(); i++) {
                l = (DrawingObjectLayout) lineItems.get(i);
                if (l == null) {
                    continue;
                }
                if (l.getStart() == idx) {
                    lineItems.set(i, item);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The list is created even when the item is then refused, so hasFloats can stay false with an
     * empty list present. Returns false without adding when order is not above maxOrder.
     */
    public boolean addItem(DrawingObjectLayout item, int order) {
        if (lineItems == null) {
            lineItems = new ArrayList(2);
        }
        if (order > maxOrder) {
            appendItem(item);
            maxOrder = order;
            return true;
        } else {
            return false;
        }
    }

    private void appendItem(DrawingObjectLayout item) {
        lineItems.add(item);
    }

    /**
     * Wraps the rectangle with this block and its order in a LayoutPosition, under the same strict
     * order rule as addItem.
     */
    public boolean addFloatRect(Rectangle rect, int order) {
        if (floatRects == null) {
            floatRects = new ArrayList(2);
        }
        if (order > maxOrder) {
            floatRects.add(new LayoutPosition(this, rect, order));
            maxOrder = order;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unlike the other add methods this neither checks nor raises maxOrder.
     */
    public void addTabStop(TableLayout table, int order) {
        if (tabStops == null) {
            tabStops = new ArrayList(2);
        }
        tabStops.add(new LayoutIndexPair(table, order));
    }

    public void addShape(FrameLayout shape, int order) {
        if (shapes == null) {
            shapes = new ArrayList(2);
        }
        // An order of -1 always adds the shape and leaves maxOrder as it is.
        if (order == -1 || order > maxOrder) {
            shapes.add(shape);
            maxOrder = Math.max(maxOrder, order);
        }
    }

    /**
     * Returns a new list holding the current items, so adding to or removing from it leaves this
     * block's list alone; null rather than an empty list when there are none.
     */
    public ArrayList getItemList() {
        if (lineItems == null || lineItems.size() == 0) {
            return null;
        }
        return new ArrayList(lineItems);
    }

    /**
     * Unwraps the TableLayout of each tab stop pair in list order; null when there are none.
     */
    public Layout[] getTabNodes() {
        if (tabStops == null || tabStops.size() == 0) {
            return null;
        }
        int n = tabStops.size();
        Layout[] nodes = new Layout[n];

        for (int i = 0; i < n; i++) {
            nodes[i] = ((LayoutIndexPair) tabStops.get(i)).layout;
        }

        return nodes;
    }

    public Layout[] getShapeNodes() {
        if (shapes == null || shapes.size() == 0) {
            return null;
        }
        Layout[] nodes = new Layout[shapes.size()];
        shapes.toArray(nodes);
        return nodes;
    }

    /**
     * Counts only drawing items and float rectangles; tab stops or shapes alone give false.
     */
    public boolean hasFloats() {
        return (lineItems != null && lineItems.size() > 0) || (floatRects != null && floatRects.size() > 0);
    }

    public int getMaxOrder() {
        return maxOrder;
    }

    /**
     * Builds the regions from every drawing item with a layout area, every float rectangle, every
     * shape's bounds and the content of both float blocks. Wrap type 6 contributes only its area's
     * bounding rectangle through addTopRect, types 3 and 4 contribute nothing, and any other type
     * adds its full area.
     */
    public BorderRegions buildArea() {
        BorderRegions border = new BorderRegions();
        if (lineItems != null) {
            for (int i = 0; i < lineItems.size(); i++) {
                DrawingObjectLayout layout = (DrawingObjectLayout) lineItems.get(i);
                if (layout == null) {
                    continue;
                }
                Area area = layout.getLayoutArea();
                if (area != null) {
                    int type = layout.getWrapType();
                    if (type == 6) {
                        border.addTopRect(area.getBounds());
                    } else if (type == 3 || type == 4) {
                        // do nothing for them.
                    } else {
                        border.addArea(area);
                    }
                }
            }
        }
        if (floatRects != null) {
            for (int i = 0; i < floatRects.size(); i++) {
                LayoutPosition pos = (LayoutPosition) floatRects.get(i);
                border.addArea(new Area(pos.bounds));
            }
        }
        if (shapes != null) {
            for (int i = 0; i < shapes.size(); i++) {
                FrameLayout shape = (FrameLayout) shapes.get(i);
                border.addArea(new Area(shape.getBounds()));
            }
        }
        if (startFloat != null) {
            addBoundsTo(startFloat, border);
        }
        if (endFloat != null) {
            addBoundsTo(endFloat, border);
        }
        return border;
    }

    /**
     * Adds a float block's boxes, its drawing shapes under the same wrap-type rules as buildArea,
     * and the bounds of its sub frames; a null array from any getter skips that part.
     */
    private static void addBoundsTo(BlockLayout layout, BorderRegions border) {
        Rectangle[] bounds = layout.getBoxes();
        if (bounds != null) {
            for (int i = 0; i < bounds.length; i++) {
                border.addArea(new Area(bounds[i]));
            }
        }
        DrawingObjectLayout[] doa = layout.getShapes();
        if (doa != null) {
            for (int i = 0; i < doa.length; i++) {
                Area area = doa[i].getLayoutArea();
                if (area != null) {
                    if (doa[i].getWrapType() == 6) {
                        border.addTopRect(area.getBounds());
                    } else if (doa[i].getWrapType() == 3 || doa[i].getWrapType() == 4) {
                        // do nothing for them.
                    } else {
                        border.addArea(area);
                    }
                }
            }
        }
        FrameLayout[] frames = layout.getSubFrames();
        if (frames != null) {
            for (int i = 0; i < frames.length; i++) {
                border.addArea(new Area(frames[i].getBounds()));
            }
        }
    }

    /**
     * Returns -1 when no float rectangle has this order.
     */
    public int getFloatHeight(int order) {
        Rectangle rect = getFloatRect(order);
        return rect == null ? -1 : rect.height;
    }

    /**
     * Linear search returning the bounds of the first entry whose index equals order, or null when
     * none does or the list was never created.
     */
    public Rectangle getFloatRect(int order) {
        if (floatRects == null) {
            return null;
        }
        for (int i = 0; i < floatRects.size(); i++) {
            LayoutPosition pos = (LayoutPosition) floatRects.get(i);
            if (pos.index == order) {
                return pos.bounds;
            }
        }
        return null;
    }

    /**
     * True when any tab stop pair carries this order; since addTabStop allows repeats, more than
     * one may.
     */
    public boolean hasTabStop(int order) {
        if (tabStops == null) {
            return false;
        }
        for (int i = 0; i < tabStops.size(); i++) {
            if (((LayoutIndexPair) tabStops.get(i)).index == order) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wrap group: elements, index and format set together by setWrap and reset together by
     * clearWrap, with -1 marking no index; the getters read without clearing.
     */
    private Element[] wrapElements = null;
    private int wrapIndex = -1;
    private LayoutItem wrapFormat = null;

    public void clearWrap() {
        wrapElements = null;
        wrapIndex = -1;
        wrapFormat = null;
    }

    public void setWrap(Element[] elements, int index, LayoutItem format) {
        wrapElements = elements;
        wrapIndex = index;
        wrapFormat = format;
    }

    public Element[] getWrapElements() {
        return wrapElements;
    }

    public int getWrapIndex() {
        return wrapIndex;
    }

    public LayoutItem getWrapFormat() {
        return wrapFormat;
    }

    /**
     * Overflow group, handled like the wrap group: set and cleared as a unit, read without
     * clearing.
     */
    private Element[] overflowElements = null;
    private int overflowIndex = -1;
    private LayoutItem overflowFormat = null;

    public void clearOverflow() {
        overflowElements = null;
        overflowIndex = -1;
        overflowFormat = null;
    }

    public void setOverflow(Element[] elements, int index, LayoutItem format) {
        overflowElements = elements;
        overflowIndex = index;
        overflowFormat = format;
    }

    public Element[] getOverflowElements() {
        return overflowElements;
    }

    public int getOverflowIndex() {
        return overflowIndex;
    }

    public LayoutItem getOverflowFormat() {
        return overflowFormat;
    }

    /**
     * Pending group. pendingFormat is set only by setPendingFormat and read by getPendingFormat,
     * while pendingStyle is the format stored by setPending and setPendingFull and handed back by
     * takePendingFormat, so the two format getters can return different objects.
     */
    private LayoutItem pendingFormat = null;
    private Element[] pendingElements = null;
    private int pendingIndex = -1;
    private boolean pendingBreak = false;
    private LayoutItem pendingStyle = null;

    public LayoutItem getPendingFormat() {
        return pendingFormat;
    }

    public void setPendingFormat(LayoutItem format) {
        pendingFormat = format;
    }

    /**
     * Same as setPendingFull with the break flag false.
     */
    public void setPending(Element[] elements, int index, LayoutItem format) {
        setPendingFull(elements, index, false, format);
    }

    public void setPendingFull(Element[] elements, int index, boolean breakOnly, LayoutItem format) {
        pendingElements = elements;
        pendingIndex = index;
        pendingBreak = breakOnly;
        pendingStyle = format;
    }

    /**
     * Looks only at the element array, so it turns false after takePending even while the index
     * and format are still held.
     */
    public boolean hasPending() {
        return pendingElements != null;
    }

    /**
     * Each take method returns its value and clears only that field; call takePending,
     * takePendingIndex and takePendingFormat in turn to drain the whole group.
     */
    public Element[] takePending() {
        Element[] elements = pendingElements;
        pendingElements = null;
        return elements;
    }

    public int takePendingIndex() {
        int index = pendingIndex;
        pendingIndex = -1;
        return index;
    }

    public LayoutItem takePendingFormat() {
        LayoutItem format = pendingStyle;
        pendingStyle = null;
        return format;
    }

    public boolean isPendingBreak() {
        return pendingBreak;
    }

    /**
     * Drains the elements, index and style and drops the break flag; pendingFormat is left as it
     * is.
     */
    public void clearPending() {
        takePending();
        takePendingIndex();
        takePendingFormat();
        pendingBreak = false;
    }

    /**
     * Trailing group, filled by setTrailing and emptied field by field through the take methods;
     * hasTrailing reads only the element array.
     */
    private Element[] trailingElements = null;
    private int trailingIndex = -1;
    private LayoutItem trailingFormat = null;

    public void setTrailing(Element[] elements, int index, LayoutItem format) {
        trailingElements = elements;
        trailingIndex = index;
        trailingFormat = format;
    }

    public Element[] takeTrailing() {
        Element[] elements = trailingElements;
        trailingElements = null;
        return elements;
    }

    public boolean hasTrailing() {
        return trailingElements != null;
    }

    public int takeTrailingIndex() {
        int index = trailingIndex;
        trailingIndex = -1;
        return index;
    }

    public LayoutItem takeTrailingFormat() {
        LayoutItem format = trailingFormat;
        trailingFormat = null;
        return format;
    }

    public SectionFormat getLayoutContext() {
        return layoutContext;
    }

    /**
     * The size and margin getters below pass straight through to the section context.
     */
    public int getWidth() {
        return layoutContext.getWidth();
    }

    public int getHeight() {
        return layoutContext.getHeight();
    }

    public boolean isAutoFit() {
        return layoutContext.isAutoFit();
    }

    public int getTop() {
        return layoutContext.getTop();
    }

    public int getRight() {
        return layoutContext.getRight();
    }

    public int getBottom() {
        return layoutContext.getBottom();
    }

    public int getLeft() {
        return layoutContext.getLeft();
    }

    public int getContentWidth() {
        return layoutContext.getContentWidth();
    }

    public int getContentHeight() {
        return layoutContext.getContentHeight();
    }

    public BlockLayout getStartFloat() {
        return startFloat;
    }

    public BlockLayout getEndFloat() {
        return endFloat;
    }

    public void setStartFloat(BlockLayout block) {
        startFloat = block;
    }

    public void setEndFloat(BlockLayout block) {
        endFloat = block;
    }

    /**
     * Pairs this block with another BlockLayout2, where the cast fails on any other type, and
     * compares them part by part: start and end floats, drawing items, tab stops and shapes. Tab
     * stops go through applyToLists because their entries are LayoutIndexPair wrappers rather than
     * layouts.
     */
    protected void beforeAdjust(Layout layout, Rectangle cacheRect, ChangedRange adjustRange) {

        BlockLayout2 block = this;
        BlockLayout2 other = (BlockLayout2) layout;
        adjustPair(block.startFloat, other.startFloat, cacheRect, adjustRange);
        adjustPair(block.endFloat, other.endFloat, cacheRect, adjustRange);
        // a header or footer of another section than before changes its Same as Previous label,
        // drawn above its box: the page is painted again
        if (block.startFloat != null && other.startFloat != null && block.startFloat.getElement() != other.startFloat.getElement()
                || block.endFloat != null && other.endFloat != null && block.endFloat.getElement() != other.endFloat.getElement()) {
            addRepaintBounds(cacheRect);
        }
        adjustLists(block.lineItems, other.lineItems, cacheRect, adjustRange);
        applyToLists(block.tabStops, other.tabStops,cacheRect, adjustRange);
        adjustLists(block.shapes, other.shapes, cacheRect, adjustRange);
    }

    /**
     * Matches entries of the two lists by position and lets each layout of list1 adjust to its
     * counterpart; the unmatched tail of the longer list only adds repaint bounds. Example: three
     * entries against one gives one adjustTo call, then entries 1 and 2 of list1 each add their
     * bounds. A null list counts as empty.
     */
    protected void applyToLists(ArrayList list1, ArrayList list2, Rectangle rect, ChangedRange range) {

        int count1 = list1 == null ? 0 : list1.size();
        int count2 = list2 == null ? 0 : list2.size();
        int count = Math.min(count1, count2);

        for (int i = 0; i < count; i++) {
            LayoutIndexPair pair1 = (LayoutIndexPair) list1.get(i);
            LayoutIndexPair pair2 = (LayoutIndexPair) list2.get(i);
            pair1.layout.adjustTo(pair2.layout, rect, range);
        }
        if (count1 == count2) {
            return;
        }

        if (count1 > count2) {
            for (int i = count; i < count1; i++) {
                LayoutIndexPair pair1 = (LayoutIndexPair) list1.get(i);
                rect = pair1.layout.addRepaintBounds(rect);
            }
        } else if (count1 < count2) {
            for (int i = count; i < count2; i++) {
                LayoutIndexPair pair2 = (LayoutIndexPair) list2.get(i);
                rect = pair2.layout.addRepaintBounds(rect);
            }
        }
    }

    /**
     * Trailing empty columns are stripped from the child before it is added; insertChild does the
     * same.
     */
    public void appendChild(Layout child) {
        removeEmptyTrailing(child);
        super.appendChild(child);
    }

    public void insertChild(int index, Layout child) {
        removeEmptyTrailing(child);
        super.insertChild(index, child);
    }

    /**
     * Only for a ColumnLayout2: walks its columns from the last backward, removing each one with
     * no children, header or footer, and stops at the first that has any. Example: columns [A with
     * lines, B empty, C empty] become [A]; [empty, A, empty] become [empty, A].
     */
    private void removeEmptyTrailing(Layout layout) {
        if (layout instanceof ColumnLayout2){
            for (int i=layout.getChildCount()-1;i>=0;i--){
                ColumnLayout column = (ColumnLayout) layout.getChild(i);
                if (column.getChildCount()==0 
                    && column.getHeader()==null && column.getFooter()==null){
                    layout.removeChild(i);
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Elements recorded on this block without duplicates; created by the first addElement, which
     * always adds, so once present the list is never empty and lastElement never reads an empty
     * list.
     */
    private ArrayList elementList = null;

    /**
     * The duplicate check uses equals, so an element already listed keeps its first position.
     */
    public void addElement(Element element) {
        if (elementList == null) {
            elementList = new ArrayList(5);
        }
        if (!elementList.contains(element)) {
            elementList.add(element);
        }
    }

    public int indexOfElement(Element element) {
        if (elementList == null) {
            return -1;
        }
        return elementList.indexOf(element);
    }

    /**
     * Returns the most recently added new element, or null when none has been added.
     */
    public Element lastElement() {
        if (elementList == null) {
            return null;
        }
        return (Element) elementList.get(elementList.size() - 1);
    }

    /**
     * A single format slot, separate from the pending group; getPendingItem and setPendingItem
     * read and write it.
     */
    private LayoutItem format = null;

    public LayoutItem getFormat() {
        return format;
    }

    public void setFormat(LayoutItem format) {
        this.format = format;
    }

    // The names the cell formatter, the page view and the printer use.

    /** The extra indent of the runs laid out on the current line. */
    public int indent = 0;

    /** The x and width of the table cell being laid out, for the drawings placed in it. */
    public int cellX = 0;
    public int cellExtent = 0;

    public LayoutItem getPendingItem() {
        return getFormat();
    }

    public void setPendingItem(LayoutItem item) {
        setFormat(item);
    }

    /**
     * The relayout names map onto the pending group: forced is the break flag, and the getters
     * read without clearing.
     */
    public void setRelayoutElements(Element[] elements, int index, boolean forced, LayoutItem format) {
        setPendingFull(elements, index, forced, format);
    }

    public Element[] getRelayoutElements() {
        return pendingElements;
    }

    public int getRelayoutIndex() {
        return pendingIndex;
    }

    public boolean isRelayoutForced() {
        return pendingBreak;
    }

    public void setDeferredSegments(Element[] elements, int index, LayoutItem format) {
        setPending(elements, index, format);
    }

    /** Drops what a trial layout of a floating table left for the next page. */
    public void resetFloating() {
        clearPending();
    }

    /** The index of a footnote element among those laid out on this page, or -1. */
    public int getPageIndex(Element element) {
        return indexOfElement(element);
    }

    public Element getSectionElement() {
        return layoutContext.getElement();
    }

    /**
     * Returns the section's auto-fit flag.
     */
    public boolean isLandscape() {
        return isAutoFit();
    }

    /**
     * The page and margin names below map one to one onto the section getters; getLeftEdge equals
     * getLeftMargin and getRightInset equals getRightMargin.
     */
    public int getPageWidth() {
        return getWidth();
    }

    public int getPageHeight() {
        return getHeight();
    }

    public int getTopMargin() {
        return getTop();
    }

    public int getRightMargin() {
        return getRight();
    }

    public int getBottomMargin() {
        return getBottom();
    }

    public int getLeftMargin() {
        return getLeft();
    }

    public int getLeftEdge() {
        return getLeft();
    }

    public int getRightInset() {
        return getRight();
    }
}
