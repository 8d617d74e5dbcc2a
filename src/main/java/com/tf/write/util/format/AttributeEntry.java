package com.tf.write.util.format;

import java.text.AttributedCharacterIterator;
import java.util.Map;

/**
 * An immutable key/value pair: setValue always throws, and the value may be null but the key must
 * not be.
 */
class AttributeEntry implements Map.Entry {
  /**
   * Key
   */
  private AttributedCharacterIterator.Attribute key;

  /**
   * Attribute value
   */
  private Object value;

  /**
   * Creates a key/value pair mapping.
   */
  AttributeEntry(AttributedCharacterIterator.Attribute key, Object value) {
    this.key = key;
    this.value = value;
  }

  /**
   * Checks with another object to determine equality.
   */
  public boolean equals(Object obj) {
    if (!(obj instanceof AttributeEntry))
      return false;
    AttributeEntry entry = (AttributeEntry) obj;
    // A null key here throws NullPointerException; a null value matches only another null value.
    return entry.key.equals(key)
      && (value == null ? entry.value == null
	  : value.equals(entry.value));
  }

  /**
   * Returns the key.
   */
  public Object getKey() {
    return key;
  }

  /**
   * Returns the attribute value.
   */
  public Object getValue() {
    return value;
  }

  public Object setValue(Object v) {
    throw new UnsupportedOperationException();
  }

  /**
   * Generates a hash code.
   */
  public int hashCode() {
    // The hash mixes both key and value the same way equals compares them, so equal entries hash
    // alike; a null value adds 0.
    return key.hashCode() ^ (value == null ? 0 : value.hashCode());
  }
  
  /**
   * returns a string representation of the Map.Entry.
   */
  public String toString() {
	  return key.toString() + "=" + String.valueOf(value);
  }
}
