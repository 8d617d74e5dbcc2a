/*
 * Exposes a single accessor that returns the document's zoom as a float.
 */
package com.tf.write.text.xml;

/**
 * The laid-out document as a whole: its zoom factor.
 */
public interface DocumentInfo {

	float getZoom();
}
