/*
 * Adds no behaviour to StyleAttributes; its two constructors forward to the matching superclass
 * ones.
 */
package com.tf.write.text.xml;

/**
 * The document's own attribute sets (settings, properties, defaults).
 */
public class AttributeSetImpl extends StyleAttributes {

    public AttributeSetImpl() {
    }

    public AttributeSetImpl(PropertyTable source) {
        super(source);
    }
}
