package com.tf.write;

import javax.swing.InputMap;

/**
 * This interface describes the context of an action.
 */
public interface ActionContext {

    /**
     * Returns the current write panel.
     * 
     * @return the write panel.
     */
    public WritePanel getWritePanel();

    /**
     * Returns the ActionMap2.
     * 
     * @return the ActionMap2.
     */
    public ActionMap2 getActionMap();

    /**
     * Returns the current input map.
     * 
     * @return the current input map.
     */
    public InputMap getInputMap();
}
