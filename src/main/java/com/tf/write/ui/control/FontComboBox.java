/*
 * A combo box that lists font names through StyleListModel and draws each one with
 * FontNameRenderer; selection is driven by index into FontRegistry.
 */
package com.tf.write.ui.control;

import com.tf.write.FontRegistry;

public class FontComboBox extends WriteComboBox {

    public FontComboBox()    {
        setModel(new StyleListModel(this));
        setRenderer(new FontNameRenderer());
    }

    public void selectIndex(int i){
        // -1 clears the selection; any other index selects the name that
        // FontRegistry.getFontNameAt returns.
        if(i == -1)
            getModel().setSelectedItem(null);
        else
            getModel().setSelectedItem(FontRegistry.getFontNameAt(i));
    }

    /**
     * Returns whether the selected font name matches the font at the given index.
     */
    public boolean isSelectedIndex(int i){
        String s = (String)getSelectedItem();
        if(s == null)
            return false;
        else
            return s.equalsIgnoreCase(FontRegistry.getFontName(i));
    }
}
