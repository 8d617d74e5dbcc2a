package com.tf.write.text.xml;

/**
 * A style as a paragraph's resolver holds it.
 */
public interface StyleDefinition extends Style {
}
