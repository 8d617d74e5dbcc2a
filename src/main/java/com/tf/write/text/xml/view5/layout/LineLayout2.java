package com.tf.write.text.xml.view5.layout;

import com.tf.write.debug.DebugFlags;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementUtil;
import com.tf.write.text.xml.MeasureValue;
import com.tf.write.text.xml.view5.format.LayoutItem;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.util.ArrayList;

/**
 * Layout node for the line box.
 */
public class LineLayout2 extends CompositeLayout {

    /**
     * The original element which represents this line.
     */
    private Element element = null;

    /**
     * The position of the underlying element in the document text.
     */
    private int startIndex = 0;

    /**
     * The number of spanned lines; greater than 1 for a fragmented line.
     */
    private int spanCount = 1;

    /**
     * The left inset.
     */
    private int leftInset = 0;

    /**
     * The right inset.
     */
    private int rightInset = 1;

    /**
     * The drawing borders.
     */
    public MeasureValue leftBorder = null;
    public MeasureValue topBorder = null;
    public MeasureValue rightBorder = null;
    public MeasureValue bottomBorder = null;

    /**
     * The drawing paddings.
     */
    public int[] padding = null;

    /**
     * The associated format object for a floating line.
     */
    private boolean formatSet = false;
    private LayoutItem format = null;

    /**
     * The maximum index of a drawing object that floats.
     */
    private int maxFloatIndex = -1;

    /**
     * The collection of the floating child layouts.
     */
    private ArrayList floatingChildren = null;

    /**
     * The collection of the floating child clip rectangles.
     */
    private ArrayList clipRects = null;

    /**
     * The collection of the floating child drawing objects.
     */
    private ArrayList floatingObjects = null;

    /**
     * The collection of the floating child drawing object offset points.
     */
    private ArrayList floatingPoints = null;

    /**
     * Creates an empty instance.
     * This constructor is only for the copy() method.
     */
    private LineLayout2() {
    }

    /**
     * Creates a new layout instance with the specified startIndex, span count and inset.
     *
     * @param element      the flow element
     * @param start        the start X offset
     * @param width        the layout width
     * @param startIdx     the underlying element start index
     * @param insetLeft    the left inset
     * @param spanCount    the underlying element span count (1 for a single line)
     * @param insetRight   the right inset
     * @param borders      the drawing borders for this element
     * @param paddings     the drawing paddings for this element
     */
    public LineLayout2(Element element, int start, int width, int startIdx, int insetLeft, int spanCount, int insetRight, MeasureValue[] borders, int[] paddings) {
        this.element = element;

        originX = start;
        originY = 0;
        this.width = width;

        startIndex = startIdx;
        this.spanCount = spanCount;

        leftInset = insetLeft;
        rightInset = insetRight;

        // The borders array must hold left, right, top and bottom, in that order.
        leftBorder = borders[0];
        rightBorder = borders[1];
        topBorder = borders[2];
        bottomBorder = borders[3];

        this.padding = paddings;
    }

    /**
     * Returns the flow element that this layout represents.
     *
     * @return the flow element
     */
    public Element getElement() {
        return element;
    }

    /**
     * Returns the start index plus the span count.
     *
     * @return the end index of this line item
     */
    public int getEndIndex() {
        return startIndex + spanCount;
    }

    /**
     * Returns true if this line spans more than one line.
     *
     * @return  true if this line has more than one fragments or false otherwise
     */
    public boolean isMultiLine() {
        return spanCount > 1;
    }

    /**
     * Returns the left inset.
     *
     * @return the left inset
     */
    public int getLeftInset() {
        return leftInset;
    }

    /**
     * Returns the right inset.
     *
     * @return the right inset
     */
    public int getRightInset() {
        return rightInset;
    }

    /**
     * Returns the vertical size of the area occupied by this line.
     *
     * @return the vertical size of this line
     */
    public int getOccupiedHeight() {
        // The padding array must hold at least 4 values; slots 2 and 3 are added above and below
        // the content. Both padding and bottomBorder must be non-null for a non-empty line.
        return (getChildCount() == 0 && floatingChildren == null) ? 0
                : originY + padding[2] + getContentHeight() + bottomBorder.value + padding[3];
    }

    /**
     * Returns the height of the content, including the floating area.
     *
     * @return the content height
     */
    public int getContentHeight() {
        int childCount = getChildCount();
        // The content height is the bottom of the last child, so children are expected to be in
        // top-to-bottom order.
        int contentHeight = childCount > 0 ?
                getChild(childCount - 1).getOrigin(1) + getChild(childCount - 1).getHeight() : 0;

        if (floatingChildren != null || floatingObjects != null) {
            // The floating area can reach below the last child, so the larger bottom wins.
            Rectangle occupied = getOccupiedArea().getBounds();
            return Math.max(contentHeight, occupied.y + occupied.height);
        } else {
            return contentHeight;
        }
    }

    /**
     * Returns true if the associated format is set for this line item.
     *
     * @return true if the format is set
     */
    public boolean isFormatSet() {
        return formatSet;
    }

    /**
     * Marks the associated format as set.
     */
    public void markFormatSet() {
        this.formatSet = true;
    }

    /**
     * Clears the flag/reference of the associated format.
     */
    public void clearFormat() {
        this.formatSet = false;
        this.format = null;
    }

    /**
     * Returns the associated format for this line item.
     *
     * @return the associated object
     */
    public LayoutItem getFormat() {
        return format;
    }

    /**
     * Returns the bottom of the first child, measured from this line's top.
     *
     * @return the height
     */
    public int getFirstLineY() {
        if (getChildCount() == 0) {
            return 0;
        }

        // The result includes this line's own y origin.
        return originY + getChild(0).getOrigin(1) + getChild(0).getHeight();
    }

    /**
     * Marks the associated format as set and stores it.
     *
     * @param format
     *            the format
     */
    public void setFormat(LayoutItem format) {
        this.formatSet = true;
        this.format = format;
    }

    /**
     * {@inheritDoc}
     */
    public int getEnd() {
        int childCount = getChildCount();
        if (childCount == 0) {
            return 0;
        }
        Layout lastLayout = getChild(childCount - 1);
        // A table ending the line reports its element's end offset instead of the child's end.
        if (lastLayout instanceof TableLayout) {
            return ((TableLayout)lastLayout).getElement().getEndOffset();
        }

        int end = lastLayout.getEnd();
        if (floatingChildren != null) {
            // Only the last floating child added is checked, not the largest end among all of
            // them.
            Element floating = ((LayoutIndexPair)floatingChildren.get(floatingChildren.size() - 1)).layout.getElement();
            end = Math.max(end, floating.getEndOffset());
        }

        return end;
    }

    /**
     * Returns the vertical alignment offset of this line.
     *
     * @return the offset or int 0 on default
     */
    public int getAlignmentOffset() {
        int offset = 0;

        // Values 0, 1 and 2 mean top, center and bottom alignment; any other value gives offset 0
        // and trips the debug assertion.
        int vertical = ElementUtil.getShadingValue(getElement().getAttributes());
        switch (vertical) {
            case 0:		offset = 0;	break;
            case 1:	offset = (getSize(1) - getOccupiedHeight()) / 2;	break;
            case 2:	offset = getSize(1) - getOccupiedHeight();	break;

            default:
                if (DebugFlags.DEBUG_ENABLED) {
                    DebugFlags.assertCondition(false);
                }
        }

        return offset;
    }

    /**
     * {@inheritDoc}
     */
    public int getRootOrigin(int axis) {
        int origin = 0;
        // The alignment offset is added only along this layout's own axis.
        if (axis == getAxis()) {
            int align = getAlignmentOffset();
            origin += (super.getRootOrigin(axis) + align);
        } else {
            origin += super.getRootOrigin(axis);
        }
        return origin;
    }

    /**
     * Adds a new floating layout.
     *
     * @param child
     *            the floating child layout
     * @param level
     *            the level of this floating layout
     */
    public void addFloatingChild(TableLayout child, int level) {
        if (floatingChildren == null) {
            floatingChildren = new ArrayList(2);
        }
        floatingChildren.add(new LayoutIndexPair(child, level));
    }

    /**
     * Returns the floating layout children.
     *
     * @return  the floating layout children
     *          or null if there are no floating layouts at all
     */
    public TableLayout[] getFloatingChildren() {
        if (floatingChildren == null || floatingChildren.size() == 0) {
            return null;
        }

        TableLayout[] layouts = new TableLayout[floatingChildren.size()];
        for (int i = 0; i < floatingChildren.size(); i++) {
            layouts[i] = ((LayoutIndexPair)floatingChildren.get(i)).layout;
        }
        return layouts;
    }

    /**
     * Checks if there is a floating layout object at the specified level.
     *
     * @param level
     *            the level of the floating layout
     * @return  true if there is a floating child or false otherwise
     */
    public boolean hasFloatingAt(int level) {
        if (floatingChildren == null) {
            return false;
        }

        for (int i = 0; i < floatingChildren.size(); i++) {
            if (((LayoutIndexPair)floatingChildren.get(i)).index == level) {
                return true;
            }
        }

        return false;
    }

    /**
     * Adds a floating clipping area rectangle.
     *
     * @param rect
     *            the floating clipping area rectangle
     * @param level
     *            the level ordinal number
     * @return true if this rectangle was added or false if the level
     *         is not above the current maximum
     */
    public boolean addClipRect(Rectangle rect, int level) {
        if (clipRects == null) {
            clipRects = new ArrayList(2);
        }

        // Levels must rise strictly; a rect at or below the current maximum is dropped, and the
        // maximum is shared with floating objects.
        if (level > maxFloatIndex) {
            clipRects.add(rect);
            maxFloatIndex = level;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds a a new floating drawing object to this container.
     *
     * @param object
     *            the floating drawing object
     * @param level
     *            the level of this floating object
     * @param offset
     *            the offset for this drawing inside this container
     * @return true if this element was added or false if the level
     *         is not above the current maximum
     */
    public boolean addFloatingObject(DrawingObjectLayout object, int level, Point offset) {
        if (floatingObjects == null) {
            floatingObjects = new ArrayList(2);
        }
        if (floatingPoints == null) {
            floatingPoints = new ArrayList(2);
        }

        // The objects and points lists grow together, so index i in one always matches index i in
        // the other.
        if (level > maxFloatIndex) {
            floatingObjects.add(object);
            floatingPoints.add(offset);
            maxFloatIndex = level;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns a clone of the collection of floating objects.
     *
     * @return a clone of the floating objects
     */
    public ArrayList getFloatingObjects() {
        return floatingObjects != null && floatingObjects.size() != 0 ? new ArrayList(
                floatingObjects) : null;
    }

    /**
     * Shifts the floating objects by the specified number of units along
     * the x and y axes.
     *
     * @param dx the shift along the x-axis
     * @param dy the shift along the y-axis
     */
    public void shiftFloatingObjects(int dx, int dy) {
        if (floatingObjects == null) {
            return;
        }

        for (int i = 0; i < floatingObjects.size(); i++) {
            DrawingObjectLayout layout = (DrawingObjectLayout)floatingObjects.get(i);
            Point offset = (Point)floatingPoints.get(i);

            layout.originX += dx;
            layout.originY += dy;

            // The stored offset moves together with the object, which keeps getOccupiedArea's
            // translation unchanged.
            offset.x += dx;
            offset.y += dy;
        }
    }

    /**
     * Returns the max level ordinal number of the floating items on this line.
     *
     * @return the max level ordinal number
     */
    public int getMaxFloatIndex() {
        return maxFloatIndex;
    }

    /**
     * Returns the occupied area (by floating clip rects and drawing objects) by this container.
     *
     * @return the occupied area including all floating clip rects and all floating drawing objects
     */
    public Area getOccupiedArea() {
        Area occupied = new Area();

        if (clipRects != null) {
            for (int i = 0; i < clipRects.size(); i++) {
                occupied.add(new Area((Rectangle)clipRects.get(i)));
            }
        }

        if (floatingObjects != null) {
            for (int i = 0; i < floatingObjects.size(); i++) {
                Area objectArea = new Area(((DrawingObjectLayout) floatingObjects.get(i)).
                        getLayoutArea());
                Point offset = (Point)floatingPoints.get(i);
                // The object's area is moved back by its offset into this line's coordinates.
                objectArea.transform(AffineTransform.getTranslateInstance(-offset.x, -offset.y));

                occupied.add(objectArea);
            }
        }

        return occupied;
    }

    /**
     * Returns a copy of this layout.
     *
     * @return a copy
     */
    public LineLayout2 copy() {
        LineLayout2 copy = new LineLayout2();

        copy.element = this.element;

        copy.originX = this.originX;
        copy.originY = this.originY;
        copy.width = this.width;

        copy.startIndex = this.startIndex;
        copy.spanCount = this.spanCount;

        copy.leftInset = this.leftInset;
        copy.rightInset = this.rightInset;

        copy.leftBorder = this.leftBorder;
        copy.topBorder = this.topBorder;
        copy.rightBorder = this.rightBorder;
        copy.bottomBorder = this.bottomBorder;

        copy.padding = this.padding;

        // The floating children, the format and its flag, and height are not carried over to the
        // copy; the lists are new, but their items are shared with this layout.
        copy.maxFloatIndex = this.maxFloatIndex;

        if (this.clipRects != null && this.clipRects.size() > 0) {
            copy.clipRects = new ArrayList(this.clipRects.size());
            copy.clipRects.addAll(this.clipRects);
        }
        if (this.floatingObjects != null && this.floatingObjects.size() > 0) {
            copy.floatingObjects = new ArrayList(this.floatingObjects.size());
            copy.floatingObjects.addAll(this.floatingObjects);
        }
        if (this.floatingPoints != null && this.floatingPoints.size() > 0) {
            copy.floatingPoints = new ArrayList(this.floatingPoints.size());
            copy.floatingPoints.addAll(this.floatingPoints);
        }

        return copy;
    }

    // The names the cell formatter uses.

    public void addChild(Layout child) {
        appendChild(child);
    }

    /** The first row after the rows the cell covers. */
    public int getEndRow() {
        return getEndIndex();
    }

    public int getStartColumn() {
        return getLeftInset();
    }

    /** The offset at which the cell's content stopped. */
    public int getEndOffset() {
        return getEnd();
    }

    /** The bottom of the content measured from the cell top, with the bottom border and margin. */
    public int getContentBottom() {
        return getOccupiedHeight() - originY;
    }

    /** Marks the cell as not fitting: its content goes on on the next page. */
    public void markOverflow() {
        markFormatSet();
    }

    public boolean isSplit() {
        return isFormatSet();
    }

    public void disableSplit() {
        clearFormat();
    }

    public LayoutItem getPendingItem() {
        return getFormat();
    }

    public void setPendingItem(LayoutItem item) {
        setFormat(item);
    }

    public boolean addExclusion(Rectangle rect, int offset) {
        return addClipRect(rect, offset);
    }

    public boolean addDrawingExclusion(DrawingObjectLayout drawing, int offset, Point origin) {
        return addFloatingObject(drawing, offset, origin);
    }

    public void addFloatingTable(TableLayout table, int offset) {
        addFloatingChild(table, offset);
    }

    public boolean containsFloatAt(int offset) {
        return hasFloatingAt(offset);
    }

    public int getLastFloatOffset() {
        return getMaxFloatIndex();
    }

    public Area getExclusions() {
        return getOccupiedArea();
    }
}
