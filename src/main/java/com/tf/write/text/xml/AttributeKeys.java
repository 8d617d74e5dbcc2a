/*
 * Re-exports two XmlAttrName constants, so both names refer to the same objects.
 */
package com.tf.write.text.xml;

/**
 * The XML attribute names tag handlers read most.
 */
public final class AttributeKeys {

    public static final XmlAttrName wVal = XmlAttrName.wVal;
    public static final XmlAttrName wxVal = XmlAttrName.wxVal;

    private AttributeKeys() {
    }
}
