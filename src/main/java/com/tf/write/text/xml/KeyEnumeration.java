/*
 * Walks an array of key-value pairs and returns only the keys, stepping two slots at a time.
 */
package com.tf.write.text.xml;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
   Enumerates the first object of each pair in an object array
*/
class KeyEnumeration implements Enumeration {
    /**
     * Elements hold key-value pairs side by side, so keys sit at even indexes.
     */
    KeyEnumeration(DocumentStyles ds, Object[] elements) {
        this.owner = ds;
        this.elements = elements;
        index = 0;
    }

    public boolean hasMoreElements() {
        // Once the last key is returned, index points past the end, so this turns false.
        return index < elements.length;
    }

    public Object nextElement() {
        if (index < elements.length) {
            Object key = elements[index];
            // Steps over the value to the next key; for six elements the keys are at 0, 2 and 4.
            index += 2;
            return key;
        } else {
            throw new NoSuchElementException();
        }
    }
    
    private final DocumentStyles owner;
    Object[] elements;
    int index;
}
