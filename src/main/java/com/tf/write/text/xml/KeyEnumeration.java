package com.tf.write.text.xml;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Enumerates the keys of an array of alternating keys and values.
 */
class KeyEnumeration implements Enumeration {

    private final Object[] values;
    private int index;

    KeyEnumeration(Object pool, Object[] values) {
        this.values = values;
    }

    public boolean hasMoreElements() {
        return index < values.length;
    }

    public Object nextElement() {
        if (index >= values.length) {
            throw new NoSuchElementException();
        }
        Object key = values[index];
        index += 2;
        return key;
    }
}
