/*
 * An ErrorMarker subclass with no state; its constructor ignores the argument.
 */
package com.tf.write.text.xml;

/**
 * Hit-test result kind ElementRun.TYPE_N.
 */
class MarkerTypeN extends ErrorMarker {

	MarkerTypeN(Object access) {
	}
}
