/*
 * A two-method read contract: get looks up one key, and keys enumerates every key held.
 */
package com.tf.write.text.xml;

import java.util.Enumeration;

/**
 * The readable side of a property table: the keys it holds and their values.
 */
public interface PropertyContainer {

    Object get(Object key);

    Enumeration keys();
}
