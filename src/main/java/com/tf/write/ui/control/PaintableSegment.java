package com.tf.write.ui.control;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/** The cells of the grid a ColorButton drops down. */
public interface PaintableSegment {
    /** The bounds of the cell in column col and row row, in the drop-down panel. */
    Rectangle getCellBounds(int col, int row);

    /** Paints the cell, filled with fill when it is chosen and empty when fill is null. */
    void paintCell(Graphics g, int col, int row, Color fill);
}
