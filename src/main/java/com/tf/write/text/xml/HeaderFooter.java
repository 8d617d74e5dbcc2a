/*
 * Keeps one string per tag in a Hashtable. A null value removes the entry, since Hashtable rejects
 * null values.
 */
package com.tf.write.text.xml;

import java.util.Hashtable;

/**
 * The header and footer references of the section being read, by tag (w:hdr, w:ftr, ...).
 */
public class HeaderFooter {

	private final Hashtable values = new Hashtable();

	public void setValue(XML.Tag tag, String value) {
		if (value == null) {
			values.remove(tag);
		} else {
			values.put(tag, value);
		}
	}
}
