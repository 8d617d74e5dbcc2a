/*
 * Interface for a document's character storage. Edits return an UndoableEdit for the caller to
 * record, and reads fill a String or a CharArrayIterator. createPosition gives a Countable that
 * tracks an offset, and every call can reject a bad offset with XmlException.
 */
package com.tf.write.text.xml;

import javax.swing.undo.UndoableEdit;

/**
 * Character storage of a document; offsets count from 0 and the storage always ends with the
 * implied paragraph mark.
 */
public interface TextSource {

	int length();

	UndoableEdit insertString(int offset, String str) throws XmlException;

	UndoableEdit removeRange(int offset, int length) throws XmlException;

	String getString(int offset, int length) throws XmlException;

	void getChars(int offset, int length, CharArrayIterator chars) throws XmlException;

	Countable createPosition(int offset) throws XmlException;
}
