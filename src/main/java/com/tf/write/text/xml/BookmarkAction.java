package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

import com.tf.write.ui.dlg.BookmarkManager;

/**
 * The bookmark action.
 */
public class BookmarkAction extends ActionBase4 {
	/// the type of bookmark.
	public static final String	BOOKMARK_START_TYPE	= "Word.Bookmark.Start";
	/**
	 * The %id% and %name% placeholders in the fragments below are meant to be replaced before use.
	 */
	public static final String	BOOKMARK_END_TYPE	= "Word.Bookmark.End";
	
	/// "Pattern" for the bookmark XML.
	public static final String	START_FRAGMENT_XML = 
		"<?StartFragment?>"+
		"<aml:annotation aml:id=\"%id%\" "+
					 "w:type=\""+BOOKMARK_START_TYPE+"\" "+
					 "w:name=\"%name%\" />"+
		"<?EndFragment?>";
	
	public static final String	END_FRAGMENT_XML = 
		"<?StartFragment?>"+
		"<aml:annotation aml:id=\"%id%\" "+
					 "w:type=\""+BOOKMARK_END_TYPE +"\" />"+
		"<?EndFragment?>";
	
	// common members.
	private static XML.Tag[] TAGS = {XML.Tag.P};
	
	
	/** Constructor. */
	public BookmarkAction() {
		// Only valid inside a paragraph tag; the action builds an annotation element.
		super("Bookmark", null, TAGS, XML.Tag.AML_ANNOTATION);
	}

	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
	}
	
	/** Adds a bookmark at the selection.<br>
	 * @param key -	The bookmark key name.
	 * @param dlg -	bookmark dialog.
	 */
	public static void insertBookmark(String key, BookmarkManager dlg) {
		// Both helpers just delegate to the dialog and add no checks of their own.
		dlg.addBookmarkAtSelection(key);
	}
	
	/**
	 * Removes a bookmark.
	 * @param key -	The bookmark key name.
	 * @param dlg -	bookmark dialog.
	 */
	public static void removeBookmark(String key, BookmarkManager dlg) {
		dlg.removeBookmark(key);
	}

}
