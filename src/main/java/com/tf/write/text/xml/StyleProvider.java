package com.tf.write.text.xml;

/**
 * The styles a document's paragraphs and runs resolve through.
 */
public interface StyleProvider extends StyleSheet {
}
