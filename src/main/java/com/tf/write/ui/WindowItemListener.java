/*
 * Keeps a window-list menu item checked: any change of its item state, including deselection,
 * selects it again.
 */
package com.tf.write.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JMenuItem;

class WindowItemListener implements ItemListener {
    private final JMenuItem item;

    WindowItemListener(JMenuItem item) {
        this.item = item;
    }

    public void itemStateChanged(ItemEvent ev) {
        item.setSelected(true);
    }
}
