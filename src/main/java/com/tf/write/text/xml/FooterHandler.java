/*
 * Only passes the exporter and the access object to ActionBase; it adds no behavior of its own.
 */
package com.tf.write.text.xml;

/**
 * Exports a footer: its properties go to the part the exporter writes.
 */
class FooterHandler extends ActionBase {

	FooterHandler(XMLExporter exporter, Object access) {
		super(exporter, access);
	}
}
