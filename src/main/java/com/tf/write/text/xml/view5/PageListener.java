package com.tf.write.text.xml.view5;

/**
 * Defines a listener that is given a page index.
 */
public interface PageListener
{    
    /**
     * Called with a page index.
     */
    public void onIndex(int index);
}
