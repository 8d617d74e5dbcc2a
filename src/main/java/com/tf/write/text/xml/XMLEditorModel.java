/*
 * Contract for the editor's document model: text length and content reads, document and
 * undoable-edit listeners, named properties, positions, root elements, read locking and text
 * edits. Offsets and lengths are ints, and the content methods report failures by throwing
 * XmlException. Several operations appear in more than one form, such as removal through remove,
 * delete, removeText and removeRange, and insertion through insertString, insertFormattedString,
 * insertBodyString, insertRange and insertContent, so implementers must supply all of them.
 * replaceRange depends on the range last given to setRange, so setRange must be called first.
 */
package com.tf.write.text.xml;

import javax.swing.event.UndoableEditListener;

import com.tf.write.text.xml.event.DocumentListener3;

/**
 * Document model of the XML editor.
 */
public interface XMLEditorModel {

	// --- Static attribute key strings --------------------------------
	public static String TITLE_KEY = "title";
	/**
	 * As a field of an interface it is implicitly public, static and final.
	 */
	public static String STREAM_KEY = "stream";
	public int getLength();

	public void addDocumentListener(DocumentListener3 listener);

	public void removeDocumentListener(DocumentListener3 listener);

	public void addUndoableEditListener(UndoableEditListener listener);

	public void removeUndoableEditListener(UndoableEditListener listener);

	public Object getProperty(Object key);

	public void putProperty(Object key, Object value);

	// --- Content Methods ---------------------------------------------
	public void remove(int startOffset, int length) throws XmlException;

	/**
	 * With no modifier this is still public, as every interface method is.
	 */
	void delete(int offset, int length, boolean physicalDelete) throws XmlException;

	public void insertString(int offset, String str, PropertyTable attrs)
	throws XmlException;

	public void insertFormattedString(int offset, String str, PropertyTable attrs, boolean formatted) throws XmlException;

	void insertBodyString(int offset, String str, PropertyTable attrs,
			boolean preBodyEndPara, boolean bodyEndPara) throws XmlException;

	public String getText(int offset, int length) throws XmlException;

	public void getChars(int offs, int len, CharArrayIterator chars) throws XmlException;

	public Countable getStartPosition();

	public Countable getEndPosition();

	public Countable createPosition(int index) throws XmlException;
	// --- Abstraction Methods ---------------------------------------------

	public abstract Element[] getRootElements();

	/**
	 * The abstract modifier adds nothing here, since interface methods without a body are abstract
	 * already.
	 */
	public abstract Element getDefaultRootElement();

	public void render(Runnable r);

	/**
	 * readLock and readUnlock are declared separately, so the interface does not itself tie each
	 * lock to an unlock.
	 */
	void readLock();

	void readUnlock();

	int getTextLength();

	String getTextAt(int offset, int length) throws XmlException;

	void readText(int offset, int length, CharArrayIterator chars) throws XmlException;

	void collectText(int offset, int length, CharArrayIterator chars) throws XmlException;

	void removeText(int offset, int length) throws XmlException;

	void addListener(EditorListener listener);

	void removeListener(EditorListener listener);

	void setAutoSaveTimer(com.tf.write.action.WriteAutoSaveTimer timer);

	Element getRootElement();

	int length();

	Countable positionAt(int offset) throws XmlException;

	void fillIterator(int offset, int length, CharArrayIterator chars) throws XmlException;

	void removeRange(int offset, int length) throws XmlException;

	void insertRange(int offset, String str, PropertyTable attrs) throws XmlException;

	void insertContent(int offset, String str, PropertyTable attrs, boolean select) throws XmlException;

	/** Replaces the current range (see setRange) starting at offset with str. */
	void replaceRange(int offset, String str, PropertyTable attrs) throws XmlException;

	/**
	 * Stores the range that replaceRange later replaces.
	 */
	void setRange(int offset, int length);

	void getText(int offset, int length, CharArrayIterator chars) throws XmlException;
}
