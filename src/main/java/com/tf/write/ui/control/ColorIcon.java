/*
 * Lays out a grid of color cells from an origin offset, a cell pitch fixed at construction and a
 * box size that defaults to the pitch. paintCell fills a cell, white for a null color, and
 * outlines it in gray.
 */
package com.tf.write.ui.control;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/** Grid cells: squares of the box size, one every width by height pixels from the offset. */
public class ColorIcon implements PaintableSegment {
    private final int width;
    private final int height;
    private int x;
    private int y;
    private int boxWidth;
    private int boxHeight;

    public ColorIcon(int width, int height) {
        this.width = width;
        this.height = height;
        boxWidth = width;
        boxHeight = height;
    }

    public void setOffset(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setBoxSize(int w, int h) {
        boxWidth = w;
        boxHeight = h;
    }

    public Rectangle getCellBounds(int col, int row) {
        // Example: with a pitch of 20 by 16 and offset (2, 3), column 1, row 2 is the box at (22,
        // 35) with the current box size.
        return new Rectangle(x + col * width, y + row * height, boxWidth, boxHeight);
    }

    public void paintCell(Graphics g, int col, int row, Color fill) {
        Rectangle r = getCellBounds(col, row);
        g.setColor(fill != null ? fill : Color.white);
        g.fillRect(r.x, r.y, r.width, r.height);
        g.setColor(Color.gray);
        // The minus one keeps the outline inside the filled box.
        g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
    }
}
