/*
 * Default methods build a style's identity and inheritance on top of AttributeSet2. Ids and
 * display names fall back to the registered name, and the parent is read from and written to the
 * RESOLVER_KEY entry.
 */
package com.tf.write.text.xml;

import javax.swing.event.ChangeListener;

/**
 * A named attribute set registered in the document's styles. Its parent (the style it is based on)
 * supplies the values it does not hold itself.
 */
public interface Style extends AttributeSet2 {

    /** The name the style is registered under, with its kind prefix (e.g. "\Character\x"). */
    String getName();

    void addChangeListener(ChangeListener l);

    void removeChangeListener(ChangeListener l);

    /** Adds an entry, telling the listeners only if notify is set. */
    void addAttribute(Object key, Object value, boolean notify);

    /** Removes an entry, telling the listeners only if notify is set. */
    void removeAttribute(Object key, boolean notify);

    default String getQualifiedName() {
        return getName();
    }

    /** The w:styleId of the style, or its registered name. */
    default String getStyleId() {
        // Any stored value is turned into text with toString; only a missing id falls back to
        // getName.
        Object id = get(XmlAttrName.wStyleId);
        return id != null ? id.toString() : getName();
    }

    default String getId() {
        return getStyleId();
    }

    /** The display name (w:name), or the registered name. */
    default String getStyleName() {
        Object name = get(XML.Tag.NAME);
        // The display name is read under the NAME tag key rather than an attribute-name key, and
        // it also falls back to getName.
        return name != null ? name.toString() : getName();
    }

    default TokenList getParent() {
        // The cast assumes the parent entry is a TokenList; a missing entry gives null.
        return (TokenList) get(ElementProperties.RESOLVER_KEY);
    }

    default void setParent(Style parent) {
        // The cast sends the call to the PropertyTable overload instead of back into this method,
        // which would recurse without end.
        setParent((PropertyTable) parent);
    }

    default Object getBasedOn() {
        return getParent();
    }

    default void setBasedOn(Style parent) {
        setParent((PropertyTable) parent);
    }

    /** The value of a key, as the reader looks up the style a tag names. */
    default Object lookup(Object key) {
        return get(key);
    }

    default Object getStyle(Object key) {
        return get(key);
    }

    default void setTagValue(Object tag, String value) {
        putAttribute(tag, value);
    }

    default boolean matches(Style other) {
        return isSubsetOf(other);
    }

    /** Makes this style hold the entries of other, and nothing else. */
    default void copyFrom(Style other) {
        setAttributes(other);
    }
}
