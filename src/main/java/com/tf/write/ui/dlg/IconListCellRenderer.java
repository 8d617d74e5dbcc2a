/*
 * List renderer for the shade choices of OutlineAndShadeDialog. Each list value is an Integer
 * index into the owner's shade icons and shade style names. A single label instance is recoloured
 * and returned for every cell.
 */
package com.tf.write.ui.dlg;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

class IconListCellRenderer extends JLabel implements ListCellRenderer
{
    private final OutlineAndShadeDialog owner;
    
    ////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // The constructor
    //
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public IconListCellRenderer(OutlineAndShadeDialog owner)
    {
        this.owner = owner;
        setOpaque(true);
        setHorizontalAlignment(SwingConstants.CENTER);
        setVerticalAlignment(SwingConstants.CENTER);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Rendering
    //
    ////////////////////////////////////////////////////////////////////////////////////////////////

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        // Colours follow the list's selection colours, so a selected row looks like any other list
        // selection.
        if (isSelected)
        {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        }
        else
        {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }

        // If either array is null, the label keeps the icon and text of the last cell rendered,
        // since the same instance is reused.
        if (OutlineAndShadeDialog.getShadeIcons(owner) != null && OutlineAndShadeDialog.getShadeStyleNames(owner) != null)
        {
            // The value must be an Integer within both arrays' bounds.
            int num = ((Integer)value).intValue();
            // Overrides the centred alignment set in the constructor once icons are shown.
            setHorizontalAlignment(JLabel.LEFT);
            setIcon(OutlineAndShadeDialog.getShadeIcons(owner)[num]);
            setText(OutlineAndShadeDialog.getShadeStyleNames(owner)[num]);
        }
        
        return this;
    }
}
