/*
 * Five text-storage operations addressed by character offset and length. collectElements and
 * restoreElements work on a Vector for a span, while insertString, remove and getText may throw
 * XmlException.
 */
package com.tf.write.text.xml;

import java.util.Vector;

/**
 * The text storage as the remove undo (TextUndoableEdit) and the positions see it; RestoreOwner
 * implements it.
 */
interface DialogCallback {

	Vector collectElements(Vector v, int offset, int length);

	void insertString(int offset, String str, boolean quiet) throws XmlException;

	void restoreElements(Vector positions, int offset, int length);

	String getText(int offset, int length) throws XmlException;

	void remove(int offset, int length, boolean quiet) throws XmlException;
}
