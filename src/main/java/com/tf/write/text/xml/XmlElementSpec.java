/*
 * Adds no behaviour of its own: both constructors pass their arguments to ElementSpec, one for a
 * bare spec and one with a slice of characters.
 */
package com.tf.write.text.xml;

/**
 * An element spec the XMLReader buffers while parsing and hands to the document in one batch.
 */
public class XmlElementSpec extends ElementSpec {

    public XmlElementSpec(AttributeSet2 a, short type) {
        super(a, type);
    }

    public XmlElementSpec(AttributeSet2 a, short type, char[] data, int offset, int length) {
        super(a, type, data, offset, length);
    }
}
