/*
 * The source goes to ChangeEvent, and both values are stored unchanged with no check, so either is
 * null whenever the sender passes null.
 */
package com.tf.write.text.xml.event;

import javax.swing.event.ChangeEvent;

/**
 * A change of the attributes of its source, with the attributes before and after.
 */
public class AttributeChangeEvent extends ChangeEvent {
    private final Object oldValue;
    private final Object newValue;

    public AttributeChangeEvent(Object source, Object oldValue, Object newValue) {
        super(source);
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public Object getOldValue() {
        return oldValue;
    }

    public Object getNewValue() {
        return newValue;
    }
}
