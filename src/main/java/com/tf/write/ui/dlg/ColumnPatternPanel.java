/*
 * Draws a small preview of a column layout: black horizontal lines fill the area inside a fixed
 * margin, and white vertical bars drawn over them mark the column gaps chosen by pattern.
 * paintContent draws the lines first through drawGrid and then the bars, so the bars cut through
 * the lines.
 */
package com.tf.write.ui.dlg;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

class ColumnPatternPanel extends PreviewBase {
    private static final int MARGIN = 10, LINE_WIDTH = 3;
    
    private final ColumnDialog owner;
    private int pattern;
    
    public ColumnPatternPanel(ColumnDialog owner, String key, int pattern) {
        super(key);
        this.owner = owner;
        setPreferredSize(new Dimension(40, 40));
        
        this.pattern = pattern;
    }
    
    public void paintContent(Graphics g) {
        drawGrid(g);
        
        int contentW1 = getWidth() - (MARGIN * 2);
        int contentH1 = getHeight() - (MARGIN * 2);
        
        
        g.setColor(Color.white);
        // Pattern 1 puts one bar in the middle, 2 puts bars at one and two thirds, 3 only at the
        // left third and 4 only at the right third; any other value leaves the lines uncut. For a
        // 40 by 40 panel the inner width is 20, so pattern 1 fills x 19 to 21.
        switch (pattern) {
            case 1:
                g.fillRect(MARGIN + (contentW1 / 2) - (LINE_WIDTH / 2), MARGIN, 
                        LINE_WIDTH, contentH1);
                break;
            case 2:
                g.fillRect(MARGIN + (contentW1 / 3) - (LINE_WIDTH / 2), MARGIN, 
                        LINE_WIDTH, contentH1);
                g.fillRect(MARGIN + (contentW1 * 2 / 3) - (LINE_WIDTH / 2) + LINE_WIDTH / 2, MARGIN, 
                        LINE_WIDTH, contentH1);
                break;
            case 3:
                g.fillRect(MARGIN + (contentW1 / 3) - (LINE_WIDTH / 2), MARGIN, 
                        LINE_WIDTH, contentH1);
                break;
            case 4:
                g.fillRect(MARGIN + (contentW1 * 2 / 3) - (LINE_WIDTH / 2) + LINE_WIDTH / 2, MARGIN, 
                        LINE_WIDTH, contentH1);
                break;
        }
    }
    
    private void drawGrid(Graphics g) {
        final int GRID_INV = 3;
        int w1 = getWidth();
        int h1 = getHeight();
        
        g.setColor(Color.black);
        // At the preferred 40-pixel height the loop draws 7 lines, at y 10, 13 and so on up to 28.
        for (int y = 0; y <= h1 - (MARGIN * 2); y += GRID_INV)
            g.drawLine(MARGIN, MARGIN + y, w1 - MARGIN, MARGIN + y);
    }
}
