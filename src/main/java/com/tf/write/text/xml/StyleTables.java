/*
 * Exposes its property tables as one array so their keys are enumerated together.
 */
package com.tf.write.text.xml;

/**
 * A group of property tables whose keys are enumerated together.
 */
public interface StyleTables {

    PropertyTable[] getTables();
}
