/*
 * Runnable that passes the panel and each of its two rulers to WritePanel.syncRulerPosition,
 * horizontal first, then has the panel update its scroll increments.
 */
package com.tf.write;

class PanelRefreshTask2 implements Runnable {
    
    /**
     * The target panel.
     */
    private final WritePanel panel;
   
    /**
     * Constructor.
     * @param panel Panel
     */
    PanelRefreshTask2(WritePanel panel) {
        this.panel = panel;
    }
    
    public void run() {
        WritePanel.syncRulerPosition(panel, WritePanel.getHorizontalRuler(panel));
        WritePanel.syncRulerPosition(panel, WritePanel.getVerticalRuler(panel));
        panel.updateScrollIncrements();
    }

}
