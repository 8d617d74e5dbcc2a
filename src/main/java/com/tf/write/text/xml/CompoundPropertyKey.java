/*
 * A property key that also carries the array of its member keys, given at construction and
 * returned by getParts.
 */
package com.tf.write.text.xml;

/**
 * The key of a property that holds a group of values (borders, shading, list settings).
 */
public class CompoundPropertyKey extends ElementProperties implements ParagraphAttributeKey {

    private final Object[] parts;

    public CompoundPropertyKey(String name, Object[] parts) {
        super(name);
        // The array is kept by reference, not copied, so changes a caller makes to it show through
        // getParts.
        this.parts = parts;
    }

    /** The keys of the values in the group, or null. */
    public Object[] getParts() {
        return parts;
    }
}
