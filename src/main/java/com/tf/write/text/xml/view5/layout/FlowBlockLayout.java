/*
 * A BlockLayout2 that answers true to isSpecial and whose copy() stays a FlowBlockLayout while
 * carrying the same state through copyInto.
 */
package com.tf.write.text.xml.view5.layout;

import com.tf.write.text.xml.view5.SectionFormat;

public class FlowBlockLayout extends BlockLayout2 {

    public FlowBlockLayout(SectionFormat context, int index, boolean wrapFlag) {
        super(context, index, wrapFlag);
    }

    public BlockLayout2 copy() {
        return copyInto(new FlowBlockLayout(layoutContext, index, wrapped));
    }

    public boolean isSpecial() {
        return true;
    }

}
