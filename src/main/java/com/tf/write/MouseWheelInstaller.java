package com.tf.write;

/**
 * Installs the wheel zoom/scroll listener on a write panel.
 */
public class MouseWheelInstaller {

    /**
     * Each call adds another listener; installing twice handles every wheel event twice.
     */
    public static void install(WritePanel targetPanel) {
        targetPanel.addMouseWheelListener(new WheelZoomScrollListener(targetPanel));
    } //end install(Component)
}//end MouseWheelInstaller
