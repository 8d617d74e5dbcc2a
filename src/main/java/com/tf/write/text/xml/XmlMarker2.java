/*
 * Declares a public interface with no methods or constants.
 */
package com.tf.write.text.xml;

public interface XmlMarker2{}
