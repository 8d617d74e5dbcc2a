/*
 * Declares a mutable attribute set on PropertyTable with six abstract operations: putAttribute,
 * appendFrom, appendValue, removeKeys, setParent and setDefaults. Most default methods are
 * alternate names that forward to one of these or to PropertyTable's get, containsKey, keys and
 * size, so an implementation supplies only the six.
 */
package com.tf.write.text.xml;

import java.util.Enumeration;

/**
 * A collection of attributes for an element in the document.
 *
 */
public interface AttributeSet2 extends PropertyTable {

    /**
     * Add a new entry.
     */

    void putAttribute( Object key, Object value );

    /**
     * Append some attributes.
     */
    void appendFrom( PropertyTable source );

    /**
     * Remove the entry of a key.
     */
    void appendValue( Object value );

    /**
     * Remove keys.
     */
    void removeKeys( Enumeration keys );

    /**
     * setStyle forwards here, so a style is stored as the parent table.
     */
    void setParent(PropertyTable parent);

    /**
     * Removes the entries whose values equal those in the given table; the set itself empties it.
     */
    void setDefaults(PropertyTable properties);

    default void addAttribute( Object key, Object value ) {
        putAttribute( key, value );
    }

    default void setAttribute( Object key, Object value ) {
        putAttribute( key, value );
    }

    default void setProperty( Object key, Object value ) {
        putAttribute( key, value );
    }

    default void setValue( Object key, Object value ) {
        putAttribute( key, value );
    }

    default void putValue( Object key, Object value ) {
        putAttribute( key, value );
    }

    default boolean hasProperty( Object key ) {
        return containsKey( key );
    }

    /**
     * Removal by key passes the key itself to appendValue; removeAttribute and remove do the same.
     */
    default void removeProperty( Object key ) {
        appendValue( key );
    }

    default void addAttributes( PropertyTable attrs ) {
        appendFrom( attrs );
    }

    default void addAll( PropertyTable attrs ) {
        appendFrom( attrs );
    }

    /** Replaces all entries by those of attrs. */
    default void setAttributes( PropertyTable attrs ) {
        // Runs setDefaults on the set itself before appending attrs; swapping the calls would run
        // that pass over the new entries too.
        setDefaults( this );
        appendFrom( attrs );
    }

    default void setProperties( PropertyTable attrs ) {
        setAttributes( attrs );
    }

    default void removeAttribute( Object key ) {
        appendValue( key );
    }

    default void remove( Object key ) {
        appendValue( key );
    }

    default void removeAttributes( Enumeration keys ) {
        removeKeys( keys );
    }

    /**
     * Unlike the Enumeration overload, this goes to setDefaults with the given table.
     */
    default void removeAttributes( PropertyTable attrs ) {
        setDefaults( attrs );
    }

    default void removeAll( PropertyTable attrs ) {
        setDefaults( attrs );
    }

    /**
     * value must not be null, since equals is called on it.
     */
    default boolean containsAttribute( Object key, Object value ) {
        return value.equals( get( key ) );
    }

    default Enumeration getAttributeNames() {
        return keys();
    }

    default int getCount() {
        return size();
    }

    default boolean isDefinedAttribute( Object key ) {
        return containsKey( key );
    }

    /**
     * Returns this set, not a copy, so changes through the result change the set; copyAttributes
     * builds a new StyleAttributes instead.
     */
    default PropertyTable getAttributes() {
        return this;
    }

    default PropertyTable getLocalAttributes() {
        return this;
    }

    default AttributeSet2 copyAttributes() {
        return new StyleAttributes( this );
    }

    default void setStyle( Style style ) {
        setParent( style );
    }
}
