/*
 * Paints a small preview of a table's horizontal placement. Horizontal lines every three pixels
 * stand for text, and a 24-pixel square with a cross marks the table at the left, centre or right.
 * The constructor fixes the alignment, and setWide chooses whether only a halo around the square
 * or the whole row behind it is blanked. paintContent works out the inner area and passes drawBox
 * the x position for the alignment.
 */
package com.tf.write.ui.dlg;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Preview of the horizontal alignment of a table.
 */

class AlignPreview extends PreviewBase {
    private static final int MARGIN = 10;
    private static final int BOX_SIZE = 24;
    private static final int LINE_SPACING = 3;

    private int alignment;
    private boolean wide;
    private final TableDialog owner;

    public AlignPreview(TableDialog parent, String strLabel, int align, boolean wide) {
        super(strLabel);
        owner = parent;
        setPreferredSize(new Dimension(60,60));

        alignment = align;
        this.wide = wide;
    }

    public void setWide(boolean wide) {
        this.wide = wide;
    }

    public void paintContent(Graphics g) {

        int width = getWidth() - 2 * MARGIN;
        int height = getHeight() - 2 * MARGIN;

        //Draw grid
        g.setColor(Color.black);
        for(int y = 0; y <= height; y += LINE_SPACING)
            g.drawLine(MARGIN, MARGIN + y, MARGIN + width, MARGIN + y);

        //Draw table
        switch(alignment){
        // 0 puts the box at the left margin, 1 centres it and 2 puts it against the right margin;
        // any other value draws the grid only. For a 60-pixel-wide component the inner width is
        // 40, so centring gives x = 10 + (40 - 24) / 2 = 18.
        case 0:
            drawBox(g, MARGIN);
            break;

        case 1:
            drawBox(g, MARGIN + (width - BOX_SIZE) / 2);
            break;

        case 2:
            drawBox(g, MARGIN + width - BOX_SIZE);
            break;
        }

    }


    private void drawBox(Graphics g, int x) {

        // The white fill hides the grid lines under the table: a 2-pixel halo around the square
        // when wide, otherwise a whole strip across the inner width.
        g.setColor(Color.white);
        if (wide)
            g.fillRect(x - 2, MARGIN - 2, BOX_SIZE + 4, BOX_SIZE + 4);
        else
            g.fillRect(MARGIN, MARGIN, getWidth() - 2 * MARGIN + 1, BOX_SIZE + 1);

        g.setColor(Color.black);
        g.fillRect(x, MARGIN, BOX_SIZE, BOX_SIZE);

        g.setColor(Color.white);
        g.fillRect(x + 2, MARGIN + 2, BOX_SIZE - 4, BOX_SIZE - 4);

        g.setColor(Color.black);
        // Both lines cross at offset 12, half of BOX_SIZE, splitting the square into four cells.
        g.drawLine(x, MARGIN + 12, x + BOX_SIZE - 1, MARGIN + 12);
        g.drawLine(x + 12, MARGIN, x + 12, MARGIN + BOX_SIZE - 1);

    }


}
