/*
 * Final class whose only constructor is private, so outside code can create no instance.
 */
package com.tf.write.text.xml;

/**
 * Marks the construction of the table resize types by their own class.
 */
final class TableResizeAccess {

	private TableResizeAccess() {
	}
}
