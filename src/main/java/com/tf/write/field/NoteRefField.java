/*
 * Computes a NOTEREF field's result. The first argument names a bookmark, and the bookmark manager
 * looks that bookmark up. The first footnote, or else endnote, in a range of indices taken from
 * the bookmark is then turned into the number its mark shows through the document's root view. A
 * footnote is counted against its page layout, and an endnote against its section. If no note is
 * found, or an error arises, the result is the error message. The result then passes through the
 * general switches, and with update it is written into the document.
 */
package com.tf.write.field;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.FieldInfo2;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.text.xml.view5.layout.BlockLayout2;
import com.tf.write.text.xml.view5.utils.ElementUtils;
import com.tf.write.text.xml.view5.view.ChildView;
import com.tf.write.ui.dlg.BookmarkManager;
import com.tf.write.ui.dlg.ListEntry;

/**
 * A NOTEREF field: the number of the first note (footnote or endnote) a bookmark holds, as the
 * note's mark shows it. Switches \f (note reference format), \h (hyperlink) and \p (relative
 * position) take no argument.
 */
public class NoteRefField extends AbstractField {

	private static final CharFlagMap SWITCHES = new CharFlagMap(new char[] { 'f', 'h', 'p' },
			new boolean[] { false, false, false });

	public NoteRefField(WriteHost host, FieldPosition range) {
		super(host, "NoteRef", range);
	}

	public static FieldResult create(FieldCursor cursor, WriteHost host, FieldInfo2 mark) {
		NoteRefField field = new NoteRefField(host, cursor.getRange());
		field.setBeginMark(mark);
		field.parse(cursor);
		return field;
	}

	public String evaluate(boolean update) {
		String result = null;
		String name;
		try {
			// The first argument is the bookmark name; an argument that fails to evaluate counts
			// as no name.
			name = items.isEmpty() ? null : items.get(0).evaluate(false);
		} catch (FieldException e) {
			name = null;
		}
		ListEntry bookmark = name == null ? null : new BookmarkManager(getPane()).getBookmark(name);
		XMLDocument doc = (XMLDocument) getPane().getDocument();
		Element note = null;
		// Indices run from the bookmark's type up to its level, exclusive, and stop at the first
		// index that holds a footnote or endnote; without a bookmark the loop never runs and note
		// stays null.
		for (int i = bookmark == null ? 0 : bookmark.getType(); bookmark != null && note == null && i < bookmark.getLevel(); i++) {
			note = doc.getFootnoteAt(i) != null ? doc.getFootnoteAt(i) : doc.getEndnoteAt(i);
		}
		// No bookmark, or no note in its range, sets error7.
		if (note == null) {
			handleError(new FieldException(1, FieldException.error7));
		} else {
			// the number the note's mark shows (FirstChildView): a footnote's counted as its
			// section restarts them, on its page when they restart on each page
			TextDocumentView view = (TextDocumentView) getPane().getViewFactory().getRootView(getPane()).getChild(0);
			// One is subtracted from the page index before the layout child is looked up; a null
			// page passes a null layout on to getPageNumberText.
			ChildView page = view.getLayout().getChild(view.getPageIndex(note.getStartOffset()) - 1);
			result = ElementUtils.isOfType(note, ElementUtils.FOOTNOTE)
					? view.getPageNumberText(note, page == null ? null : (BlockLayout2) page.getLayout())
					: view.getSectionNumberText(note);
		}
		// Any error replaces the result with its message, which still goes through the general
		// switches below.
		if (hasError())
			result = getError().getMessage();
		result = applyGeneralSwitches(result, formatSwitches, update);
		// Only with update is the text written into the document, marked as an error when there is
		// one.
		if (update)
			insertText(result, hasError());
		return result;
	}

	protected void applyText(String text) {
	}

	protected CharFlagMap createContext() {
		return SWITCHES;
	}
}
