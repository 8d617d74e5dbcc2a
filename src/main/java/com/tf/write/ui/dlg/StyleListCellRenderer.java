/*
 * Paints fixed 97 by 25 pixel cells for the style list of a ParagraphListDialog.
 * getListCellRendererComponent only records the cell's value and selection state and returns this
 * one panel. paintComponent then draws from those fields: a gray frame when the cell is selected,
 * then the label. The label uses the first numbering level's run-style font when one exists.
 */
package com.tf.write.ui.dlg;

import com.tf.common.awt.GraphicsUtil;
import com.tf.write.FontRegistry;
import com.tf.write.text.xml.DocumentStyles;
import com.tf.write.text.xml.ListUtils;
import com.tf.write.text.xml.NumberingLevel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

class StyleListCellRenderer extends JPanel implements ListCellRenderer {

    private static final int CELL_WIDTH = 97;
    private static final int CELL_HEIGHT = 25;
    private NamedValue item;
    private boolean selected;
    private final ParagraphListDialog styles;

    StyleListCellRenderer(ParagraphListDialog listDialog) {
        this.styles = listDialog;
    }

    /**
     * One panel serves every cell, so item and selected are overwritten on each call before the
     * list paints it; the value must be a NamedValue or the cast throws.
     */
    public Component getListCellRendererComponent(JList items, Object value, int i, boolean isSelected, boolean cellHasFocus) {
        item = (NamedValue) value;
        selected = isSelected;
        return this;
    }

    protected void paintComponent(Graphics g) {
        if (selected) {
            g.setColor(Color.gray);
            g.drawRect(1, 0, CELL_WIDTH - 1, CELL_HEIGHT - 1);
        }

        if (item != null) {
            if (item.getLabel() == null) {
                return;
            }

            // The custom entry (label equal to the dialog's custom label) and entries without a
            // value keep the graphics' current font.
            if (item.getValue() != null && !item.getLabel().equals(ParagraphListDialog.getCustomLabel(styles))) {
                NumberingLevel level = item.getValue().getLevel(0);
                if (level != null) {
                    if (level.getRunStyle() != null) {
                        byte scriptCode = 0;
                        // scriptCode 1 is chosen only when the numbering format is not 23 and
                        // FontRegistry reports the label as a CJK or complex font; otherwise 0 is
                        // passed to the font lookup.
                        if ((level.getNumFormat() != 23) &&
                                FontRegistry.isCjkOrComplexFont(item.getLabel())) {
                            scriptCode = 1;
                        }
                        g.setFont(DocumentStyles.getInstance().getFont(level.getRunStyle(), scriptCode));
                    }
                }
            }

            g.setColor(Color.black);
            int ascent = g.getFontMetrics().getAscent();
            // Centres the baseline vertically; with an ascent of 11, y = (25 - 1 + 11) / 2 = 17 by
            // integer division.
            int y = (CELL_HEIGHT - 1 + ascent) / 2;
            Graphics2D g2d = GraphicsUtil.toGraphics2D(g);
            if (item.getLabel() != null) {
                // Text starts 5 pixels from the left and passes through ListUtils.toDisplayText
                // with the current font before drawing.
                g2d.drawString(ListUtils.toDisplayText(item.getLabel(), g.getFont()), 5, y);
            }
        }
    }

    /**
     * The preferred size is fixed, so every row gets the same size regardless of label length.
     */
    public Dimension getPreferredSize() {
        return new Dimension(CELL_WIDTH, CELL_HEIGHT);
    }
}
