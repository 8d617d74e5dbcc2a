/*
 * A combo box model over the font registry's available names, filled on first demand through
 * LazyListModel's loadItems hook. The selected item is held apart from the list.
 */
package com.tf.write.ui.control;

import com.tf.common.control.LazyListModel;
import com.tf.write.FontRegistry;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.ComboBoxModel;

/** The font names the font combo box lists, loaded the first time they are asked for. */
class StyleListModel extends LazyListModel implements ComboBoxModel {
    private Object selectedItem;

    StyleListModel(FontComboBox box) {
    }

    protected void loadItems() {
        // Wrapped in an ArrayList because Arrays.asList gives a fixed-size list, and this copy can
        // be changed.
        items = new ArrayList(Arrays.asList(FontRegistry.getAvailableFontNames()));
        itemsLoaded = true;
    }

    public void setSelectedItem(Object item) {
        selectedItem = item;
        // The -1, -1 range is the Swing convention for a selection change rather than a change of
        // entries.
        fireContentsChanged(this, -1, -1);
    }

    public Object getSelectedItem() {
        return selectedItem;
    }
}
