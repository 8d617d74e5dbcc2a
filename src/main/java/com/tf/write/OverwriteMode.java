package com.tf.write;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

/**
 * Process-wide insert/overwrite flag shared by all editors, with its change listeners.
 */
public class OverwriteMode {
    private static boolean overwriteMode;
    private static Vector listeners;

    public static final String OVERWRITE_MODE = "overwrite-mode";

    public static final boolean OVERWRITE_ON = true;

    public static final boolean OVERWRITE_OFF = false;

    static {
        overwriteMode = OVERWRITE_OFF;
        // The listener list is made lazily on first add or remove.
        listeners = null;
    }

    /**
     * Add a PropertyChangeListener to the listener list. The listener is registered for all
     * properties.
     * 
     * @param listener The PropertyChangeListener to be added
     */
    public static synchronized void addListener(PropertyChangeListener listener) {
        getListeners().add(listener);
    }

    public static synchronized boolean isOverwriteMode() {
        return overwriteMode;
    }

    public static synchronized void toggleOverwriteMode(Object source) {
        boolean oldValue = overwriteMode;
        overwriteMode = !overwriteMode;
        // Old and new values always differ, so the event is never dropped as unchanged.
        fireChange(new PropertyChangeEvent(source, OverwriteMode.OVERWRITE_MODE,
                new Boolean(oldValue), new Boolean(overwriteMode)));
    }

    public static synchronized void fireChange(PropertyChangeEvent event) {
        if (listeners != null) {
            // Iterates a snapshot so a listener may add or remove listeners during the callback.
            Object targets[] = listeners.toArray();
            for (int i = 0; i < targets.length; i++) {
                ((PropertyChangeListener) targets[i]).propertyChange(event);
            }
        }
    }

    /**
     * Remove a PropertyChangeListener from the listener list. This removes a PropertyChangeListener
     * that was registered for all properties.
     * 
     * @param listener The PropertyChangeListener to be removed
     */
    public static synchronized void removeListener(PropertyChangeListener listener) {
        getListeners().remove(listener);
    }

    private static synchronized Vector getListeners() {
        if (listeners == null) {
            listeners = new Vector();
        }
        return listeners;
    }

}
