/*
 * Adds one default method to Style, getDefinition, which returns the implementing object.
 */
package com.tf.write.text.xml;

/**
 * A style as the apply-style action handles it: its definition is the style itself.
 */
public interface WordStyleWrapper extends Style {

    default Style getDefinition() {
        return this;
    }
}
