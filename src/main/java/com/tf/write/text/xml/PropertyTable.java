package com.tf.write.text.xml;

import java.util.Enumeration;

/**
 * A table of keys and values.
 */
public interface PropertyTable extends ElementAttributes {
    /** Token for marker values. */
    static Object UNSET_VALUE = ElementUtil.RESOLVER_KEY;

    /** Token for empty values. */
    public static Object EMPTY_VALUE = ElementUtil.NAME_KEY;

    /** Returns the number of key-value pairs in this table. */
    public abstract int size();

    /** Checks whether this table includes a certain key. */
    public abstract boolean containsKey( Object key );

    /** Checks whether this table is a subset of another table. */
    public abstract boolean isSubsetOf( PropertyTable other );

    /** Checks whether this table is a superset of another table. */
    public abstract boolean containsAll( PropertyTable other );

    /** Creates a (shallow) copy of this table. */
    public abstract PropertyTable copy();

    /** Returns the parent table that keys missing here resolve through, or null. */
    public abstract PropertyTable snapshot();

    /** Returns the associated Object with a certain key. */
    public abstract Object get( Object key );

    /**
     * Returns an enumeration for all keys in this table.
     */
    public abstract Enumeration keys();

    /**
     * Adds an object to this collection.
     */
    public abstract boolean put( Object key, Object value );

    /** Same as {@link #get}: the value of a key, looked up through the parents. */
    default Object getValue( Object key ) {
        return get( key );
    }

    /** Whether this table itself (not a parent) holds the key. */
    default boolean isDefined( Object key ) {
        return containsKey( key );
    }

    default PropertyTable copyTable() {
        return copy();
    }
}
