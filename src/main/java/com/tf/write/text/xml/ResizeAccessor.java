/*
 * An uninstantiable class whose only constructor is private.
 */
package com.tf.write.text.xml;

/**
 * Marks the construction of the table resize areas by their own class.
 */
final class ResizeAccessor {

	private ResizeAccessor() {
	}
}
