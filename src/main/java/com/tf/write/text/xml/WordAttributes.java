/*
 * Holds only an alias constant for XmlAttrName.wVal; the private constructor prevents instances.
 */
package com.tf.write.text.xml;

/**
 * The WordML value attribute name.
 */
public final class WordAttributes {

    public static final XmlAttrName wVal = XmlAttrName.wVal;

    private WordAttributes() {
    }
}
