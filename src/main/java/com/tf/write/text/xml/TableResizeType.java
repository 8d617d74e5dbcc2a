/*
 * Abstract base whose constructor takes a TableResizeAccess and keeps nothing from it.
 */
package com.tf.write.text.xml;

/**
 * A table border a resize drags (the top border, ...).
 */
abstract class TableResizeType {

	TableResizeType(TableResizeAccess access) {
	}
}
