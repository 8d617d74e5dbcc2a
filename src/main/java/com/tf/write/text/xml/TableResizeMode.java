/*
 * Abstract base whose constructor takes any object and keeps nothing from it.
 */
package com.tf.write.text.xml;

/**
 * The side a table resize works on (the left, ...).
 */
abstract class TableResizeMode {

	TableResizeMode(Object access) {
	}
}
