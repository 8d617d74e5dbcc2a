/*
 * Constant keys for a style's type and run languages; the private constructor keeps the class from
 * being instantiated.
 */
package com.tf.write.text.xml;

/**
 * Keys of style and run language properties.
 */
public final class StyleKeys {

    /** The w:type of a style: "paragraph", "character", "table" or "list". */
    public static final Object TYPE = XmlAttrName.wType;
    public static final Object EAST_ASIAN_LANGUAGE = new ElementProperties("lang fareast");
    public static final Object COMPLEX_SCRIPT_LANGUAGE = new ElementProperties("lang bidi");

    private StyleKeys() {
    }
}
