/*
 * Walks a container tree depth first and returns the first component whose name equals the given
 * key, or, for an unnamed button, whose action command equals it; find is a second entry point to
 * the same search.
 */
package com.tf.write;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;

/**
 * Finds an item of a tool bar (or any container) by its name, which is its command key; a button
 * without a name (the table grid drop-down) is found by its action command.
 */
public class ComponentFinder {
    public static Component findComponent(Container parent, String name) {
        if (parent == null) return null;
        for (Component c : parent.getComponents()) {
            // && binds before ||, so a named component matches only by its name; name must not be
            // null, since name.equals runs first.
            if (name.equals(c.getName()) || c.getName() == null && c instanceof AbstractButton
                    && name.equals(((AbstractButton) c).getActionCommand())) return c;
            if (c instanceof Container) {
                // A component is tested before its children, so a match higher in the tree wins
                // over one nested inside it.
                Component found = findComponent((Container) c, name);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static Component find(Container parent, String name) {
        return findComponent(parent, name);
    }
}
