/*
 * Makes a field's begin character invisible in the line: the run width and each character's
 * advance are both zero, and painting draws nothing.
 */
package com.tf.write.text.xml.view5.view;

import com.tf.write.text.xml.Element;

import java.awt.Rectangle;

/**
 * The run of the begin character of a field: it takes no room in the line and shows nothing.
 */
public class FieldBeginView extends TextRunView2 {

    public FieldBeginView(ViewContext c, Element e) {
        super(c, e);
    }

    public float getWidth() {
        return 0;
    }

    protected float charAdvance(int offset) {
        return 0;
    }

    public void paint(Painter g, Rectangle shape) {
    }
}
