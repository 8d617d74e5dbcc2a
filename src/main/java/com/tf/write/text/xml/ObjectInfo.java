/*
 * Holds a name, a numeric id and an int type, all fixed at construction and readable from
 * subclasses and the package.
 */
package com.tf.write.text.xml;

/**
 * What the document records about one of its objects (shapes, bookmarks), kept by object id.
 */
public class ObjectInfo {

	protected final String name;

	protected final long id;

	protected final int type;

	public ObjectInfo(String name, long id, int type) {
		this.name = name;
		this.id = id;
		this.type = type;
	}
}
