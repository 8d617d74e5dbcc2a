/*
 * Runnable whose run refreshes the view controller of the held WritePanel's model, looked up at
 * run time.
 */
package com.tf.write;


class PanelUpdateTask implements Runnable {

    private final WritePanel panel;

    PanelUpdateTask(WritePanel panel) {
        this.panel = panel;
    }

    /**
     * Runs the controller refresh.
     */
    public void run() {
        WritePanel.getModel(panel).getViewController().refresh();
    }

}
