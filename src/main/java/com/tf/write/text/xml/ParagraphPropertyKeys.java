/*
 * A constant holder that cannot be instantiated; both fields hold the same key objects as the
 * ElementProperties indent keys.
 */
package com.tf.write.text.xml;

/**
 * The paragraph indent keys under the names text properties use.
 */
public final class ParagraphPropertyKeys {

    public static final Object LEFT_INDENT = ElementProperties.LEFT_INDENT_KEY;
    public static final Object RIGHT_INDENT = ElementProperties.RIGHT_INDENT_KEY;

    private ParagraphPropertyKeys() {
    }
}
