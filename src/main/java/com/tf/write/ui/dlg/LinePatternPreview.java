/*
 * Paints a framed box with gray horizontal lines that fill its top, middle or bottom third, as
 * chosen by the position given to the constructor. paintContent works out the inner size, and
 * drawGrayLines draws a line every three pixels within the chosen band.
 */
package com.tf.write.ui.dlg;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Preview drawing gray lines in the top, middle or bottom third of a frame.
 */

class LinePatternPreview  extends PreviewBase {
    private static final int MARGIN = 10;
    private static final int LINE_SPACING = 3;

    private int position;
    private final TableDialog owner;

    public LinePatternPreview(TableDialog parent, String strLabel, int pos) {
        super(strLabel);
        owner = parent;
        setPreferredSize(new Dimension(60,60));

        position = pos;
    }

    public void paintContent(Graphics g) {

        int width = getWidth() - 2 * MARGIN;
        int height = getHeight() - 2 * MARGIN;

        //Draw frame
        g.setColor(Color.black);
        g.drawRect(MARGIN, MARGIN, width, height);

        //Draw line pattern
        switch(position){
        // The thirds use integer division: for an inner height of 40 the bands are 0-13, 13-26 and
        // 26-40. Any other position draws only the frame.
        case 0:
            drawGrayLines(g, width, 0, height / 3);
            break;
        case 1: drawGrayLines(g, width, height / 3, height * 2 / 3);
            break;
        case 2: drawGrayLines(g, width, height * 2 / 3, height);
            break;
        }

    }

    private void drawGrayLines(Graphics g, int width, int startHeight, int endHeight){
        g.setColor(Color.gray);
        // Both band ends are inclusive, and each line is inset 3 pixels from the sides of the
        // frame.
        for(int y = startHeight; y <= endHeight; y += LINE_SPACING)
            g.drawLine(MARGIN + 3, MARGIN + y, MARGIN + width - 3, MARGIN + y);
    }

}
