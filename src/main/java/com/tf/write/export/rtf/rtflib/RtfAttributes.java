/*
 * Attribute map used by the RTF elements. The many setter names all route to put, so every write
 * boxes ints as Integer and drops null values, and every flag test is a containsKey. filter keeps
 * only the entries that RtfSchemaTable allows for a tag, giving RtfElement.writeAttributes an
 * ordered subset.
 */
package com.tf.write.export.rtf.rtflib;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Control words of one RTF element mapped to their values: Boolean.TRUE for a bare flag, an
 * Integer parameter, a String, or a nested element or attribute set. Keys keep insertion order.
 */
public class RtfAttributes extends LinkedHashMap {

  public RtfAttributes() {
  }

  public RtfAttributes(Map m) {
    super(m);
  }

  /** A null value removes the key, so a stored value is never null. */
  public Object put(Object key, Object value) {
    if (value == null) return remove(key);
    return super.put(key, value);
  }

  /**
   * Boxing lets writeChild append the number to the word, e.g. key fs with 24 is written as \fs24.
   */
  public void put(Object key, int value) {
    put(key, Integer.valueOf(value));
  }

  public void set(Object key, int value) {
    put(key, Integer.valueOf(value));
  }

  public void set(Object key, Object value) {
    put(key, value);
  }

  public void setValue(Object key, int value) {
    put(key, Integer.valueOf(value));
  }

  public void setValue(Object key, Object value) {
    put(key, value);
  }

  public void setInt(Object key, int value) {
    put(key, Integer.valueOf(value));
  }

  public void setIntValue(Object key, int value) {
    put(key, Integer.valueOf(value));
  }

  public void setKeywordValue(Object key, int value) {
    put(key, Integer.valueOf(value));
  }

  public void putValue(Object key, Object value) {
    put(key, value);
  }

  public void setString(Object key, String value) {
    put(key, value);
  }

  public void setObject(Object key, Object value) {
    put(key, value);
  }

  /**
   * Boolean.TRUE makes writeChild emit the bare control word.
   */
  public void setFlag(Object key) {
    put(key, Boolean.TRUE);
  }

  public void setKeyword(Object key) {
    put(key, Boolean.TRUE);
  }

  public void addKeyword(Object key) {
    put(key, Boolean.TRUE);
  }

  /**
   * The key is removed rather than set to FALSE, so the word is left out; a stored Boolean.FALSE
   * would instead be written with a 0 suffix.
   */
  public void clearFlag(Object key) {
    remove(key);
  }

  public void unsetFlag(Object key) {
    remove(key);
  }

  public void removeValue(Object key) {
    remove(key);
  }

  /**
   * True for any stored value, including FALSE or a number, not only for flags.
   */
  public boolean hasFlag(Object key) {
    return containsKey(key);
  }

  public Object getValue(Object key) {
    return get(key);
  }

  public boolean contains(Object key) {
    return containsKey(key);
  }

  /**
   * The keys are copied into a Vector first, so the enumeration does not see later changes to this
   * map.
   */
  public Enumeration keys() {
    return new Vector(keySet()).elements();
  }

  /** Copies every entry of the other set over this one; the other set's values win. */
  public void merge(Map other) {
    if (other != null) putAll(other);
  }

  public void addAll(Map other) {
    merge(other);
  }

  public void add(Map other) {
    merge(other);
  }

  /** The entries whose keys the schema of the given tag allows. */
  public RtfAttributes filter(Object tag) {
    RtfAttributes result = new RtfAttributes();
    Vector allowed = RtfSchemaTable.getEntries(tag);
    // A tag with no schema yields an empty set, not a copy.
    if (allowed == null) return result;
    for (Iterator it = entrySet().iterator(); it.hasNext();) {
      Map.Entry e = (Map.Entry)it.next();
      // The result keeps this map's insertion order, not the schema's order.
      if (allowed.contains(e.getKey())) result.put(e.getKey(), e.getValue());
    }
    return result;
  }

  public RtfAttributes getEntry(Object tag) {
    return filter(tag);
  }

  /**
   * Shallow copy: nested attribute sets and elements are shared with the original.
   */
  public Object clone() {
    return new RtfAttributes(this);
  }

  public boolean isSet(Object key) {
    return containsKey(key);
  }
}
