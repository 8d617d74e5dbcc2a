/*
 * Error carrying a parse message and an XmlContext2 source, which is null when omitted.
 */
package com.tf.write.text.xml;

class XmlParseError extends Error {

    private final XmlContext2 source;

    public XmlParseError(XmlContext2 source, String message) {
        super(message);
        this.source = source;
    }

    public XmlParseError(String message) {
        this(null, message);
    }
}
