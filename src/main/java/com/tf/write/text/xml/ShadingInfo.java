package com.tf.write.text.xml;

import java.awt.Color;

/**
 * The shading behind a run of characters: a pattern (index into ElementProperties.FILL_VALUES)
 * drawn in the foreground color over the background color.
 */
public class ShadingInfo {

    public int pattern;
    public Color foregroundColor;
    public Color backgroundColor;
}
