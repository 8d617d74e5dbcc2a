/*
 * Adds nothing to ObjectInfo; the constructor passes name, id and type through unchanged.
 */
package com.tf.write.text.xml;

/**
 * A bookmark the reader met, filed under the id of the object it marks.
 */
public class BookmarkEntry extends ObjectInfo {

	public BookmarkEntry(String name, long id, int type) {
		super(name, id, type);
	}
}
