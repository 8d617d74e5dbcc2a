package com.tf.write.text.xml.event;

/**
 * Kinds of model events.
 */
public enum EditEventType {
    INSERT, REMOVE, CHANGE, READ, FORWARD, BACKWARD, REPAINT, REFRESH, BEGIN_GROUP, END_GROUP,
    BEGIN_BATCH, END_BATCH;

    /** An attribute edit is reported as a change of its range. */
    public static final EditEventType ATTRIBUTE_CHANGE = CHANGE;
    /** Removing elements together with their text is reported as a removal. */
    public static final EditEventType STRUCTURE_CHANGE = REMOVE;
}
