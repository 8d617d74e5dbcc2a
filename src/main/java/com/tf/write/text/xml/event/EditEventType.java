/*
 * Ten kinds. The static fields are aliases of existing constants, not new values, so FORWARD ==
 * INSERT and a switch over them sees only the ten.
 */
package com.tf.write.text.xml.event;

/**
 * Kinds of model events.
 */
public enum EditEventType {
    INSERT, REMOVE, CHANGE, READ, REPAINT, REFRESH, BEGIN_GROUP, END_GROUP,
    BEGIN_BATCH, END_BATCH;

    /** The format info takes an insertion forward and a removal backward (FormatInfo.dispatchToChild). */
    public static final EditEventType FORWARD = INSERT, BACKWARD = REMOVE;

    /** An attribute edit is reported as a change of its range. */
    public static final EditEventType ATTRIBUTE_CHANGE = CHANGE;
    /** Removing elements together with their text is reported as a removal. */
    public static final EditEventType STRUCTURE_CHANGE = REMOVE;
}
