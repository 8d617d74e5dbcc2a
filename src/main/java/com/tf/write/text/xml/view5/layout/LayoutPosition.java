/*
 * Holds a location inside a BlockLayout2: a bounds rectangle, an index and the owning block, all
 * fixed at construction.
 */
package com.tf.write.text.xml.view5.layout;

import java.awt.Rectangle;

public class LayoutPosition
{    
    private final BlockLayout2 owner;
    
    final Rectangle bounds;
    final int index;
    
    LayoutPosition ( BlockLayout2 parent, Rectangle location, int idx )
    {
        owner = parent;
        bounds = location;
        index = idx;
    }
}
