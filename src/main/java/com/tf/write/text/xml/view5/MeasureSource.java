package com.tf.write.text.xml.view5;

/**
 * Provides the scaling factor.
 *
 */
public interface MeasureSource
{
    /**
     * Returns the scaling factor.
     * 
     * @param isDisplayScale whether the scaling factor for the display is requested
     */
    float getScaleFactor(boolean isDisplayScale);
}
