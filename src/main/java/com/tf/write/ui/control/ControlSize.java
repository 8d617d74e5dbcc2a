/*
 * A blank component that only reserves the given width and height in a layout, as a fixed spacer.
 */
package com.tf.write.ui.control;

import java.awt.Dimension;

import javax.swing.JComponent;

/** An empty view of a fixed size. */
public class ControlSize extends JComponent {
    public ControlSize(int width, int height) {
        setPreferredSize(new Dimension(width, height));
    }
}
