/*
 * Runnable that turns on SILENT_MODE and selects an index in a combo box, using
 * FontComboBox.selectIndex for font boxes and setSelectedIndex for all others.
 */
package com.tf.write.util;

import com.tf.write.ui.control.FontComboBox;

import javax.swing.JComboBox;

/**
 * Select Index. And if it is FontComboBox, used its own way.
 */
class SelectIndexTask implements Runnable {

    private final JComboBox box;
    private final int index;
    
    SelectIndexTask(JComboBox box, int index) {
        this.box = box;
        this.index = index;
    }
    
    public void run() {
        box.putClientProperty("SILENT_MODE", Boolean.TRUE);
        // Any negative index is passed on as -1, so -5 clears the selection just as -1 does.
        if (index < 0) {
            if (box instanceof FontComboBox) {
                ((FontComboBox) box).selectIndex(-1);
            } else {
                box.setSelectedIndex(-1);
            }
            return;
        }
        if (box instanceof FontComboBox) {
            ((FontComboBox) box).selectIndex(index);
        } else {
            box.setSelectedIndex(index);
        }
    }
}
