/*
 * Runnable that, when run, asks WindowManager to activate the window for its stored document path.
 */
package com.tf.write;

/** Brings up the window that already shows the document, on the event thread. */
class OpenedDocumentTask implements Runnable {
    private final String path;

    OpenedDocumentTask(WriteFrame frame, String path) {
        this.path = path;
    }

    public void run() {
        WindowManager.activate(path);
    }
}
