/*
 * Runnable that shows and raises the host when it is a Window, then refreshes the host's rulers in
 * every case.
 */
package com.tf.write;

import java.awt.Window;

/** Brings a document window to the front and gives its editor the focus. */
class ShowFrameTask implements Runnable {
    private final WriteHost frame;

    ShowFrameTask(WriteHost frame) {
        this.frame = frame;
    }

    public void run() {
        if (frame instanceof Window) {
            ((Window) frame).setVisible(true);
            ((Window) frame).toFront();
        }
        frame.refreshRulers();
    }
}
