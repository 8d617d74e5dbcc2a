/*
 * Extends the Swing action map so actions can be stored and fetched under int keys, each boxed
 * into an Integer key.
 */
package com.tf.write;

import javax.swing.Action;
import javax.swing.ActionMap;

public class ActionMap2 extends ActionMap {
    
    /**
     * @see javax.swing.ActionMap#get(Object)
     */
    public Action getAction(int key) {
        return get(new Integer(key));
    }
    
    /**
     * putAction
     */
    public void putAction(int key, Action action) {
        put(new Integer(key), action);
    }
}
