/*
 * The document model that editors and views program against. It covers the root element and active
 * element, text length, several modified and changed flags, begin/end call pairs named for edits,
 * batches and transactions, undoable-edit registration and text replacement. XmlContext2 is the
 * one implementation named in the class doc.
 */
package com.tf.write.text.xml;

import java.io.PrintStream;

import javax.swing.undo.UndoableEdit;

/**
 * The document as the editor, views and frames handle it: edit grouping, change state and the
 * element tree. XmlContext2 implements it.
 */
public interface BreakModel {

	Element getRootElement();

	int getTextLength();

	boolean isEmpty();

	Element getActiveElement();

	boolean isModified();

	void setModified(boolean modified);

	void setChanged(boolean changed);

	boolean hasChanges();

	boolean hasUnsavedChanges();

	void setRefreshPending(boolean pending);

	boolean isPaginated();

	int getBreakCount();

	boolean isHeaderRowDisabled();

	boolean isPositionVisible(int start, int end);

	boolean isLeftToRight(int start, int end);

	void beginEdit(int position);

	void endEdit();

	void beginBatch();

	void endBatch();

	void beginTransaction();

	void endTransaction();

	void start(int position);

	void finish();

	void commitEdit();

	void setLastEditPosition(int position);

	/**
	 * Takes a javax.swing.undo UndoableEdit, so callers can hand in any Swing undo edit.
	 */
	void addEdit(UndoableEdit edit);

	/**
	 * The only method here that declares a checked exception (XmlException), so callers must
	 * handle its failure.
	 */
	void replace(int offset, int length, String text, PropertyTable attrs, boolean select) throws XmlException;

	void onStyleChanged(Style style, PropertyTable oldAttrs, PropertyTable newAttrs);

	void dump(PrintStream out);
}
