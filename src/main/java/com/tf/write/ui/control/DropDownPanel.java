/*
 * A single adapter sends moves, drags and releases to the panel's own handlers. mouseMoved turns
 * the pointer position into a chosen column and row count, and grow resizes the panel and repacks
 * an open popup so it follows. cols and rows hold the choice (0 by 0 when there is none), while
 * shownCols and shownRows hold the painted grid. reset, also called by PopupCancelListener on a
 * cancel, returns to no choice and a 5 by 5 grid.
 */
package com.tf.write.ui.control;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * The grid a ColorButton drops down: moving over it chooses columns by rows (the grid grows up to
 * MAX cells while the pointer nears its edge), releasing on a cell closes the popup and fires the
 * button; releasing elsewhere cancels. Below the grid the choice is shown through the help text
 * ("GET-X X GET-Y" gives "4 X 3"), or the label when nothing is chosen.
 */
public class DropDownPanel extends JPanel {
    private static final int MIN = 5;
    private static final int MAX = 10;
    private static final int TEXT_HEIGHT = 20;

    int width;
    int height;
    String label;
    String helpText;

    private final ColorButton button;
    private final PaintableSegment segment;
    private Color panelColor = Color.blue;
    int cols;
    int rows;
    private int shownCols;
    private int shownRows;

    DropDownPanel(ColorButton button, ColorButton listener, PaintableSegment segment) {
        this.button = button;
        this.segment = segment;
        MouseAdapter mouse = new MouseAdapter() {
            public void mouseMoved(MouseEvent e) {
                DropDownPanel.this.mouseMoved(e);
            }

            public void mouseDragged(MouseEvent e) {
                DropDownPanel.this.mouseMoved(e);
            }

            public void mouseReleased(MouseEvent e) {
                DropDownPanel.this.mouseReleased(e);
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
        setBackground(ColorButton.backgroundColor);
        reset();
    }

    public void setPanelColor(Color color) {
        panelColor = color;
        repaint();
    }

    public void setLabel(String s) {
        label = s;
        repaint();
    }

    /** No cell chosen and the grid at its smallest. */
    public void reset() {
        cols = rows = 0;
        grow(MIN, MIN);
    }

    private void grow(int c, int r) {
        shownCols = c;
        shownRows = r;
        // The width is the right edge of the last cell plus the first cell's left inset, so the
        // margin is mirrored on the right; the height also adds TEXT_HEIGHT for the text line.
        // Example: cell (0,0) at x 2 with width 10 and a 12 pixel step gives, for 5 columns, 50 +
        // 10 + 2 = 62.
        Rectangle last = segment.getCellBounds(c - 1, r - 1);
        Rectangle first = segment.getCellBounds(0, 0);
        width = last.x + last.width + first.x;
        height = last.y + last.height + first.y + TEXT_HEIGHT;
        setPreferredSize(new Dimension(width, height));
        // The popup is repacked only while it is open, so the popup grows along with the grid
        // under the pointer.
        JPopupMenu popup = ColorButton.getPopupMenuOf(button);
        if (popup != null && popup.isVisible()) popup.pack();
    }

    public void mouseMoved(MouseEvent e) {
        Rectangle first = segment.getCellBounds(0, 0);
        // The step between cells is cell (1,1) minus cell (0,0), so the segment's cells are taken
        // to be evenly spaced.
        Rectangle pitch = segment.getCellBounds(1, 1);
        int dx = pitch.x - first.x;
        int dy = pitch.y - first.y;
        // Example: first cell at x 2 with a 12 pixel step and the pointer at x 30 gives (30 - 2) /
        // 12 + 1 = 3 columns. A pointer left of the first cell gives 0, and the count is capped at
        // MAX.
        int c = e.getX() < first.x ? 0 : Math.min(MAX, (e.getX() - first.x) / dx + 1);
        int r = e.getY() < first.y ? 0 : Math.min(MAX, (e.getY() - first.y) / dy + 1);
        // If either count is 0 both are cleared, so a choice never has a zero row or column count.
        if (c == 0 || r == 0) c = r = 0;
        cols = c;
        rows = r;
        // The grid grows to one more than the choice, capped at MAX and never shrinking, so there
        // is always a free column and row to move into until 10. Example: with 5 shown, choosing
        // column 5 grows the grid to 6.
        if (c >= shownCols || r >= shownRows) grow(Math.max(shownCols, Math.min(MAX, c + 1)), Math.max(shownRows, Math.min(MAX, r + 1)));
        repaint();
    }

    public void mouseDragged(MouseEvent e) {
        mouseMoved(e);
    }

    public void mouseReleased(MouseEvent e) {
        mouseMoved(e);
        ColorButton.getPopupMenuOf(button).setVisible(false);
        // A release outside the grid leaves cols and rows at 0, so the popup closes without firing
        // the button.
        if (cols > 0 && rows > 0) button.fireActionPerformed();
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        for (int r = 0; r < shownRows; r++) {
            for (int c = 0; c < shownCols; c++) {
                // Cells inside the chosen cols by rows area are filled with panelColor, and the
                // others are painted empty.
                segment.paintCell(g, c, r, c < cols && r < rows ? panelColor : null);
            }
        }
        // The help text is used only while a choice exists; otherwise the label is shown, and
        // nothing is drawn when that is null too.
        String text = cols > 0 && helpText != null
            ? helpText.replace("GET-X", String.valueOf(cols)).replace("GET-Y", String.valueOf(rows))
            : label;
        if (text != null) {
            g.setColor(getForeground());
            // The baseline sits 6 pixels above the bottom, inside the TEXT_HEIGHT band below the
            // grid, aligned with the first cell's left edge.
            g.drawString(text, segment.getCellBounds(0, 0).x, height - 6);
        }
    }
}
