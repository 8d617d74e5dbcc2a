/*
 * Runnable that scrolls the given text area until its top-left corner, a 1-by-1 rectangle at the
 * origin, is visible.
 */
package com.tf.write.ui.dlg;

import java.awt.Rectangle;

import javax.swing.JTextArea;

class ScrollToTopTask implements Runnable {
    private final JTextArea textArea;
    private final ControlDialog owner;

    ScrollToTopTask(ControlDialog owner, JTextArea textArea) {
        this.owner = owner;
        this.textArea = textArea;
    }

    public void run() {
        textArea.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
    }
}
