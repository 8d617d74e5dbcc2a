package com.tf.write.text.xml;

import java.util.Enumeration;

/**
 * An attribute set that delegates to another one and falls back to
 * a property table when the delegate has no value for a key.
 */
public class DelegatingAttributes implements AttributeSet2 {
    /**
     * Both fields are public and may be null; the setters, counts and name lookups use the
     * delegate alone.
     */
    public PropertyTable fallbackAttributes;
    public AttributeSet2 delegate;

    private final DocumentEditor context;

    /**
     * Creates a new DelegatingAttributes object.
     *
     * @param context the editor context
     */
    public DelegatingAttributes(DocumentEditor context) {
        this.context = context;
    }

    /**
     * All writes go to the delegate; the fallback table is never changed through this object.
     */
    public void setAttribute(Object key, Object value) {
        delegate.setAttribute(key, value);
    }

    public void addAttributes(PropertyTable attrs) {
        delegate.addAttributes(attrs);
    }

    public void removeAttribute(Object key) {
        delegate.removeAttribute(key);
    }

    public void removeAttributes(PropertyTable attrs) {
        delegate.removeAttributes(attrs);
    }

    public void removeAttributes(Enumeration names) {
        delegate.removeAttributes(names);
    }

    public void setAttributes(PropertyTable attrs) {
        delegate.setAttributes(attrs);
    }

    public boolean containsAttribute(Object name, Object value) {
        return delegate.containsAttribute(name, value);
    }

    public boolean containsAll(PropertyTable attrs) {
        return delegate.containsAll(attrs);
    }

    public PropertyTable getAttributes() {
        return delegate.getAttributes();
    }

    /**
     * Returns a copy with copied fallback attributes and a new delegate
     * wrapping this one's delegate.
     *
     * @return the copy
     */
    public DelegatingAttributes copyAttributes() {
        DelegatingAttributes copy = new DelegatingAttributes(context);
        // A null fallbackAttributes stays null in the copy, as getAttribute allows it to be null.
        copy.fallbackAttributes = (fallbackAttributes != null) ? fallbackAttributes.copy() : null;
        // The new delegate wraps the old one instead of copying it, so the copy still sees later
        // changes to the original delegate.
        copy.delegate = new StyleAttributes(delegate);

        return copy;
    }

    /**
     * Returns the delegate's value for key, or the fallback value if the
     * delegate has none.
     *
     * @param key the attribute key
     *
     * @return the value, or null
     */
    public Object getAttribute(Object key) {
        Object value = delegate.getAttribute(key);

        // The fallback is used only when the delegate returns null, so a value in the delegate
        // always takes precedence.
        if (value == null) {
            PropertyTable fallback = (fallbackAttributes != null)
                ? fallbackAttributes : null;

            if (fallback != null) {
                value = fallback.get(key);
            }
        }

        return value;
    }

    /**
     * The fallback keys are left out of the count and the names, even though getAttribute can
     * return them.
     */
    public int getCount() {
        return delegate.getCount();
    }

    public Enumeration getAttributeNames() {
        return delegate.getAttributeNames();
    }

    public PropertyTable getLocalAttributes() {
        return delegate.getLocalAttributes();
    }

    public boolean isDefinedAttribute(Object attr) {
        return delegate.isDefinedAttribute(attr);
    }

    public boolean isSubsetOf(PropertyTable attr) {
        return delegate.isSubsetOf(attr);
    }

    // The set operations read through getAttribute and write to the delegate like the methods above.

    public Object get(Object key) {
        return getAttribute(key);
    }

    public Enumeration keys() {
        return getAttributeNames();
    }

    public int size() {
        return getCount();
    }

    public boolean containsKey(Object key) {
        return isDefinedAttribute(key);
    }

    public PropertyTable copy() {
        return copyAttributes();
    }

    public PropertyTable snapshot() {
        return delegate.snapshot();
    }

    public boolean put(Object key, Object value) {
        return delegate.put(key, value);
    }

    public void putAttribute(Object key, Object value) {
        delegate.putAttribute(key, value);
    }

    public void appendFrom(PropertyTable source) {
        delegate.appendFrom(source);
    }

    public void appendValue(Object key) {
        delegate.appendValue(key);
    }

    public void removeKeys(Enumeration keys) {
        delegate.removeKeys(keys);
    }

    public void setParent(PropertyTable parent) {
        delegate.setParent(parent);
    }

    public void setDefaults(PropertyTable attrs) {
        delegate.setDefaults(attrs);
    }
}
