package com.tf.write;

import java.awt.Rectangle;

import javax.swing.JPanel;

/**
 * Base panel for objects shown in a multi panel.
 */
public class MemoBase extends JPanel {
    
    public MemoBase() {
        // false turns off double buffering for this panel.
        super(false);
        setName("MuliPanelInObject");
    }
    
    /**
     * Get text of title.
     * Default value is null.
     * @return : text of title, If there is nothing, then please return null
     */
    public String getTitle() {
        // Subclasses override this; the base panel has no title.
        return null;
    }
    
    /**
     * Return bounds of view.
     * Default value is null.
     */    
    public Rectangle getHighlightArea() {
        return null;
    }
}
