/*
 * Only passes the exporter and access object to ActionBase; it adds no behaviour of its own.
 */
package com.tf.write.text.xml;

/**
 * Exports a table row: its properties go to the part the exporter writes.
 */
class RowHandler extends ActionBase {

	RowHandler(XMLExporter exporter, Object access) {
		super(exporter, access);
	}
}
