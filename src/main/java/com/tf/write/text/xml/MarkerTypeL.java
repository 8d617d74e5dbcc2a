/*
 * An ErrorMarker subclass with no state; its constructor ignores the argument.
 */
package com.tf.write.text.xml;

/**
 * Hit-test result kind ElementRun.TYPE_L.
 */
class MarkerTypeL extends ErrorMarker {

	MarkerTypeL(Object access) {
	}
}
