/*
 * Paints a preview with an 80 by 80 preferred size: a fixed black frame inset by MARGIN, plus
 * straight and bent lines picked by the integer style. setStyle stores the new style, then calls
 * updateUI.
 */
package com.tf.write.ui.dlg;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Preview that draws a cell outline with the lines of the selected style.
 */
class TabIconPanel extends PreviewBase {

    private static final int MARGIN = 10;

    private int style;
    private final ControlDialog owner;

    public TabIconPanel(ControlDialog owner, String text, int style) {
        super(text);
        this.owner = owner;
        setPreferredSize(new Dimension(80, 80));
        this.style = style;
    }

    public void setStyle(int style) {
        this.style = style;
        updateUI();
    }

    public void paintContent(Graphics g) {
        int w = getWidth();
        int h = getHeight();

        // Each axis has four stops; for an 80 by 80 panel the x stops are 10, 35, 60 and 70, and
        // the y stops match.
        int x1 = MARGIN;
        int x2 = (w - MARGIN) / 2;
        int x3 = w - 2 * MARGIN;
        int x4 = w - MARGIN;

        int y1 = MARGIN;
        int y2 = (h - MARGIN) / 2;
        int y3 = h - 2 * MARGIN;
        int y4 = h - MARGIN;

        g.setColor(Color.black);
        // The top line spans x1 to x4 and a second horizontal sits at y3; the verticals stand at
        // x1 and x3 and reach down to y4, so lines extend past the frame to the right and below.
        g.drawLine(x1, y1, x4, y1);
        g.drawLine(x1, y3, x4, y3);
        g.drawLine(x1, y1, x1, y4);
        g.drawLine(x3, y1, x3, y4);

        // Style values other than 0 to 4 match no case and draw only the frame.
        switch (style) {
            case 0:
                g.drawLine(x1, y1, x4, y4);
                break;
            case 1:
                g.drawLine(x2, y1, x3, y3);
                g.drawLine(x1, y2, x3, y3);
                break;
            case 2:
                g.drawLine(x1, y1, x3, y2);
                g.drawLine(x3, y2, x4, y2);
                g.drawLine(x1, y1, x4, y4);
                break;
            case 3:
                g.drawLine(x1, y1, x4, y4);
                g.drawLine(x1, y1, x2, y3);
                g.drawLine(x2, y3, x2, y4);
                break;
            // Style 4 draws all five lines from styles 2 and 3 together.
            case 4:
                g.drawLine(x1, y1, x3, y2);
                g.drawLine(x3, y2, x4, y2);
                g.drawLine(x1, y1, x4, y4);
                g.drawLine(x1, y1, x2, y3);
                g.drawLine(x2, y3, x2, y4);
        } // switch
    }
} //class TabIconPanel
