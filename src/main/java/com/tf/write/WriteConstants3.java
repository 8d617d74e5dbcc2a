package com.tf.write;

/**
 * The fields are not final, so any code can change these shared values.
 */
public class WriteConstants3 {
    /**
     * 존재하지 않는 Object index
     */    
    public static int noIndex = -1;
    
    /**
     * Default (position) index for object.
     */
    public static int defaultIndex = 0;
}
