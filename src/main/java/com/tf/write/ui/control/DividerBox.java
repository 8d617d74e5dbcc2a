/*
 * Paints a raised 3D rectangle in the panel background colour over whatever area its layout gives
 * it, and asks for 16 by 6 pixels.
 */
package com.tf.write.ui.control;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.UIManager;

/** The small raised box above the vertical scroll bar, the handle that splits the window. */
public class DividerBox extends JComponent {
    public Dimension getPreferredSize() {
        return new Dimension(16, 6);
    }

    protected void paintComponent(Graphics g) {
        g.setColor(UIManager.getColor("Panel.background"));
        g.fill3DRect(0, 0, getWidth(), getHeight(), true);
    }
}
