/*
 * Own entries sit in a LinkedHashMap, with the parent stored under RESOLVER_KEY as an ordinary
 * entry, so copying and enumerating include it. A missing key falls through to the parent, and a
 * run's character style is resolved against its paragraph's style. A null value is never stored:
 * putting null removes the key.
 */
package com.tf.write.text.xml;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;

/**
 * A mutable attribute set: its own entries in insertion order, and a parent (the RESOLVER_KEY
 * entry) that keys missing here resolve through.
 */
public class StyleAttributes implements AttributeSet2, TokenList, Serializable {

    public static final PropertyTable EMPTY = new EmptyAttributeSet();

    public static final Object TITLE_PAGE_KEY = SectionPropertyKeys.TITLE_PAGE;

    private final LinkedHashMap table = new LinkedHashMap();

    /** The run these are the attributes of (TextElement sets it): see get. */
    transient Element run;

    public StyleAttributes() {
    }

    public StyleAttributes(PropertyTable source) {
        appendFrom(source);
    }

    public static Enumeration getEmptyEnumeration() {
        return Collections.emptyEnumeration();
    }

    public static Object getFrameAttributes(PropertyTable a) {
        return ElementProperties.getFrameProps(a);
    }

    public static Object getFrameProps(PropertyTable a) {
        return ElementProperties.getFrameProps(a);
    }

    public static int getNumberValue(PropertyTable a) {
        return ElementProperties.getHeaderType(a);
    }

    public static int getLevelValue(PropertyTable a) {
        return ElementProperties.getHeaderType(a);
    }

    public int size() {
        return table.size();
    }

    public boolean containsKey(Object key) {
        return table.containsKey(key);
    }

    public boolean isSubsetOf(PropertyTable other) {
        return size() == other.size() && containsAll(other);
    }

    public boolean containsAll(PropertyTable other) {
        for (Enumeration e = other.keys(); e.hasMoreElements();) {
            Object k = e.nextElement();
            // Compares through get, so a value this set inherits can match other's own entry;
            // other must hold a value for each key it lists.
            if (!other.get(k).equals(get(k))) {
                return false;
            }
        }
        return true;
    }

    public PropertyTable copy() {
        // A shallow copy: own entries, the parent link included, are copied, and the values
        // themselves are shared.
        return new StyleAttributes(this);
    }

    public PropertyTable snapshot() {
        // Returns the direct parent stored under RESOLVER_KEY, or null.
        return (PropertyTable) table.get(ElementProperties.RESOLVER_KEY);
    }

    /**
     * A value of this set, else of its parent; a style's default flag (w:default) is its own, not its basedOn's.
     * A run in a character style takes what the style and its bases leave from its paragraph's style.
     */
    public Object get(Object key) {
        Object v = table.get(key);
        // The parent link and w:default are never inherited; every other missing key is looked up
        // further.
        if (v == null && key != ElementProperties.RESOLVER_KEY && key != XmlAttrName.wDefault) {
            PropertyTable parent = snapshot();
            // This path needs a run with a parent element, and this set's own parent must be a
            // character style.
            Object paragraphStyle = run != null && run.getParent() != null && isCharacterStyle(parent)
                    ? run.getParent().getAttributes().get(ElementProperties.RESOLVER_KEY) : null;
            if (paragraphStyle instanceof Style) {
                // Reads only the own entries of the character-style ancestors, then jumps to the
                // paragraph's style. Example: run, then char style A, then char style B, then
                // style D; a key missing from A and B comes from the paragraph style, not D.
                for (PropertyTable s = parent; isCharacterStyle(s); s = s.snapshot()) {
                    if ((v = ((StyleAttributes) s).table.get(key)) != null) {
                        return v;
                    }
                }
                parent = (PropertyTable) paragraphStyle;
            }
            if (parent != null) {
                v = parent.get(key);
            }
        }
        return v;
    }

    private static boolean isCharacterStyle(PropertyTable s) {
        // A set counts as a character style only when its own w:type entry is exactly character;
        // an inherited type is not consulted.
        return s instanceof StyleAttributes && "character".equals(((StyleAttributes) s).table.get(XmlAttrName.wType));
    }

    public Enumeration keys() {
        // Enumerates a copy of the own keys, parent link included, so the set may change during
        // enumeration.
        return Collections.enumeration(new ArrayList(table.keySet()));
    }

    public boolean put(Object key, Object value) {
        putAttribute(key, value);
        return true;
    }

    public void putAttribute(Object key, Object value) {
        if (value == null) {
            table.remove(key);
        } else {
            table.put(key, value);
        }
    }

    public void appendFrom(PropertyTable source) {
        for (Enumeration e = source.keys(); e.hasMoreElements();) {
            Object k = e.nextElement();
            // Only keys source lists are copied; a null value from source removes the key here.
            putAttribute(k, source.get(k));
        }
    }

    public void appendValue(Object key) {
        table.remove(key);
    }

    public void removeKeys(Enumeration keys) {
        while (keys.hasMoreElements()) {
            appendValue(keys.nextElement());
        }
    }

    public void setDefaults(PropertyTable other) {
        // Passing this set itself empties it, since every own value equals itself.
        if (other == this) {
            table.clear();
            return;
        }
        for (Enumeration e = other.keys(); e.hasMoreElements();) {
            Object k = e.nextElement();
            Object v = table.get(k);
            // Removes own entries whose value equals other's value for the same key. Example:
            // {a=1, b=2} against {a=1, b=3} leaves {b=2}.
            if (v != null && v.equals(other.get(k))) {
                appendValue(k);
            }
        }
    }

    public void setParent(PropertyTable parent) {
        if (parent == null) {
            appendValue(ElementProperties.RESOLVER_KEY);
        } else {
            putAttribute(ElementProperties.RESOLVER_KEY, parent);
        }
    }

    public boolean equals(Object obj) {
        return obj instanceof PropertyTable && isSubsetOf((PropertyTable) obj);
    }

    public int hashCode() {
        return table.hashCode();
    }

    public String toString() {
        return table.toString();
    }
}
