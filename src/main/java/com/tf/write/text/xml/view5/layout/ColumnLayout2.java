package com.tf.write.text.xml.view5.layout;

import com.tf.write.text.xml.view5.SectionFormat;

import java.awt.Rectangle;

/**
 * Layout node for the section.
 */
public class ColumnLayout2 extends CompositeLayout {

    private SectionFormat source = null;
    private ColumnLayout2 parent2 = null;

    private int cachedTotal = 0;

    /**
     * Creates a new layout instance.
     *
     * @param format  the section format
     * @param top     the section offset
     * @param topMost the total height
     */
    public ColumnLayout2(SectionFormat format, int top, int topMost) {
        source = format;

        originX = source.getLeft();
        // The top starts at the section's own top margin but never above the given offset.
        originY = Math.max(source.getTop(), top);
        width = source.getWidth() - source.getLeft() - source.getRight();
        // The bottom limit is whichever is higher: the section's bottom margin or topMost, so the
        // usable height shrinks to fit both.
        height = source.getHeight() - originY - Math.max(source.getBottom(),
                source.getHeight() - topMost);
        // Only a layout built with this constructor keeps this total; continued layouts ask the
        // first one for it.
        cachedTotal = height + originY;

        buildCells(format);
    }

    /**
     * Creates a new layout instance.
     *
     * @param format the section format
     * @param prev   the previous layout
     */
    public ColumnLayout2(SectionFormat format, ColumnLayout2 prev) {
        source = format;
        parent2 = prev;

        originX = source.getLeft();
        // A continued layout starts directly below the previous one.
        originY = parent2.originY + parent2.height;
        width = source.getWidth() - source.getLeft() - source.getRight();
        // It takes whatever height is left between the previous layout's bottom and the shared
        // total.
        height = prev.getTotal() - prev.originY - prev.height;

        buildCells(format);
    }

    /**
     * Creates an empty instance, only for copy() method.
     */
    private ColumnLayout2() {
    }

    /**
     * Returns a copy of this layout.
     *
     * @return a copy
     */
    public ColumnLayout2 copy() {
        // The child cells are rebuilt instead of shared, so changing the copy's cells never
        // touches this layout's cells.
        ColumnLayout2 copy = new ColumnLayout2();

        copy.source = this.source;
        copy.parent2 = this.parent2;
        copy.cachedTotal = this.cachedTotal;

        // Copy bounds.
        copy.originX = this.originX;
        copy.originY = this.originY;
        copy.width = this.width;
        copy.height = this.height;

        // Rebuild children.
        copy.buildCells(copy.source);

        return copy;
    }

    /**
     * Creates column cell layouts.
     *
     * @param format the section format
     */
    private void buildCells(SectionFormat format) {
        int count = format.getColumnCount();

        for (int i = 0; i < count; i++) {
            ColumnLayout cell = new ColumnLayout();

            // Axis 0 is horizontal and axis 1 vertical; cells differ only along axis 0, and all
            // start at vertical offset 0.
            cell.originX = getCellOffset(format, 0, i);
            cell.originY = getCellOffset(format, 1, i);
            cell.width = getCellSize(format, 0, i);
            cell.height = getCellSize(format, 1, i);

            appendChild(cell);
        }
    }

    /**
     * Returns the section format instance.
     *
     * @return the section format
     */
    public SectionFormat getSource() {
        return source;
    }

    /**
     * Returns the offset of the section.
     *
     * @return the offset
     */
    public int getTotal() {
        // The total belongs to the first layout in the chain, so it follows parent2 back to that
        // layout.
        if (parent2 != null) {
            return parent2.getTotal();
        } else {
            return cachedTotal;
        }
    }

    /**
     * Returns the column count.
     *
     * @return the count
     */
    public int getCellCount() {
        return source.getColumnCount();
    }

    /**
     * {@inheritDoc}
     */
    protected Rectangle addRepaintBounds(Rectangle bounds) {
        int x = getRootOrigin(0);
        int y = getRootOrigin(1);
        int width = getSize(0);
        int height = getSize(1);

        // Within a body layout, span the body's whole width.
        Layout body = this;
        // Walks up the parents until it finds a BlockLayout2 or runs out of parents.
        while (!(body instanceof BlockLayout2) && body != null) {
            body = body.getParent();
        }
        if (body != null) {
            x = 0;
            width = body.getSize(0);
        }

        return unionRect(x, y, width, height, bounds);
    }

    /**
     * Returns the column offset.
     *
     * @param format the section format
     * @param axis   the axis index
     * @param column the column index
     * @return the offset
     */
    public int getCellOffset(SectionFormat format, int axis, int column) {
        int offset = 0;

        if (axis == 0) {
            if (format.getColumnWidths() == null || format.getColumnWidths().length == 0) {
                // With no explicit widths the columns are equal. For example, width 1000, margins
                // 100 and 100, spacing 40 and 3 columns give (800 - 80) / 3 + 40 = 280 per column
                // step.
                offset = ((format.getWidth() - format.getLeft() - format.getRight() -
                        format.getColumnSpacing() * (format.getColumnCount() - 1)) /
                        format.getColumnCount() + format.getColumnSpacing()) * column;
            } else {
                // Explicit widths come in pairs of width then spacing, so the offset of a column
                // adds up every earlier pair.
                for (int i = 0; i < column; i++) {
                    offset += format.getColumnWidths()[i * 2] + format.getColumnWidths()[i * 2 + 1];
                }
            }
        }

        return offset;
    }

    /**
     * Returns the column cell size.
     *
     * @param format the section format
     * @param axis   the axis index
     * @param column the column index
     * @return the size
     */
    public int getCellSize(SectionFormat format, int axis, int column) {
        int size = 0;

        if (axis == 0) {
            if (format.getColumnWidths() == null || format.getColumnWidths().length == 0) {
                // A zero column count makes this division throw ArithmeticException.
                size = (format.getWidth() - format.getLeft() - format.getRight() -
                        format.getColumnSpacing() * (format.getColumnCount() - 1)) /
                        format.getColumnCount();
            } else {
                // Even slots hold the widths; odd slots hold the spacing that follows each column.
                size = format.getColumnWidths()[column * 2];
            }
        } else {
            // Every cell gets the full height of the section layout.
            size = height;
        }

        return size;
    }

    /**
     * Returns the end offset of the section.
     *
     * @return the offset
     */
    public int getEnd() {
        // Stays -1 when there are no cells.
        int offset = -1;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            offset = Math.max(offset, getChild(i).getEnd());
        }

        return offset;
    }

    /**
     * Returns an array of the offsets.
     *
     * @return an array of the offsets
     */
    public int[][] getCellOffsets() {
        int[][] offsets = new int[2][];
        offsets[0] = new int[getChildCount()];
        offsets[1] = new int[getChildCount()];

        for (int i = 0; i < getChildCount(); i++) {
            Layout child = getChild(i);

            // Row 0 holds the left edges and row 1 the right edges of each cell, both shifted by
            // this layout's x origin.
            offsets[0][i] = this.originX + child.getOrigin(0);
            offsets[1][i] = this.originX + child.getOrigin(0) + child.getSize(0);
        }

        return offsets;
    }

}
