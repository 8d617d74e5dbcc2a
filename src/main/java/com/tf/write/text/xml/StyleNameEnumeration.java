/*
 * Enumerates the keys of the owner's property tables one table after another, skipping any table
 * that has no keys.
 */
package com.tf.write.text.xml;

import java.util.Enumeration;
import java.util.NoSuchElementException;

class StyleNameEnumeration implements Enumeration
{
  private int index;
  private Enumeration current;
  private final StyleTables owner;

  StyleNameEnumeration(final StyleTables tables)
  {
    owner = tables;
    // Priming here makes hasMoreElements false at once when every table is empty.
    advance();
  }
  public boolean hasMoreElements()
  {
    if(current == null)
    {
      return false;
    }
    return current.hasMoreElements();
  }
  public Object nextElement()
  {
    if(current == null)
    {
      throw new NoSuchElementException("No more names");
    }
    Object ret = current.nextElement();
    // Moving on as soon as the current table runs out keeps current null only when all tables are
    // used up.
    if(!current.hasMoreElements())
    {
      advance();
    }
    return ret;
  }
  void advance()
  {
    // The tables are fetched again on each advance, while index persists across calls.
    PropertyTable [] tables = owner.getTables();
    current = null;
    while(current == null && index < tables.length)
    {
      current = tables[index++].keys();
      if(!current.hasMoreElements())
      {
        current = null;
      }
    }
  }
}
