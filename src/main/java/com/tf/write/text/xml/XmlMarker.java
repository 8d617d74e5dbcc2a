package com.tf.write.text.xml;

/**
 * Marker interface.
 */
public interface XmlMarker {
}
