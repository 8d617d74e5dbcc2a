/*
 * A PropertyTable that never holds entries: every lookup misses, put stores nothing and returns
 * false, copy hands back this same instance, and snapshot returns null.
 */
package com.tf.write.text.xml;

import java.io.Serializable;
import java.util.Enumeration;

class EmptyAttributeSet implements PropertyTable, Serializable
{
    public int size()
    {
        return 0;
    }
    
    public boolean containsKey(Object key)
    {
        return false;
    }
    
    /**
     * True only when attr is itself empty; containsAll applies the same size test.
     */
    public boolean isSubsetOf(PropertyTable attr)
    {
        return(attr.size() == 0);
    }

	public PropertyTable copy()
    {
		return this;
    }

	public Object get(Object key)
    {
		return null;
    }

	public Enumeration keys()
    {
		return StyleAttributes.getEmptyEnumeration();
    }

	public boolean put(Object key, Object value)
    {
		return false;
    }

    public boolean containsAll(PropertyTable set)
    {
        return set.size() == 0;
    }

	public PropertyTable snapshot()
    {
        return null;
    }
    
    /**
     * Equal to any PropertyTable of size 0, not just instances of this class, and hashCode is
     * fixed at 0 to match.
     */
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        else if (obj instanceof PropertyTable)
        {
            return ((PropertyTable) obj).size() == 0;
        }
        return false;
    }

    public int hashCode()
    {
        return 0;
    }
}
