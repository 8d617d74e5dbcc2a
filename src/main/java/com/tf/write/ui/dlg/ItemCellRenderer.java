/*
 * Keeps one label for every row and resets it per call: the list's orientation, selection or
 * normal colors, enabled state, font and focus border, then an icon-only or text-only display
 * depending on whether the value is an Icon.
 */
package com.tf.write.ui.dlg;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.UIManager;

// Renders list entries as icons or as text
class ItemCellRenderer extends DefaultListCellRenderer {

    private final FontDialog owner;

    ItemCellRenderer(FontDialog owner) {
        this.owner = owner;
    }

    public Component getListCellRendererComponent(
            JList list,
            Object value,
            int index,
            boolean isSelected,
            boolean cellHasFocus) {
        
        setComponentOrientation(list.getComponentOrientation());

        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }

        if (value instanceof Icon) {
            setIcon((Icon) value);
            setText("");
        } else {
            // An empty ImageIcon replaces any icon left from an earlier Icon row, since this same
            // label is reused for each cell; null values show as empty text.
            setIcon(new ImageIcon());
            setText((value == null) ? "" : value.toString());
        } //if else

        setEnabled(list.isEnabled());
        setFont(list.getFont());

        // Only the cell that has focus gets the look-and-feel focus border; every other cell gets
        // the inherited noFocusBorder.
        setBorder((cellHasFocus) ? UIManager.getBorder("List.focusCellHighlightBorder") : noFocusBorder);

        return this;
    } //getListCellRendererComponent

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Draws the text a second time at x 0, baseline 10, on top of what the label has already
        // painted.
        g.drawString(getText(), 0, 10);
    }
} //ItemCellRenderer
