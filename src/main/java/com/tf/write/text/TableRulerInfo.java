/*
 * Holds the table data the ruler reads through its getters. The setters store each value as given.
 */
package com.tf.write.text;

/**
 * What the ruler shows for a selection in a table: the bounds of the caret's cell, its column and
 * whether the selection spans more than one cell.
 */
public class TableRulerInfo {
    private int[] cellBounds;
    private int column;
    private boolean multiColumn;

    public void setCellBounds(int[] bounds) {
        cellBounds = bounds;
    }

    /**
     * The value stored here is what getSelectedColumn returns.
     */
    public void setColumnCount(int column) {
        this.column = column;
    }

    public void setMultiColumn(boolean b) {
        multiColumn = b;
    }

    /** Where the cell starts along the ruler. */
    public int getOffset() {
        // The first entry of the cell bounds, or 0 when no bounds were set or the array is empty.
        return cellBounds == null || cellBounds.length == 0 ? 0 : cellBounds[0];
    }

    public int getSelectedColumn() {
        return column;
    }

    /**
     * Returns the flag set through setMultiColumn.
     */
    public boolean isAllSelected() {
        return multiColumn;
    }
}
