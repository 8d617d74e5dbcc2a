package com.tf.write.text.xml.view5;

import javax.swing.SwingConstants;

/**
 * This is a constants for the layout.
 */
public interface LayoutConstants extends SwingConstants
{    
    /**
     * Generic off and on values for layout modes.
     */
    public static final int MODE_OFF    = 0;
    public static final int MODE_ON	    = 1;
}
