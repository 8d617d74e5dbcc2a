package com.tf.write.ui.dlg;

/**
 * Holds three int values for a DropCapDialog; the owner is fixed at construction.
 */
public class PositionHolder {
    int first;
    int second;
    int third;
    private final DropCapDialog owner;
    
    public PositionHolder(DropCapDialog owner) {
        this.owner = owner;
    }
}
