/*
 * Holds a style's properties in the inherited StyleAttributes table and notifies registered
 * ChangeListeners when they change through putAttribute or appendValue. addAttribute and
 * removeAttribute take a notify flag, so callers can change a key without firing events. Equality
 * and hashing are by identity, so a style keeps its place in hash-based collections while its
 * content changes.
 */
package com.tf.write.text.xml;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * A style of a DocumentStyles: its name is held under NAME_KEY and its parent under RESOLVER_KEY.
 * Every change is told to the change listeners.
 */
public class NamedStyle extends StyleAttributes implements WordStyleWrapper, StyleDefinition, StyleDescription {

    private final DocumentStyles styles;
    /**
     * Listeners are stored by type, and only ChangeListener entries are added or read.
     */
    private final EventListenerList listeners = new EventListenerList();

    public NamedStyle(DocumentStyles styles) {
        this(styles, null, null);
    }

    public NamedStyle(DocumentStyles styles, Style parent) {
        this(styles, null, parent);
    }

    /**
     * Name and parent go in through super.putAttribute, so constructing a style never fires change
     * events; a null name or parent leaves that key absent.
     */
    public NamedStyle(DocumentStyles styles, String name, Style parent) {
        this.styles = styles;
        if (name != null) {
            super.putAttribute(ElementProperties.NAME_KEY, name);
        }
        if (parent != null) {
            super.putAttribute(ElementProperties.RESOLVER_KEY, parent);
        }
    }

    public String getName() {
        Object name = get(ElementProperties.NAME_KEY);
        return name != null ? name.toString() : null;
    }

    /**
     * The copy shares the DocumentStyles, starts with an empty listener list and gets its contents
     * from appendFrom.
     */
    public PropertyTable copy() {
        NamedStyle copy = new NamedStyle(styles);
        copy.appendFrom(this);
        return copy;
    }

    public void putAttribute(Object key, Object value) {
        addAttribute(key, value, true);
    }

    public void addAttribute(Object key, Object value, boolean notify) {
        super.putAttribute(key, value);
        if (notify) {
            fireStateChanged();
        }
    }

    /**
     * Goes through removeAttribute with notify on, which in turn calls the inherited appendValue
     * with the key.
     */
    public void appendValue(Object key) {
        removeAttribute(key, true);
    }

    public void removeAttribute(Object key, boolean notify) {
        super.appendValue(key);
        if (notify) {
            fireStateChanged();
        }
    }

    public void addChangeListener(ChangeListener l) {
        listeners.add(ChangeListener.class, l);
    }

    public void removeChangeListener(ChangeListener l) {
        listeners.remove(ChangeListener.class, l);
    }

    public ChangeListener[] getChangeListeners() {
        return listeners.getListeners(ChangeListener.class);
    }

    /**
     * Listeners run last-added first and all receive the same ChangeEvent; no event is built when
     * none are registered.
     */
    protected void fireStateChanged() {
        ChangeListener[] ls = getChangeListeners();
        if (ls.length > 0) {
            ChangeEvent e = new ChangeEvent(this);
            for (int i = ls.length - 1; i >= 0; i--) {
                ls[i].stateChanged(e);
            }
        }
    }

    /** A style is itself only: its content changes while it stays the same style. */
    public boolean equals(Object obj) {
        return obj == this;
    }

    public int hashCode() {
        return System.identityHashCode(this);
    }

    public String toString() {
        return "NamedStyle:" + getName();
    }
}
