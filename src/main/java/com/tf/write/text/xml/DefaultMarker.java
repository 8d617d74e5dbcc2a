/*
 * Empty marker subclass; the constructor ignores its argument and stores nothing.
 */
package com.tf.write.text.xml;

/**
 * Hit-test result kind of a plain hit in text.
 */
class DefaultMarker extends ErrorMarker {

	DefaultMarker(Object access) {
	}
}
