package com.tf.write.text.xml;

import java.awt.event.KeyEvent;

import javax.swing.InputMap;
import javax.swing.KeyStroke;

/**
 * Extends InputMap to merge the KeyStrokes of a KeyBindings owner
 * with the local KeyStrokes.
 */
class MergedInputMap extends InputMap {
    /**
     * A placeholder that is returned from get() for typed keys that have
     * no binding while the owner has an action.
     */
    static final Object PLACEHOLDER = new Object();

    private KeyBindings owner;

    /**
     * Create a new MergedInputMap based on the given KeyBindings.  The
     * keystrokes are dynamically merged from the owner.
     *
     * @param owner The owner of this map.
     */
    MergedInputMap(KeyBindings owner) {
        super();
        this.owner = owner;
    }

    /**
     * Returns all KeyStrokes
     *
     * @return An array of KeyStrokes.
     */
    public KeyStroke[] keys() {
        KeyStroke[] localStrokes = super.keys();
        // The owner's strokes are read on each call and never cached, so later changes to the
        // owner show up.
        KeyStroke[] beanStrokes = owner.getKeyStrokes();

        int localLength = (localStrokes == null ? 0 : localStrokes.length);
        int beanLength = (beanStrokes == null ? 0 : beanStrokes.length);
        // When one side is empty, the other array is returned as is, and it may be null.
        if (localLength == 0) {
            return beanStrokes;
        } else if (beanLength == 0) {
            return localStrokes;
        } else {
            // Local strokes come first, then the owner's; a stroke bound in both places appears
            // twice.
            KeyStroke[] strokes = new KeyStroke[localLength + beanLength];
            System.arraycopy(localStrokes, 0, strokes, 0, localLength);
            System.arraycopy(
                beanStrokes,
                0,
                strokes,
                localLength,
                beanLength);
            return strokes;
        }
    }

    /**
     * Returns the number of bindings in this InputMap.
     * @see InputMap#size
     *
     * @return The number of bindings.
     */
    public int size() {
        // The count is a plain sum, so a stroke bound both locally and by the owner is counted
        // twice.
        KeyStroke[] beanStrokes = owner.getKeyStrokes();
        int beanLength = (beanStrokes == null ? 0 : beanStrokes.length);

        int localLength = super.size();
        return localLength + beanLength;
    }

    /**
     * Return the binding that will be activated if <code>keyStroke</code>
     * is received.
     *
     * @param keyStroke The KeyStroke
     * @return The binding
     */
    public Object get(KeyStroke keyStroke) {
        // try the owner's binding first
        Object retValue = owner.actionFor(keyStroke);
        if (retValue == null) {
            // fall back to the local binding
            retValue = super.get(keyStroke);
            // A typed character with no binding still resolves to PLACEHOLDER while the owner has
            // a default action, so the key is not passed on.
            if (retValue == null
                && keyStroke.getKeyChar() != KeyEvent.CHAR_UNDEFINED
                && owner.getAction() != null) {
                retValue = PLACEHOLDER;
            }
        }
        return retValue;
    }
}
