/*
 * Runnable that resets a combo box's SILENT_MODE property to FALSE; queued after ReplaceItemsTask,
 * it ends silent mode once the item list has been rebuilt.
 */
package com.tf.write.util;

import javax.swing.JComboBox;

/**
 * clear the SILENT MODE
 */
class ClearSilentItemsTask implements Runnable {
    private final JComboBox box;
    private final Object[] items;

    ClearSilentItemsTask(JComboBox box, Object[] items) {
        this.box = box;
        this.items = items;
    }
    public void run() {
        box.putClientProperty("SILENT_MODE", Boolean.FALSE);
    }
}
