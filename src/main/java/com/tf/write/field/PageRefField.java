/*
 * Computes a PAGEREF field's result. getBookmarkName reads the first argument, and evaluate looks
 * the bookmark up, taking the bookmark's type as its document position. With a text switch, the
 * plain page number at that position comes from the root view. Without one, a PageField evaluated
 * at that position supplies the number, so it follows the section's number format. Errors become
 * the result text, general switches apply last, and update writes the text into the document.
 */
package com.tf.write.field;

import com.tf.write.WriteHost;
import com.tf.write.text.xml.FieldInfo2;
import com.tf.write.ui.dlg.BookmarkManager;

/**
 * A PAGEREF field: the number of the page a bookmark stands on. Switches \h (hyperlink) and \p
 * (relative position) take no argument.
 */
public class PageRefField extends AbstractField {

	private static final CharFlagMap SWITCHES = new CharFlagMap(new char[] { 'h', 'p' },
			new boolean[] { false, false });

	public PageRefField(WriteHost host, FieldPosition range) {
		super(host, "PageRef", range);
	}

	public static FieldResult create(FieldCursor cursor, WriteHost host, FieldInfo2 mark) {
		PageRefField field = new PageRefField(host, cursor.getRange());
		field.setBeginMark(mark);
		field.parse(cursor);
		return field;
	}

	/** The bookmark named by the first argument, or null without one. */
	public String getBookmarkName() {
		try {
			return items.isEmpty() ? null : items.get(0).evaluate(false);
		} catch (FieldException e) {
			return null;
		}
	}

	public String evaluate(boolean update) {
		String result = null;
		String name = getBookmarkName();
		BookmarkManager bookmarks = new BookmarkManager(getPane());
		// A missing name or a name the bookmark manager does not know sets error8, and the error
		// message then becomes the result.
		if (name == null || !bookmarks.hasBookmark(name)) {
			handleError(new FieldException(1, FieldException.error8));
		} else {
			// The bookmark's type is the offset passed both to getPageNumber and to
			// PageField.evaluateAt.
			int position = bookmarks.getBookmark(name).getType();
			// The number the bookmark's page carries, as a PAGE field there shows it: without a text
			// switch of this field's own, in its section's number format.
			result = hasTextSwitch() ? Integer.toString(getPane().getViewFactory().getRootView(getPane()).getPageNumber(position))
					: new PageField(getHost(), null).evaluateAt(position);
		}
		if (hasError())
			result = getError().getMessage();
		// General switches run on the error message too, and update writes that text flagged as an
		// error.
		result = applyGeneralSwitches(result, formatSwitches, update);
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
