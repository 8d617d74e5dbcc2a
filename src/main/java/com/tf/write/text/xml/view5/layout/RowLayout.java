package com.tf.write.text.xml.view5.layout;

import com.tf.write.text.xml.Element;
import com.tf.writefilter.drawing.DrawingKeys;
import com.tf.writefilter.drawing.DrawingProperty;

import java.util.HashMap;
import java.util.Set;

/**
 * Layout node for the row.
 * This class is assumed to contain composite layouts inside it.
 */
public class RowLayout extends CompositeLayout {

    /**
     * The original row element which represents this table row.
     */
    private Element element;
    private int index = 0;
    private int depth;

    private int limit = Integer.MAX_VALUE;

    /**
     * The parent line layout for this row.
     */
    private LineLayout owner = null;

    /**
     * The free floating layouts for this cell row.
     * May be empty but not null.
     */
    private RunList floats = new RunList();

    /**
     * Creates a new layout instance with the specified element and width.
     *
     * @param element the associated element
     * @param index   the element index
     * @param width   the layout width
     * @param depth   the element depth
     */
    public RowLayout(Element element, int index, int width, int depth) {
        this.element = element;
        // Extra width on top of the given row width.
        this.width = width + 105;
        this.index = index;
        this.depth = depth;
    }

    /**
     * {@inheritDoc}
     */
    public int getStart() {
        int childCount = getChildCount();
        Layout child = null;

        for (int i = 0; i < childCount; i++) {
            child = getChild(i);
            // Children that span 0 to 0 are skipped; if every child does, the last one checked is
            // used anyway.
            if (child.getStart() == 0 && child.getEnd() == 0) {
                continue;
            }
            break;
        }
        if (child != null) {
            return child.getStart();
        } else {
            return 0;
        }
    }

    /**
     * {@inheritDoc}
     */
    public int getEnd() {
        int childCount = getChildCount();
        Layout child = null;

        for (int i = childCount - 1; i >= 0; i--) {
            child = getChild(i);
            if (child.getStart() == 0 && child.getEnd() == 0) {
                continue;
            }
            break;
        }
        if (child != null) {
            return child.getEnd();
        } else {
            return 0;
        }
    }

    /**
     * Returns the row element.
     *
     * @return the element
     */
    public Element getElement() {
        return element;
    }

    /**
     * Returns the row index.
     *
     * @return the index
     */
    public int getIndex() {
        return index;
    }

    /**
     * Returns the row depth.
     *
     * @return the depth of the row
     */
    public int getDepth() {
        return depth;
    }

    /**
     * Sets the parent line layout for this row.
     *
     * @param owner the parent line
     */
    public void setOwner(LineLayout owner) {
        this.owner = owner;
    }

    /**
     * Returns the parent line layout for this row.
     *
     * @return the parent line
     */
    public LineLayout getOwner() {
        return owner;
    }

    /**
     * Returns the starting offset of the row.
     *
     * @return the offset
     */
    public int getStartOffset() {
        return computeOffset(false);
    }

    /**
     * Returns the bottom of the first single-line item.
     *
     * @param use if false, the depth is returned when no offset was found
     * @return the offset
     */
    public int computeOffset(boolean use) {
        int offset = 0;

        for (int i = 0; i < getChildCount(); i++) {
            // Every child must be a LineLayout2, or the cast throws.
            LineLayout2 line = (LineLayout2)getChild(i);
            if (!line.isMultiLine()) {
                offset = line.originY + line.getHeight();
                break;
            }
        }

        // With use false, a missing single-line item falls back to the depth; with use true the
        // caller sees 0.
        if (!use && offset == 0) {
            offset = getDepth();
        }

        return offset;
    }

    /**
     * Returns the ordinal offset of a table row item.
     *
     * @param index the row item end index
     * @return the ordinal offset of the row item or
     *         -1 if no item with the given index was found
     */
    public int getOffsetByIndex(int index) {
        int rowOffset = -1;

        for (int i = 0; i < getChildCount(); i++) {
            LineLayout2 line = (LineLayout2)getChild(i);
            if (line.getEndIndex() == index) {
                rowOffset = line.originY + line.getHeight();
                break;
            }
        }

        return rowOffset;
    }

    /**
     * Returns the maximum vertical offset of the row layout items.
     *
     * @return the bottom vertical offset of the row layout items
     */
    private int getMaxEnd() {
        int max = 0;

        for (int i = 0; i < getChildCount(); i++) {
            LineLayout2 line = (LineLayout2)getChild(i);
            max = Math.max(max, line.originY + line.getHeight());
        }

        return max;
    }

    /**
     * Sets the height of this row to the max bottom offset
     * among the children.
     */
    public void syncHeight() {
        height = getMaxEnd();
    }

    /**
     * Sets the bottom of the items with the given end index.
     *
     * @param index  the row index
     * @param offset the ordinal offset
     */
    public void setItemOffset(int index, int offset) {
        for (int i = 0; i < getChildCount(); i++) {
            LineLayout2 line = (LineLayout2)getChild(i);
            if (line.getEndIndex() == index) {
                // The height is set so the item's bottom lands exactly on the offset.
                line.height = offset - line.originY;
            }
        }
    }

    /**
     * Forces the bottom of the table row to this level.
     *
     * @param index  the row index
     * @param offset the ordinal offset
     */
    public void extendItems(int index, int offset) {
        for (int i = 0; i < getChildCount(); i++) {
            LineLayout2 line = (LineLayout2)getChild(i);

            // Only items ending after index are stretched, and only those not already at the
            // offset.
            if (line.getEndIndex() > index && line.originY + line.getHeight() != offset) {
                line.height = offset - line.originY;
            }
        }
    }


    /**
     * Returns the highest table item vertical size for this row.
     *
     * @param index the row index
     * @return the max table item size
     */
    public int getMaxItemEnd(int index) {
        int size = 0;

        for (int i = 0; i < getChildCount(); i++) {
            LineLayout2 line = (LineLayout2)getChild(i);
            if (line.getEndIndex() > index) {
                size = Math.max(size, line.getOccupiedHeight());
            }
        }

        return size;
    }

    /**
     * Sets the items sharing an end index to the largest bottom among them.
     */
    public void alignItems() {
        HashMap offsets = new HashMap(getChildCount());

        for (int i = 0; i < getChildCount(); i++) {
            LineLayout2 line = (LineLayout2)getChild(i);

            // Keyed by end index, keeping the largest bottom found for each key.
            Integer index = new Integer(line.getEndIndex());
            int size = line.originY + line.getHeight();

            Integer check = (Integer)offsets.get(index);
            if (check == null || check.intValue() < size) {
                offsets.put(index, new Integer(size));
            }
        }

        Set keys = offsets.keySet();
        Integer[] indices = new Integer[keys.size()];
        keys.toArray(indices);

        for (int i = 0; i < indices.length; i++) {
            // The largest bottom is passed as the absolute bottom offset.
            setItemOffset(indices[i].intValue(), ((Integer)offsets.get(indices[i])).intValue());
        }
    }

    /**
     * Returns true if this row has a fragmented table item inside.
     *
     * @return true if there is a fragmented table item
     */
    public boolean hasSplitItems() {
        for (int i = 0; i < getChildCount(); i++) {
            if (((LineLayout2)getChild(i)).isMultiLine()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the limit of this row.
     *
     * @return the limit
     */
    public int getLimit() {
        return limit;
    }

    /**
     * Sets the limit of this row.
     *
     * @param limit the limit
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Returns true if this row has a single-line item with a format set.
     */
    public boolean hasFloatingItem() {
        for (int i = 0; i < getChildCount(); i++) {
            LineLayout2 line = (LineLayout2)getChild(i);
            if (!line.isMultiLine() && line.isFormatSet()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if this row has a formatted item.
     *
     * @return true if there is a formatted cell
     */
    public boolean hasFormattedItem() {
        for (int i = 0; i < getChildCount(); i++) {
            if (((LineLayout2)getChild(i)).isFormatSet()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if this row has a table item
     * extending past the specified limit.
     *
     * @return true if there is a qualifying table item
     */
    public boolean exceedsOffset(int limit) {
        for (int i = 0; i < getChildCount(); i++) {
            if (((LineLayout2)getChild(i)).getFirstLineY() > limit) {
                return true;
            }
        }

        return false;
    }

    /**
     * Shifts the floating objects of each row item; the enabled floats only down, as they are
     * placed from the column already, not from the table's x.
     *
     * @param offset the horizontal shift
     * @param shift  the vertical shift
     */
    public void shiftAll(int offset, int shift) {
        for (int i = 0; i < getChildCount(); i++) {
            LineLayout2 line = (LineLayout2)getChild(i);
            line.shiftFloatingObjects(offset, shift);
        }

        if (floats.hasEntries()) {
            for (int i = 0; i < floats.size(); i++) {
                DrawingObjectLayout layout = floats.get(i).getLayout();

                // Each float's shape must carry a DrawingProperty under PROPERTY_KEY; only enabled
                // ones are moved.
                DrawingProperty floatingTableProperty = (DrawingProperty)layout.getShape().getProperty(
                        DrawingKeys.PROPERTY_KEY);

                if (floatingTableProperty.isEnabled()) {
                    layout.originY += shift;
                }
            }
        }
    }

    /**
     * Adds the list of float objects that are split into the current row.
     *
     * @param list the list of split float objects
     * @return true if all items were added
     */
    public boolean addFloatSet(RunList list) {
        return floats.addAll(list);
    }

    /**
     * Adds another floating cell entry.
     *
     * @param cell   the floating cell layout
     * @param offset the offset inside the row to add the floating cell
     * @return true if the entry was added successfully, false if not
     */
    public boolean addFloat(DrawingObjectLayout cell, int offset) {
        return floats.add(cell, offset);
    }

    /**
     * Returns true if this row has any floating table cells bound to it.
     *
     * @return true if there are floating tables
     */
    public boolean hasFloats() {
        return floats.hasEntries();
    }

    /**
     * Returns the index of the last floating table.
     *
     * @return the float index
     */
    public int getFloatCount() {
        // This returns the run list's last index, not the number of entries.
        return floats.getLastIndex();
    }

    /**
     * Returns the collection of floating table layouts.
     *
     * @return a not-null collection
     */
    public RunList getFloats() {
        return floats;
    }

    /** The earliest row at which a split cell of this row ends. */
    private int minEndRow = Integer.MAX_VALUE;

    public int getRowIndex() {
        return index;
    }

    /** The row element's index in its table. */
    public int getInfoIndex() {
        return index;
    }

    /** The height the row properties ask for. */
    public int getRowHeight() {
        return depth;
    }

    public int getMaxWidth() {
        return limit;
    }

    public void addChild(LineLayout2 cell) {
        appendChild(cell);
    }

    /** The row-end mark laid out to the right of the row. */
    public void setEndMarker(LineLayout marker) {
        setOwner(marker);
    }

    public int getMinEndRow() {
        return minEndRow;
    }

    public void setMinEndRow(int row) {
        minEndRow = row;
    }

    /** True once a cell of the row did not fit and goes on on the next page. */
    public boolean isSplit() {
        return hasFormattedItem();
    }

    public boolean isSplitRow() {
        return isSplit();
    }

    public boolean hasSplitCells() {
        return hasFloatingItem();
    }

    /** True when a cell's content is taller than the cell, as with an exact row height. */
    public boolean isClipped() {
        for (int i = 0; i < getChildCount(); i++) {
            LineLayout2 cell = (LineLayout2)getChild(i);
            if (cell.getContentBottom() - cell.padding[2] > cell.height) {
                return true;
            }
        }
        return false;
    }

    /** The bottom of the row's cells that end in this row. */
    public int getInnerHeight() {
        int bottom = computeOffset(true);
        return bottom == 0 ? getMaxEnd() : bottom;
    }

    public int getBottom() {
        return getInnerHeight();
    }

    /** The bottom of the cells that end before the given row, or -1. */
    public int getRowY(int row) {
        return getOffsetByIndex(row);
    }

    public void setRowY(int row, int y) {
        setItemOffset(row, y);
    }

    public void updateRowY(int row, int y) {
        extendItems(row, y);
    }

    public void normalizeHeight() {
        syncHeight();
    }

    /** Lines up the cells that end in the same row and takes the row height from them. */
    public void finishLayout() {
        alignItems();
        syncHeight();
    }
}
