package com.tf.write.text.xml;

/**
 * This class provides no action. It is only a placeholder.
 */
public class FixedAction extends ActionBase4 {
    /** Default constructor. */
    public FixedAction( String name ) {
        super( name, null, null );
        // Fixed: the action stops at its first insertion.
        stopOnInsert = true;
    }
}
