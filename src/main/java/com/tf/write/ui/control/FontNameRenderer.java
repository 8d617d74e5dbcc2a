/*
 * Renders each font-name entry in a list as a label drawn in that font when possible.
 * getListCellRendererComponent builds a new renderer for each cell, with the list's colors and the
 * value's text used as both label text and component name. paint then swaps in the named font at
 * 14 points, once, if that font can display its own name and is not a symbol font.
 */
package com.tf.write.ui.control;

import com.tf.common.font.FontUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class FontNameRenderer extends JLabel implements ListCellRenderer, Serializable {

    public FontNameRenderer()  {
        fontChecked = false;
        setOpaque(true);
        setBorder(defaultBorder);
    }

    public Dimension getPreferredSize(){
        Dimension dimension = new Dimension();
        dimension.height = 20;
        dimension.width = 270;
        return dimension;
    }

    public Component getListCellRendererComponent(JList jlist, Object value, int i, boolean isSelected, boolean cellHasFocus){
        // A fresh instance per cell means each entry keeps its own font and its own fontChecked
        // flag.
        FontNameRenderer tfflfontnamerenderer = new FontNameRenderer();
        if(isSelected) {
            tfflfontnamerenderer.setBackground(jlist.getSelectionBackground());
            tfflfontnamerenderer.setForeground(jlist.getSelectionForeground());
        } else{
            tfflfontnamerenderer.setBackground(jlist.getBackground());
            tfflfontnamerenderer.setForeground(jlist.getForeground());
        }
        if(value instanceof Icon)
            tfflfontnamerenderer.setIcon((Icon)value);
        else {
            tfflfontnamerenderer.setText(value != null?value.toString():"");
            tfflfontnamerenderer.setName(value != null?value.toString():"");
        }
        return tfflfontnamerenderer;
    }

    /**
     * Paint the combobox item.
     */
    public void paint(Graphics g2d){
        // The font lookup runs only on the first paint of each instance. If the font cannot show
        // the name or is a symbol font, the label keeps its default font.
        if(!fontChecked)
        {
            Font font = FontUtil.getFont(getName(), 0, 14F);
            if(font.canDisplayUpTo(getName()) == -1 && !FontUtil.getFontInfo(getName()).isSymbolFont() )
                setFont(font);
            fontChecked = true;
        }
        super.paint(g2d);
    }

    private static final int preferredWidth = 270;
    private static final int gap = 5;
    private static final int preferredHeight = 20;
    /**
     * One-pixel empty border shared by every instance and set in the constructor.
     */
    protected static Border defaultBorder;
    private boolean fontChecked;

    static 
    {
        defaultBorder = new EmptyBorder(1, 1, 1, 1);
    }
}
