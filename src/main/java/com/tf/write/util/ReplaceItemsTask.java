/*
 * Runnable that sets a combo box's SILENT_MODE to TRUE and then replaces all of its items with the
 * given array, in array order; ClearSilentItemsTask later resets the flag.
 */
package com.tf.write.util;

import javax.swing.JComboBox;

/**
 * replace all items.
 */
class ReplaceItemsTask implements Runnable {

    private final JComboBox box;
    private final Object[] items;

    ReplaceItemsTask(JComboBox box, Object[] items) {
        this.box = box;
        this.items = items;
    }

    public void run() {
        box.putClientProperty("SILENT_MODE", Boolean.TRUE);
        box.removeAllItems();
        for (int i = 0; i < items.length; ++i) {
            box.addItem(items[i]);
        }
    }
}
