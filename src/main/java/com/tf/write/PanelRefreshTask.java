/*
 * Runnable that refreshes the view controller of the held WritePanel's model, fetched through
 * WritePanel.getModel.
 */
package com.tf.write;


class PanelRefreshTask implements Runnable {

    private final WritePanel panel;

    PanelRefreshTask(WritePanel panel) {
        this.panel = panel;
    }

    /**
     * Refreshes the panel's editor controller.
     */
    public void run() {
        WritePanel.getModel(panel).getViewController().refresh();
    }

}
