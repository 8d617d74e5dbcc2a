/*
 * Abstract base whose constructor takes a ResizeAccessor and keeps nothing from it.
 */
package com.tf.write.text.xml;

/**
 * A border area of a table the mouse can resize at (the bottom border, ...).
 */
abstract class TableResizeArea {

	TableResizeArea(ResizeAccessor access) {
	}
}
