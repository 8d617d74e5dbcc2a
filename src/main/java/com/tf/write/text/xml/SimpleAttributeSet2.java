package com.tf.write.text.xml;

/**
 * The attribute set the XMLReader fills for the elements it builds.
 */
public class SimpleAttributeSet2 extends StyleAttributes {
}
