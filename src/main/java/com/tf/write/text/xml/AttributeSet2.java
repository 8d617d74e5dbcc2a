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
     * Append a value.
     */
    void appendValue( Object value );

    /**
     * Remove keys.
     */
    void removeKeys( Enumeration keys );

    /**
     * The parent table is consulted for keys this set does not hold.
     */
    void setParent(PropertyTable parent);

    void setDefaults(PropertyTable properties);
}
