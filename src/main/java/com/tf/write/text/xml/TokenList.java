package com.tf.write.text.xml;

/**
 * An attribute list as a tag's attributes and a style's parent are handed on.
 */
public interface TokenList extends AttributeSet2 {
}
