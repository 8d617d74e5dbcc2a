/*
 * Builds context menus from arrays of action keys looked up in the host's drawing action map, and
 * computes where such a menu opens relative to its button. DrawingPopupFactory uses both methods
 * for its own key list.
 */
package com.tf.write.ui.control;

import com.tf.common.control.ContextPopupMenu;
import com.tf.write.WriteHost;

import java.awt.GraphicsConfiguration;
import java.awt.Point;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;

/** The menu of the shapes the drawing tool bar's shape button drops down. */
public class ShapeMenuFactory {
    private static final String[] SHAPES = {"LINE", "ARROW", "RECTANGLE", "OVAL", "TEXTBOX", "WORDART", "CLIPART", "PICTURE"};

    public static ContextPopupMenu create(WriteHost host) {
        return createMenu(host, SHAPES);
    }

    /** A menu of the drawing host's actions of these keys (the ones it has). */
    static ContextPopupMenu createMenu(WriteHost host, String[] keys) {
        ContextPopupMenu menu = new ContextPopupMenu();
        ActionMap actions = host.getDrawingHost().getDrawingActionMap();
        for (int i = 0; i < keys.length; i++) {
            // A null key marks a group boundary in the key arrays.
            if (keys[i] == null) {
                menu.addSeparator();
                continue;
            }
            Action a = actions.get(keys[i]);
            // Keys missing from the action map are skipped without notice, so a menu can have
            // fewer items than keys.
            if (a != null) menu.add(a);
        }
        return menu;
    }

    /** Below the button, or above it where the menu would leave the screen. */
    public static Point computeLocation(AbstractButton button, ContextPopupMenu menu) {
        GraphicsConfiguration gc = button.getGraphicsConfiguration();
        // Without a graphics configuration the screen bottom is unbounded, so the menu always
        // opens below the button.
        int screenBottom = gc == null ? Integer.MAX_VALUE : gc.getBounds().y + gc.getBounds().height;
        int height = menu.getPreferredSize().height;
        Point p = new Point(0, button.getHeight());
        // Example: a button at screen y 700 and 20 high, with a 200 high menu and the screen
        // bottom at 768, gives 920 > 768, so the menu opens 200 pixels above the button's top. A
        // button that is not showing keeps the position below, since getLocationOnScreen needs it
        // on screen.
        if (button.isShowing() && button.getLocationOnScreen().y + button.getHeight() + height > screenBottom) p.y = -height;
        return p;
    }
}
