/*
 * Runnable that resets a combo box's SILENT_MODE property to FALSE; queued after
 * SetEditorTextTask, it ends silent mode once the editor change has run.
 */
package com.tf.write.util;

import javax.swing.JComboBox;

/**
 * clear the SILENT MODE
 */
class ClearSilentEditTask implements Runnable {
    private final JComboBox box;
    private final Object item;

    ClearSilentEditTask(JComboBox box, Object item) {
        this.box = box;
        this.item = item;
    }
    public void run() {
        box.putClientProperty("SILENT_MODE", Boolean.FALSE);
    }
}
