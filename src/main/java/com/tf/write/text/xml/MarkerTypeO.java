package com.tf.write.text.xml;

/**
 * Hit-test result kind ElementRun.TYPE_O.
 */
class MarkerTypeO extends ErrorMarker {

	MarkerTypeO(Object access) {
	}
}
