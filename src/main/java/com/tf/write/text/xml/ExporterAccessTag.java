/*
 * Has only a private constructor, so no code outside the class can create one.
 */
package com.tf.write.text.xml;

/**
 * Marks the exporter's own construction of its helpers.
 */
final class ExporterAccessTag {

	private ExporterAccessTag() {
	}
}
