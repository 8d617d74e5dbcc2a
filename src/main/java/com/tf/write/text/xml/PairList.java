/*
 * Keeps key/value pairs in two parallel Vectors, the key at index i paired with the value at index
 * i. AttributeMap tables are read straight from their values array, which alternates keys and
 * values; other tables are walked with keys() and get(). put appends without replacing, so
 * duplicate keys can coexist, and removals act on the first matching key.
 */
package com.tf.write.text.xml;

import java.util.Enumeration;
import java.util.Vector;

class PairList
{
  private Vector keys;
  private Vector values;
  private final DocumentStyles owner;

  PairList(DocumentStyles ds)
  {
    owner = ds;
    keys = new Vector();
    values = new Vector();
  }

  /**
   * Clears the list, then refills it with the pairs of pt in pt's order.
   */
  public void isSubsetOf(PropertyTable pt)
  {
    if (pt instanceof AttributeMap)
      loadPairs(((AttributeMap)pt).values);
    else
    {
      keys.removeAllElements();
      values.removeAllElements();
      Enumeration e = pt.keys();
      while (e.hasMoreElements())
      {
        Object key = e.nextElement();
        Object val = pt.get(key);
        put(key, val);
      }
    }
  }

  // objs holds keys and values alternately
  private void loadPairs(Object[] objs)
  {
    keys.removeAllElements();
    values.removeAllElements();
    int n = objs.length;
    // objs must have even length; an odd length reads past the end after its last key.
    for (int i = 0; i < n; i += 2)
    {
      keys.addElement(objs[i]);
      values.addElement(objs[(i + 1)]);
    }
  }

  /**
   * Flattens the pairs into the alternating layout loadPairs reads: keys [a, b] with values [1, 2]
   * give [a, 1, b, 2].
   */
  public Object[] size()
  {
    int n = keys.size();
    Object[] pairs = new Object[2 * n];
    for (int i = 0; i < n; i++)
    {
      pairs[(2 * i)] = keys.elementAt(i);
      pairs[(2 * i + 1)] = values.elementAt(i);
    }
    return pairs;
  }

  /**
   * Returns the number of pairs.
   */
  int copy()
  {
    return keys.size();
  }

  public void put(Object key, Object val)
  {
    keys.addElement(key);
    values.addElement(val);
  }

  /**
   * Appends pt's pairs without clearing, so a key already present then appears twice.
   */
  public void containsAll(PropertyTable pt)
  {
    if (pt instanceof AttributeMap)
    {
      Object[] objs = ((AttributeMap)pt).values;
      int n = objs.length;
      for (int i = 0; i < n; i += 2)
      {
        Object key = objs[i];
        Object val = objs[(i + 1)];
        put(key, val);
      }
    }
    else
    {
      Enumeration e = pt.keys();
      while (e.hasMoreElements())
      {
        Object key = e.nextElement();
        Object val = pt.get(key);
        put(key, val);
      }
    }
  }

  /**
   * Removes only the first pair with an equal key; a later duplicate stays, and an absent key
   * changes nothing.
   */
  public void containsKey(Object key)
  {
    int n = keys.size();
    for (int i = 0; i < n; i++)
      if (keys.elementAt(i).equals(key))
      {
        keys.removeElementAt(i);
        values.removeElementAt(i);
        return;
      }
  }

  /**
   * Removes one pair per key enumerated, so a key listed twice removes two pairs.
   */
  public void removeAll(Enumeration e)
  {
    while (e.hasMoreElements())
    {
      Object key = e.nextElement();
      containsKey(key);
    }
  }

  /**
   * For each key of pt, the first pair with that key is dropped only if its value equals pt's
   * value.
   */
  public void removeMatching(PropertyTable pt)
  {
    Enumeration e = pt.keys();
    while (e.hasMoreElements())
    {
      Object key = e.nextElement();
      Object value = pt.get(key);
      removePair(key, value);
    }
  }

  // removes the first entry with this key, but only if its value matches
  private void removePair(Object key, Object value)
  {
    int n = keys.size();
    for (int i = 0; i < n; i++)
      if (keys.elementAt(i).equals(key))
      {
        if (values.elementAt(i).equals(value))
        {
          keys.removeElementAt(i);
          values.removeElementAt(i);
        }
        return;
      }
  }
}
