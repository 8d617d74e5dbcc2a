/*
 * Returns one prebuilt BlockLayout for every request, ignoring the style id and isFirst.
 */
package com.tf.write.text.xml.view5.layout;

class SingleLayoutFactory extends LayoutFactory
{
    private BlockLayout layout = null;

    SingleLayoutFactory ( BlockLayout blk )
    {
        layout = blk;
    }

    public BlockLayout getLayout ( String styleID, boolean isFirst )
    {
        return layout;
    }
}
