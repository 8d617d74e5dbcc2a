/*
 * Runnable that turns on SILENT_MODE, clears the combo box selection and then puts the given item
 * into its editor.
 */
package com.tf.write.util;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Clears the selection and sets the editor item.
 */
class SetEditorTextTask implements Runnable {

    private final JComboBox box;
    private final Object item;
    
    SetEditorTextTask(JComboBox box, Object item) {
        this.box = box;
        this.item = item;
    }
    
    public void run() {
        box.putClientProperty("SILENT_MODE", Boolean.TRUE);
        box.setSelectedIndex(-1);
        box.getEditor().setItem(item);
        Component editComp = box.getEditor().getEditorComponent();
        // Only a text-field editor gets select(0, 0), which collapses any highlighted text to the
        // start.
        if (editComp instanceof JTextField) {
            ((JTextField) editComp).select(0, 0);
        }
    }
}
