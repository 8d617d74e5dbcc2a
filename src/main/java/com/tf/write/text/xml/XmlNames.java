/*
 * Builds two lookup maps once, when the class loads, keying every known tag and attribute name by
 * its string form. Both lookups are then a single hash read, with no parsing of prefixes.
 */
package com.tf.write.text.xml;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the tag and attribute name constants by the qualified names read from XML.
 */
public final class XmlNames {

    private static final Map<String, XML.Tag> TAGS = new HashMap<>();
    private static final Map<String, XmlAttrName> ATTRIBUTES = new HashMap<>();

    static {
        for (XML.Tag t : XML.Tag.ALL_TAGS) {
            // putIfAbsent keeps the first constant when two constants share the same string.
            TAGS.putIfAbsent(t.toString(), t);
        }
        for (XmlAttrName n : XmlAttrName.ALL_NAMES) {
            ATTRIBUTES.putIfAbsent(n.toString(), n);
        }
    }

    private XmlNames() {
    }

    /** The tag of a qualified name (e.g. "w:p"), or null for a tag the model does not know. */
    public static XML.Tag getTag(String qname) {
        return TAGS.get(qname);
    }

    /** The attribute name of a qualified name (e.g. "w:val"), or null. */
    public static XmlAttrName getAttributeName(String qname) {
        return ATTRIBUTES.get(qname);
    }
}
