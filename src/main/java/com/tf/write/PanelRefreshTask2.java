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
        // Both rulers are set again before the scroll increments are recomputed.
        WritePanel.setRuler(panel, WritePanel.getHorizontalRuler(panel));
        WritePanel.setRuler(panel, WritePanel.getVerticalRuler(panel));
        panel.updateScrollIncrements();
    }

}
