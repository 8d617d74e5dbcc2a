/*
 * Base for actions that change character or paragraph attributes in a WriteEditorPane. Helpers
 * fetch the pane, its styled document and its DocumentEditor kit; the last two throw
 * IllegalArgumentException for other types. The apply and unset methods send the change to each
 * range from getRangeables when there are any, otherwise to the selection, or, in applyAttribute,
 * to the word around a collapsed caret. The edits are wrapped in beginEdit and endEdit.
 * applyAttribute then merges the attributes into the kit's input attributes.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/**
 * 스타일과 관련된 작업에 사용되는 {@link EditorAction EditorAction}. <code>WriteEditorPane</code>의
 * 문서 및 {@link DocumentEditor DocumentEditor}에 대한 참조를 편리하게 사용할 수 있도록 제공한다.
 */
public abstract class StyledEditorAction extends EditorAction {

	public StyledEditorAction(String name) {
		super(name);
	}

	/**
	 * {@link WriteEditorPane WriteEditorPane}을 가져온다. <code>WriteEditorPane</code>이
	 * 아닐 경우 <code>null</code>.
	 */
	protected final WriteEditorPane getEditorPane(ActionEvent ae) {
		EditorComponent editor = getEditor(ae);

		// Callers get null rather than a ClassCastException for any other editor type.
		return (editor instanceof WriteEditorPane) ? (WriteEditorPane) editor
				: null;
	}

	/**
	 * {@link StyledDocumentModel StyledDocument}를 가져온다.
	 *
	 * @throws IllegalArgumentException
	 *           <code>StyledDocument</code>가 아닐 경우.
	 */
	protected final StyledDocumentModel getStyledDocument(
			WriteEditorPane editor) {
		XMLEditorModel doc = editor.getDocument();

		if (!(doc instanceof StyledDocumentModel)) {
			throw new IllegalArgumentException(
					"document must be StyledDocument");
		}

		return (StyledDocumentModel) doc;
	}

	/**
	 * {@link DocumentEditor DocumentEditor}를 가져온다.
	 *
	 * @throws IllegalArgumentException
	 *           <code>StyledEditorKit</code>이 아닐 경우.
	 */
	protected final DocumentEditor getStyledEditorKit(
			WriteEditorPane editor) {
		XmlFormat kit = editor.getKit();

		if (!(kit instanceof DocumentEditor)) {
			throw new IllegalArgumentException(
					"EditorKit must be StyledEditorKit");
		}

		return (DocumentEditor) kit;
	}

	/**
	 * Selection에 인자로 넘어온 Attribute를 적용한다.
	 *
	 * @param editor
	 *          타겟 Component
	 * @param attribute
	 *          적용될 Attribute
	 */
	public void setAttribute(
			WriteEditorPane editor, PropertyTable attribute,
			boolean setParent) {
		// Public entry point that forwards with doUndoable false.
		setAttributeToSelection(editor, attribute, setParent);
	}

	/**
	 * Selection에 Attribute를 적용한다.
	 *
	 * @param editor
	 *          타겟 Component
	 * @param attribute
	 *          적용될 Attribute
	 */
	protected final void setAttributeToSelection(
			WriteEditorPane editor, PropertyTable attribute,
			boolean setParent) {
		applyAttribute(editor, attribute, setParent, false);
	}

	/**
	 * Selection에 인자로 넘어오는 Attribute를 적용한다.
	 *
	 * @param editor
	 *          타겟 Component
	 * @param attribute
	 *          적용될 Attribute
	 */
	protected final void applyAttribute(WriteEditorPane editor,
			PropertyTable attribute, boolean setParent,
			boolean doUndoable) {
		int start = editor.getSelectionStart();
		int end = editor.getSelectionEnd();
		Rangeable[] rangeables = editor.getRangeables();

		StyledDocumentModel doc = getStyledDocument(editor);

		((BreakModel) doc).beginEdit(start);

		// When ranges are present they take priority over the plain selection.
		if (rangeables != null && rangeables.length > 0) {
			start = editor.getSelectionStart();
			end = editor.getSelectionEnd();

			for (int i = 0; i < rangeables.length; i++) {
				int rstart = rangeables[i].getStart();
				int rend = rangeables[i].getEnd();
				try {
					((XMLDocument)doc).beginEdit(rangeables[0].getStart());
					doc.setAttributes(rstart, rend - rstart, attribute, setParent,
							doUndoable);
				} finally {
					((XMLDocument)doc).endEdit();
				}
			}

			// If setting the attributes left the editor with no ranges, the saved array is put
			// back so the multi-range selection survives; a failure here is printed.
			if (editor.getRangeables() == null || editor.getRangeables().length == 0) {
				try {
					editor.setRangeables(rangeables);
				} catch (XmlException e) {
					e.printStackTrace();
				}
			}
		} else {
			if (start != end) {
				doc.setAttributes(start, end - start, attribute, setParent,
						doUndoable);
			} else {
				Element paragraph = doc
						.getParagraphElement(start);
				// With a collapsed caret at the paragraph start, nothing changes. At its last
				// position, endOffset - 1, exactly one character is set. For example, in paragraph
				// 20..31 a caret at 30 sets (30, 1), while a caret at 20 sets nothing.
				if (start == paragraph.getStartOffset()
						|| start == paragraph.getEndOffset() - 1) {
					if (start == paragraph.getEndOffset() - 1) {
						doc.setAttributes(start, 1, attribute, setParent,
								doUndoable);
					}
				} else {
					// If the word lookup fails, both bounds stay at the caret, so the check below
					// skips the change.
					int wordStart = start;
					int wordEnd = end;
					try {
						wordStart = TextUtilities.getWordStart(editor, start);
						wordEnd = TextUtilities.getWordEnd(editor, start);
					} catch (XmlException e) {
						e.printStackTrace();
					}

					// Only a caret strictly inside a word applies the change, across the whole
					// word. For example, with word 40..45 and the caret at 42, the call is
					// setAttributes(40, 5).
					if (start != wordStart && start != wordEnd) {
						doc.setAttributes(wordStart, Math.max(1, wordEnd - wordStart),
								attribute, setParent, doUndoable);
					}
				}
			}
		}

		((BreakModel) doc).endEdit();

		// The merge runs whichever branch ran, even when no text was changed.
		getStyledEditorKit(editor).getInputAttributes().addAttributes(attribute);
	}

	/** Sets attribute on every paragraph the selection (each of its ranges, as selected cells) touches, as one edit. */
	protected final void applyParagraphAttribute(WriteEditorPane editor,
			PropertyTable attribute, boolean replace, boolean doUndoable) {
		int start = editor.getSelectionStart();
		Rangeable[] rangeables = editor.getRangeables();
		XMLDocument doc = (XMLDocument) getStyledDocument(editor);
		doc.beginEdit(start);
		try {
			if (rangeables != null && rangeables.length > 0) {
				for (int i = 0; i < rangeables.length; i++) {
					int rstart = rangeables[i].getStart();
					// Math.max(1, ...) makes an empty range still cover one position. For example,
					// a range 50..50 calls setParagraphAttributes(50, 1).
					doc.setParagraphAttributes(rstart, Math.max(1, rangeables[i].getEnd() - rstart), attribute, replace);
				}
			} else {
				doc.setParagraphAttributes(start, Math.max(1, editor.getSelectionEnd() - start), attribute, replace);
			}
		} finally {
			// endEdit sits in finally, so the edit is closed even if setting the attributes
			// throws.
			doc.endEdit();
		}
	}

	protected final void applyAttributes(WriteEditorPane editor,
			PropertyTable attribute, boolean replace) {
		applyParagraphAttribute(editor, attribute, replace, true);
	}

	/**
	 * Attribute를 해제한다.
	 *
	 * @param editor
	 *          타겟 Component
	 * @param attributeName
	 *          해제할 Attribute
	 */
	protected final void unsetAttribute(WriteEditorPane editor,
			PropertyTable attributeName, boolean styleUnaffect) {
		// Forwards with doUndoable false.
		unsetAttributeInRanges(editor, attributeName, styleUnaffect, false);
	}

	/**
	 * Selection안에서 Attribute를 해제한다.
	 *
	 * @param editor
	 *          타겟 Component
	 * @param attributeName
	 *          해제할 Attribute
	 */
	protected final void unsetAttributeInRanges(
			WriteEditorPane editor, PropertyTable attributeName,
			boolean styleUnaffect, boolean doUndoable) {
		Rangeable[] rangeables = editor.getRangeables();
		StyledDocumentModel doc = getStyledDocument(editor);

		if (rangeables != null && rangeables.length > 0) {
			try {
				((XMLDocument)doc).beginEdit(rangeables[0].getStart());

				for (int i = 0; i < rangeables.length; i++) {
					int rstart = rangeables[i].getStart();
					// A zero-width range, such as a caret inside a selected cell, still removes
					// over one position.
					int rlen = Math.max(1, rangeables[i].getEnd() - rstart);
					doc.removeAttributes(rstart, rlen, attributeName, styleUnaffect,
							doUndoable);
				}
			} finally {
				((XMLDocument)doc).endEdit();
			}

			// Restores the ranges if the removal cleared them, as in applyAttribute.
			if (editor.getRangeables() == null || editor.getRangeables().length == 0) {
				try {
					editor.setRangeables(rangeables);
				} catch (XmlException e) {
					e.printStackTrace();
				}
			}
		} else {
			int start = editor.getSelectionStart();
			// With no selection, the attributes are removed from the single position at the caret.
			int len = Math.max(1, editor.getSelectionEnd() - start);
			doc.removeAttributes(start, len, attributeName, styleUnaffect,
					doUndoable);
		}
	}

}
