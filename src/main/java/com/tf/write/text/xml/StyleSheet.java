/*
 * Style lookup for a document by name or by heading level, plus an enumeration of the registered
 * names.
 */
package com.tf.write.text.xml;

/**
 * The styles of a document as looked up by name or heading level.
 */
public interface StyleSheet {

    Style getStyle(String name);

    /** The names the styles are registered under. */
    java.util.Enumeration getStyleNames();

    /** The style of the given heading level (1 to 9), or null. */
    Style getStyle(int headingLevel);
}
