/*
 * Supplies the BlockLayout to use for a given style id and first flag.
 */
package com.tf.write.text.xml.view5.layout;

public abstract class LayoutFactory
{
    public abstract BlockLayout getLayout ( String styleID, boolean isFirst );
}
