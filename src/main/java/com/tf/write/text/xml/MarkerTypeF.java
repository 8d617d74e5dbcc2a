package com.tf.write.text.xml;

/**
 * Hit-test result kind ElementRun.TYPE_F.
 */
class MarkerTypeF extends ErrorMarker {

	MarkerTypeF(Object access) {
	}
}
