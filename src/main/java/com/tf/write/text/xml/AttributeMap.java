package com.tf.write.text.xml;

import java.util.Enumeration;

/**
 * This class AttributeMap implements PropertyTable.
 */
public class AttributeMap implements PropertyTable
{
  /**
   * Alternating keys and values: even indexes hold keys, odd indexes their values.
   */
  Object[] values;
  PropertyTable parent;
  private final DocumentStyles pool;
  
  /**
   * This method constructor for AttributeMap.
   * 
   * @param pool
   * @param values
   */
  public AttributeMap( DocumentStyles pool, Object[] values )
  {
    this.pool = pool;
    this.values = values;
    // The parent must be set after values, because it is read from the RESOLVER_KEY entry in them.
    initParent();
  }
  
  /**
   * This method constructor for AttributeMap.
   * 
   * @param pool
   * @param pt
   */
  public AttributeMap( DocumentStyles pool, PropertyTable pt )
  {
    this.pool = pool;
    // Flattens the table into key/value pairs, e.g. a table of 3 entries gives an array of 6.
    Object[] scratch = new Object[ pt.size() * 2 ];
    Enumeration keys = pt.keys();
    for ( int i = 0; keys.hasMoreElements(); i += 2 )
    {
      scratch[ i ] = keys.nextElement();
      scratch[ i + 1 ] = pt.get( scratch[ i ] );
    }
    values = scratch;
    initParent();
  }
  
  private void initParent()
  {
    parent = null;
    Object[] vals = values;
    for ( int i = 0; i < vals.length; i += 2 )
    {
      if ( vals[ i ] == ElementUtil.RESOLVER_KEY )
      {
        parent = ( PropertyTable ) vals[ i + 1 ];
        break;
      }
    }
  }
  
  /**
   * Looks only at this map's own pairs; RESOLVER_KEY returns the parent instead of a stored value.
   */
  Object getLocal( Object propName )
  {
    if ( propName == ElementUtil.RESOLVER_KEY )
    {
      return parent;
    }
    else
    {
      Object[] vals = values;
      for ( int i = 0; i < vals.length; i += 2 )
      {
        if ( propName.equals( vals[ i ] ) )
        {
          return vals[ i + 1 ];
        }
      }
      return null;
    }
  }
  
  public String toString()
  {
    String rv = "{";
    Object[] vals = values;
    for ( int i = 0; i < vals.length; i += 2 )
    {
      if ( vals[ i + 1 ] instanceof PropertyTable )
      {
        rv += vals[ i ] + "=" + "AttributeSet" + ',';
      }
      else
      {
        rv += vals[ i ] + "=" + vals[ i + 1 ] + ',';
      }
    }
    rv += '}';
    return rv;
  }
  
  public int hashCode()
  {
    int rv = 0;
    Object[] vals = values;
    // Only values are hashed; XOR makes the result independent of pair order.
    for ( int i = 1; i < vals.length; i += 2 )
    {
      rv ^= vals[ i ].hashCode();
    }
    return rv;
  }
  
  /**
   * Return whether the passed-in object is equal to this one.<BR>
   * The two tables are considered equal iff:
   * <OL>
   * <LI>other is a PropertyTable</LI>
   * <LI>this and other have the same number of elements</LI>
   * <LI>every key of other has an equal value in this</LI>
   * </OL>
   * 
   * @param other
   *          the object being tested
   * @return whether this object is equal to other
   */
  public boolean equals( Object other )
  {
    if ( other instanceof PropertyTable )
    {
      PropertyTable that = ( PropertyTable ) other;
      // Size must match first, because containsAll only checks that other's keys appear here.
      return ( size() == that.size() && containsAll( that ) );
    }
    else
    {
      return false;
    }
  }
  
  /**
   * Return a clone of this object.
   * 
   * @return this object
   */
  public Object clone()
  {
    // Returns this object itself rather than a new instance.
    return this;
  }
  
  public int size()
  {
    return values.length / 2;
  }
  
  public boolean containsKey( Object key )
  {
    Object[] vals = values;
    for ( int i = 0, length = vals.length; i < length; i += 2 )
    {
      if ( key.equals( vals[ i ] ) )
      {
        return true;
      }
    }
    return false;
  }
  
  public boolean isSubsetOf( PropertyTable p )
  {
    // Two AttributeMaps count as a subset only when they are the same object.
    if ( p instanceof AttributeMap )
    {
      return p == this;
    }
    return ( size() == p.size() && containsAll( p ) );
  }
  
  public PropertyTable copy()
  {
    // Returns this object itself rather than a new instance.
    return this;
  }
  
  /**
   * Lookup falls back to the parent chain when the key is not stored locally.
   */
  public Object get( Object key )
  {
    Object rv = getLocal( key );
    if ( rv == null )
    {
      PropertyTable pt = snapshot();
      if ( pt != null )
      {
        rv = pt.get( key );
      }
    }
    return rv;
  }
  
  public Enumeration keys()
  {
    return new KeyEnumeration( pool, values );
  }
  
  public boolean put( Object key, Object value )
  {
    // Nothing is stored; the result only says whether key already resolves to an equal value. A
    // null value throws.
    return value.equals( get( key ) );
  }
  
  public boolean containsAll( PropertyTable r )
  {
    boolean rv = true;
    for ( Enumeration keys = r.keys(); keys.hasMoreElements(); )
    {
      Object key;
      // Each of r's values must be non-null, because equals is called on them.
      rv = r.get( key = keys.nextElement() ).equals( get( key ) );
      if ( !rv )
      {
        break;
      }
    }
    return rv;
  }
  
  public PropertyTable snapshot()
  {
    return parent;
  }
}
