/*
 * Runnable that resets a combo box's SILENT_MODE property to FALSE; queued after SelectIndexTask,
 * it ends silent mode once the new selection is made.
 */
package com.tf.write.util;

import javax.swing.JComboBox;

/**
 * clear the SILENT MODE
 *
 */
class ClearSilentTask implements Runnable {
    private final JComboBox box;
    private final int index;

    ClearSilentTask(JComboBox box, int index) {
        this.box = box;
        this.index = index;
    }
    public void run() {
        box.putClientProperty("SILENT_MODE", Boolean.FALSE);
    }
}
