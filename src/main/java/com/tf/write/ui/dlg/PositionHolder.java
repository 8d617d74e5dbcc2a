package com.tf.write.ui.dlg;

/**
 * Holds the measured font size, line spacing and baseline position of a drop cap for a
 * DropCapDialog; the owner is fixed at construction.
 */
public class PositionHolder {
    int fontSize;
    int lineSpacing;
    int position;
    private final DropCapDialog owner;
    
    public PositionHolder(DropCapDialog owner) {
        this.owner = owner;
    }
}
