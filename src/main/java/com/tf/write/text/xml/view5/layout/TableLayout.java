package com.tf.write.text.xml.view5.layout;

import com.tf.write.text.xml.BorderFormat;
import com.tf.write.text.xml.ColumnWidths;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.view5.ChangedRange;

import java.awt.Rectangle;

/**
 * Layout node for the table.
 * This class is assumed to hold rows inside it.
 * Cells belong to the rows.
 */
public class TableLayout extends CompositeLayout {

    /**
     * The original table element which represents this table.
     */
    private Element element = null;

    /**
     * The column width info for this table.
     */
    private ColumnWidths info = null;

    /**
     * The margin between adjacent table rows.
     */
    private int margin = 0;

    /**
     * The table borders.
     */
    private BorderFormat[] borders = null;

    /**
     * The current table row.
     */
    private RowLayout currentRow = null;

    /**
     * Creates a new layout instance with the specified parameters.
     *
     * @param element    the table element
     * @param info       the column widths
     * @param totalwidth the table width
     * @param border     the margin between rows
     * @param row        the current row
     * @param borders    the table borders
     */
    public TableLayout(Element element, ColumnWidths info, int totalwidth, int border, RowLayout row, BorderFormat[] borders) {
        this.element = element;
        this.info = info;
        // Extra width on top of the given table width.
        this.width = totalwidth + 7 * 15;
        this.margin = border;
        this.currentRow = row;
        this.borders = borders;
    }

    /**
     * Returns the table element.
     *
     * @return the table element
     */
    public Element getElement() {
        return element;
    }

    /**
     * Returns the column information for the whole table.
     *
     * @return the column widths
     */
    public ColumnWidths getInfo() {
        return info;
    }

    /**
     * Returns the margin between adjacent table rows.
     *
     * @return the margin
     */
    public int getMargin() {
        return margin;
    }

    /**
     * Returns the current table row.
     *
     * @return the current row
     */
    public RowLayout getRow() {
        return currentRow;
    }

    /**
     * Returns the margin plus the height of the current row,
     * or 0 if there is no current row.
     *
     * @return the bottom offset
     */
    public int getBottom() {
        return currentRow == null ? 0 : margin + currentRow.getHeight();
    }

    /**
     * Returns the offset below the last row.
     *
     * @return the end offset
     */
    public int getOffsetBelowRows() {
        int rowCount = getChildCount();
        return rowCount == 0 ? margin : getOffsetOf(rowCount);
    }

    /**
     * Returns the offset below the given number of rows.
     *
     * @param row the number of rows
     * @return the table offset of the row
     */
    public int getOffsetOf(int row) {
        int rowCount = getChildCount();
        // Asking for more rows than exist returns only the margin.
        if (row > rowCount) {
            return margin;
        }

        // The count starts from the current row's bottom, and each row adds one margin before it
        // plus one trailing margin at the end.
        int offset = getBottom(), rowOffset;
        for (int i = 0; i < row; i++) {
            offset += margin;
            rowOffset = ((RowLayout)getChild(i)).computeOffset(true);
            if (rowOffset == 0) {
                // A row without a single-line item falls back to a lookup by row index.
                return findRowAt(row + getFirstRowIndex());
            }
            offset += rowOffset;
        }

        return offset + margin;
    }

    /**
     * Finds the row offset within the whole table by the index.
     *
     * @param index the row index
     * @return -1 if no row was found
     */
    public int findRowAt(int index) {
        int childCount = getChildCount();
        int rowOffset = -1;

        for (int i = 0; i < childCount; i++) {
            RowLayout row = (RowLayout)getChild(i);
            rowOffset = row.getOffsetByIndex(index);

            if (rowOffset != -1) {
                // This calls getOffsetOf, which can call back into findRowAt, so the two methods
                // can recurse into each other.
                rowOffset += getOffsetOf(i);
                break;
            }
        }

        return rowOffset != -1 ? rowOffset + margin : -1;
    }

    /**
     * Sets the offset of the row items with the given index in every row.
     *
     * @param index  the row index
     * @param offset the ordinal offset
     */
    public void shiftRows(int index, int offset) {
        for (int i = 0; i < getChildCount(); i++) {
            // Converts the table offset into an offset local to row i.
            int o = offset - getOffsetOf(i) - margin;

            RowLayout row = (RowLayout)getChild(i);
            row.setItemOffset(index, o);
        }
    }

    /**
     * Aligns down the bottom of the heights of the altered rows to
     * a common depth.
     *
     * @param index the altered row index
     * @param depth the original table depth
     * @return the new table depth
     */
    public int alignRows(int index, int depth) {
        // The depth can only grow: it is never less than the original depth passed in.
        int newDepth = Math.max(depth, measureRows(index));

        for (int i = 0; i < getChildCount(); i++) {
            ((RowLayout)getChild(i)).extendItems(index, newDepth - getOffsetOf(i) - margin);
        }

        return newDepth;
    }

    /**
     * Returns the max bottom offset of the rows.
     *
     * @param   index the altered row index
     * @return  the max bottom of the rows compared to this table bottom
     */
    private int measureRows(int index) {
        int depth = 0;

        for (int i = 0; i < getChildCount(); i++) {
            depth = Math.max(depth, ((RowLayout)getChild(i)).getMaxItemEnd(index) + getOffsetOf(i));
        }

        return depth + margin;
    }

    /**
     * Sets the total height for this table layout.
     *
     * @param trailer true to subtract half of the margin from the height
     */
    public void layoutRows(boolean trailer) {
        // With trailer set, half the margin is cut off the bottom.
        height = getOffsetBelowRows() - (trailer ? margin / 2 : 0);

        for (int i = 0; i < getChildCount(); i++) {
            ((RowLayout)getChild(i)).syncHeight();
        }
    }

    /**
     * Returns the index of the first row.
     *
     * @return the index
     */
    public int getFirstRowIndex() {
        // Throws when the table has no rows.
        return ((RowLayout)getChild(0)).getIndex();
    }

    /**
     * Returns the ordinal offset of the preceding table row.
     *  
     * @param offset the current vertical offset
     * @return the preceding row top offset
     */
    public int findLastRowOffset(int offset) {
        // Searches from the bottom up for the deepest row boundary at or above the offset.
        for (int i = getChildCount(); i > 0; i--) {
            int rowOffset = getOffsetOf(i);
            if (rowOffset <= offset) {
                return rowOffset;
            }
        }
        return -1;
    }

    /**
     * Collects the floating entries of the rows; returns null if there are none.
     *
     * @param offset the flow element index to split at
     * @param top    the split float top offset
     * @return the float run list entries or null
     */
    public RunList findSplitPoint(int offset, int[] top) {
        top[0] = -1;

        RunList split = new RunList();
        int rowCount = getChildCount();

        for (int i = 0; i < rowCount; i++) {

            RowLayout row = (RowLayout)getChild(i);
            if (!row.hasFloats()) continue;
            RunList floats = row.getFloats();

            for (int j = 0; j < floats.size(); j++) {
                RunEntry entry = floats.get(j);
                split.add(entry.getLayout(), entry.getIndex());
                if (offset < entry.getIndex()) {
                    int wrapType = entry.getLayout().getWrapType();
                    // Wrap types 3 and 4 let the search go on; any other wrap type past the offset
                    // stops it, with top set below that row.
                    if (wrapType != 3 &&
                            wrapType != 4) {
                        top[0] = getOffsetOf(i + 1);
                        return split.hasEntries() ? split : null;
                    }
                }
            }
        }

        return split.hasEntries() ? split : null;
    }

    /**
     * Shifts the items of each row.
     *
     * @param offset the horizontal shift
     * @param delta  the vertical shift
     */
    public void updateRows(int offset, int delta) {
        for (int i = 0; i < getChildCount(); i++) {
            ((RowLayout)getChild(i)).shiftAll(offset, delta);
        }
    }

    /**
     * {@inheritDoc}
     */
    public boolean adjustTo(Layout prev, Rectangle bounds, ChangedRange range) {
        if (super.adjustTo(prev, bounds, range)) {
            // The previous layout's bounds are merged into the rectangle already grown by this
            // table's bounds.
            prev.addRepaintBounds(addRepaintBounds(bounds));
        }
        // Always returns false, whatever the parent call returned.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    protected Rectangle addRepaintBounds(Rectangle bounds) {
        int x = getRootOrigin(0);
        int y = getRootOrigin(1);
        int width = getSize(0);
        int height = getSize(1);

        // Enlarge the bounds slightly around the table, on the right over the row-end marks,
        // which are drawn a little past the rows' width.
        height += 15;
        x -= 60;
        width += 120;

        return unionRect(x, y, width, height, bounds);
    }

    /** Whether the table goes on past this part (a later row or a split row is pending). */
    private boolean continued = false;

    public void setContinued(boolean continued) {
        this.continued = continued;
    }

    public void addChild(RowLayout row) {
        appendChild(row);
    }

    public int getCellSpacing() {
        return margin;
    }

    /** The height of the repeated header row above the first row. */
    public int getInnerHeight() {
        return getBottom();
    }

    /** The offset below the rows laid out so far; the table takes it as its height. */
    public int getContentBottom() {
        height = getOffsetBelowRows();
        return height;
    }

    public int getRowY(int row) {
        return findRowAt(row);
    }

    public void setRowY(int row, int y) {
        shiftRows(row, y);
    }

    public int updateRowY(int row, int y) {
        return alignRows(row, y);
    }
}
