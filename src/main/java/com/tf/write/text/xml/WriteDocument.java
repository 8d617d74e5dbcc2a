/*
 * A narrow view of a document that exposes one thing: whether it reports itself as modified.
 */
package com.tf.write.text.xml;

/**
 * The document as the applet shell sees it.
 */
public interface WriteDocument {

	boolean isModified();
}
