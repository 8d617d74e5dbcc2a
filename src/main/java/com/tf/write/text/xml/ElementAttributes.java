/*
 * Gives four names to one lookup: every default method here calls the container's get with the key
 * or name unchanged.
 */
package com.tf.write.text.xml;

/**
 * The attributes of an element as read by the views and dialogs.
 */
public interface ElementAttributes extends PropertyContainer {

    default Object getAttribute(Object key) {
        return get(key);
    }

    default Object getAttributeValue(String name) {
        return get(name);
    }

    default Object getProperty(Object key) {
        return get(key);
    }

    /** Whether the key has a value here or in a parent. */
    default boolean hasAttribute(Object key) {
        // A key stored with a null value counts as absent.
        return get(key) != null;
    }
}
