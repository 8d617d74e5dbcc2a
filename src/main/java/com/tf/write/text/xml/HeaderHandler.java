/*
 * Adds nothing to ActionBase; it only passes the exporter and the access object on.
 */
package com.tf.write.text.xml;

/**
 * Exports a header: its properties go to the part the exporter writes.
 */
class HeaderHandler extends ActionBase {

	HeaderHandler(XMLExporter exporter, Object access) {
		super(exporter, access);
	}
}
