/*
 * Gathers the attribute keys used on the document's root element. Two are aliases of keys in
 * ElementProperties, and five are new ElementProperties objects made here. It also forwards
 * header-type lookups to ElementProperties and stores a section number under a named key.
 */
package com.tf.write.text.xml;

/**
 * The keys of the document's root element and of element structure.
 */
public final class AttrKeys {

    /**
     * NAME_KEY and STYLE_KEY are the same objects as ElementProperties.NAME_KEY and RESOLVER_KEY,
     * so either name finds the same entry.
     */
    public static final Object NAME_KEY = ElementProperties.NAME_KEY;
    public static final Object STYLE_KEY = ElementProperties.RESOLVER_KEY;
    /** The document settings (w:docPr) held by the root element. */
    public static final Object SETTINGS_KEY = new ElementProperties("settings");
    /** The document information (o:DocumentProperties) held by the root element. */
    public static final Object HIGHLIGHT_KEY = new ElementProperties("document information");
    /** The document's own properties held by the root element. */
    public static final Object FIT_TEXT_KEY = new ElementProperties("document properties");
    /** The default attributes held by the root element. */
    public static final Object DOCUMENT_ATTR_KEY = new ElementProperties("default attributes");
    /** Marks the attributes that are the document's defaults. */
    public static final Object DEFAULTS_KEY = new ElementProperties("defaults");

    /**
     * The private constructor prevents instances; the class holds only constants and static
     * helpers.
     */
    private AttrKeys() {
    }

    public static int getHeaderType(PropertyTable a) {
        return ElementProperties.getHeaderType(a);
    }

    public static int getLevelValue(PropertyTable a) {
        return ElementProperties.getHeaderType(a);
    }

    /** Numbers a section (wx:sect) of the document. */
    public static void setNumbering(AttributeSet2 a, int number) {
        a.putAttribute(ElementProperties.named("section number"), number);
    }
}
