/*
 * Base for measuring a position along one axis of a layout; getSize reports that layout's end.
 */
package com.tf.write.text.xml.view5.format;

import com.tf.write.text.xml.view5.layout.Layout;

abstract class AxisMeasure{
    protected Layout layout = null;

    AxisMeasure(Layout layout) {
        this.layout = layout;
    }

    protected abstract int measure(int pos);

    protected int getSize(){
        return layout.getEnd();
    }
}
