/*
 * Builds the drawing menu from a fixed list of drawing action keys and finds where it opens below
 * or above its button, handing both steps to ShapeMenuFactory.
 */
package com.tf.write.ui.control;

import com.tf.common.control.ContextPopupMenu;
import com.tf.write.WriteHost;

import java.awt.Point;

import javax.swing.AbstractButton;

/** The drawing menu (order, nudge, align, rotate and flip) of the drawing tool bar's draw button. */
public class DrawingPopupFactory {
    /**
     * Each null becomes a separator, so the menu shows four groups: order, nudge, align, and
     * rotate or flip. Keys without an action in the host are left out.
     */
    private static final String[] ITEMS = {"BRINGTOFRONT", "SENDTOBACK", "BRINGFORWARD", "SENDBACKWARD", null,
        "NUDGEUP", "NUDGEDOWN", "NUDGELEFT", "NUDGERIGHT", null, "ALIGNLEFT", "ALIGNCENTER", "ALIGNRIGHT",
        "ALIGNTOP", "ALIGNMIDDLE", "ALIGNBOTTOM", null, "ROTATELEFT90", "ROTATERIGHT90", "FLIPHORIZONTAL", "FLIPVERTICAL"};

    public static ContextPopupMenu create(WriteHost host) {
        return ShapeMenuFactory.createMenu(host, ITEMS);
    }

    public static Point computeLocation(AbstractButton button, ContextPopupMenu menu) {
        return ShapeMenuFactory.computeLocation(button, menu);
    }
}
