/*
 * Makes a reference field's end character invisible in the line: the run width and every character
 * advance are zero, and painting draws nothing.
 */
package com.tf.write.text.xml.view5.view;

import com.tf.write.text.xml.Element;

import java.awt.Rectangle;

/**
 * The run of the end character of a reference field: it takes no room in the line and shows nothing.
 */
public class RefFieldEndView extends TextRunView2 {

    public RefFieldEndView(ViewContext c, Element e) {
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
