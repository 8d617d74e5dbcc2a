/*
 * Keeps a list of bookmark entries read from the document's annotation elements and answers every
 * lookup, sort and hit test from that list alone. Each change goes through the document, inserting
 * mark fragments with BookmarkAction or removing mark elements. Then reload rebuilds the list, so
 * the list stays out of date after edits made elsewhere until reload is called. The static helpers
 * work on a map from id to name built straight from the document, and new ids are chosen from that
 * map.
 */
package com.tf.write.ui.dlg;

import com.tf.write.text.xml.BookmarkAction;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementIterator;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XML;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XmlAttrName;
import com.tf.write.text.xml.XmlException;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bookmarks of a document. A bookmark is a pair of annotation marks (Word.Bookmark.Start with
 * its name, Word.Bookmark.End) sharing an id, each one character of the text. An entry
 * (ListEntry) holds the name, the offset of the start mark as its type, the end offset of the end
 * mark as its level, and the id as its value. Names starting with '_' are hidden bookmarks; names
 * compare without case.
 */
public class BookmarkManager {
  private static final String START = "Word.Bookmark.Start";
  private static final String END = "Word.Bookmark.End";

  private final WriteEditorPane editor;
  /**
   * Replaced, not cleared, by each reload.
   */
  private List<ListEntry> entries = new ArrayList<>();

  public BookmarkManager(WriteEditorPane editor) {
    this.editor = editor;
    reload();
  }

  private XMLDocument document() {
    return (XMLDocument) editor.getDocument();
  }

  /** Reads the bookmarks of the document again. */
  public void reload() {
    entries = new ArrayList<>();
    // With no editor or document the list stays empty.
    if (editor == null || editor.getDocument() == null) return;
    // Start entries by id, waiting for the end mark with the same id.
    Map<String, ListEntry> open = new HashMap<>();
    for (Element e : annotations(document())) {
      String type = (String) e.getAttributes().get(XmlAttrName.wType);
      String id = (String) e.getAttributes().get(XmlAttrName.amlId);
      if (START.equals(type)) {
        ListEntry entry = new ListEntry();
        entry.set((String) e.getAttributes().get(XmlAttrName.wName), e.getStartOffset(), id);
        // Until an end mark is found, the entry ends where its own start mark does.
        entry.setLevel(e.getEndOffset());
        open.put(id, entry);
        // A start without a name is still paired with its end but never listed.
        if (entry.getName() != null) entries.add(entry);
      } else if (END.equals(type) && open.containsKey(id)) {
        // Removing the id means a second end with the same id, or an end with no start before it,
        // changes nothing.
        open.remove(id).setLevel(e.getEndOffset());
      }
    }
  }

  private static List<Element> annotations(XMLDocument doc) {
    List<Element> list = new ArrayList<>();
    ElementIterator it = new ElementIterator(doc.getDefaultRootElement());
    for (Element e = it.first(); e != null; e = it.next()) {
      // An element counts when its tag info is the annotation tag or, failing that, when its name
      // matches that tag's name.
      if (e.getTagInfo() == XML.Tag.AML_ANNOTATION || XML.Tag.AML_ANNOTATION.getName().equals(e.getName())) list.add(e);
    }
    return list;
  }

  public boolean hasBookmark(String name) {
    return getBookmark(name) != null;
  }

  public boolean exists(String name) {
    return hasBookmark(name);
  }

  /** The bookmark with the name, or null. */
  public ListEntry getBookmark(String name) {
    // Case is ignored, and the first match in document order wins when two bookmarks share a name;
    // listed entries always have a name, so getName is never null here.
    for (ListEntry e : entries) if (e.getName().equalsIgnoreCase(name)) return e;
    return null;
  }

  public ListEntry findBookmark(String name) {
    return getBookmark(name);
  }

  /** The innermost bookmark holding the offset, or null. */
  public ListEntry bookmarkAt(int offset) {
    ListEntry best = null;
    for (ListEntry e : entries) {
      // Among bookmarks holding the offset (ends included), the one with the latest start wins,
      // and a later entry with an equal start replaces an earlier one. With A from 10 to 100 and B
      // from 40 to 60, offset 50 gives B and offset 70 gives A.
      if (e.getType() <= offset && offset <= e.getLevel() && (best == null || e.getType() >= best.getType())) best = e;
    }
    return best;
  }

  /** The bookmarks sorted by name (0) or by place (1); hidden ones only when asked. */
  public Object[] getBookmarks(int sort, boolean hidden) {
    List<ListEntry> list = new ArrayList<>();
    for (ListEntry e : entries) if (hidden || !e.getName().startsWith("_")) list.add(e);
    // Any sort value other than 1 takes the ToStringComparator.
    list.sort(sort == 1 ? new ValueComparator() : new ToStringComparator());
    return list.toArray();
  }

  /** Marks the selection with a new bookmark of the name (replacing one of that name). */
  public void addBookmarkAtSelection(String name) {
    addBookmark(name, editor.getSelectionStart(), editor.getSelectionEnd());
  }

  /** Marks the text from start to end with a bookmark of the name (replacing one of that name). */
  public void addBookmark(String name, int start, int end) {
    // A bookmark of the same name, ignoring case, is removed first.
    removeBookmark(name);
    // The id is chosen against every start mark in the document, nameless ones included.
    String id = nextKey(collectBookmarks(document()));
    // The ampersand is replaced first, so the ampersands the other replacements add are not
    // escaped again.
    String escaped = name.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    // The end mark goes in first at the later offset, so inserting the start mark, which shifts
    // everything after it, leaves the range whole; reversed start and end are accepted. With 10
    // and 20, the end mark lands at 20 and moves to 21 when the start mark goes in at 10.
    insertMark(BookmarkAction.END_FRAGMENT_XML.replace("%id%", id), Math.max(start, end));
    insertMark(BookmarkAction.START_FRAGMENT_XML.replace("%id%", id).replace("%name%", escaped), Math.min(start, end));
    reload();
  }

  /** Like addBookmark; a set flag puts a space before the start or after the end of the range first. */
  public void insertBookmark(String name, int start, boolean spaceBefore, int end, boolean spaceAfter) {
    try {
      // The space after goes in first so the start offset does not move. With start 5, end 9 and
      // both flags, the space at 9 makes end 10 and the space at 5 makes it 11, so the range 5 to
      // 11 covers both spaces.
      if (spaceAfter) document().insertString(end++, " ", null);
      if (spaceBefore) {
        document().insertString(start, " ", null);
        end++;
      }
    } catch (XmlException e) {
      // Document failures leave as unchecked exceptions.
      throw new IllegalStateException(e);
    }
    addBookmark(name, start, end);
  }

  private void insertMark(String xml, int offset) {
    BookmarkAction action = new BookmarkAction();
    // The fragment is handed over as UTF-8 bytes and inserted at the offset when the action runs
    // with the editor as its source.
    action.setContent(xml.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    action.setPosition(offset);
    action.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, "Bookmark"));
  }

  /** Removes the marks of the bookmark with the name. */
  public void removeBookmark(String name) {
    ListEntry entry = getBookmark(name);
    if (entry == null) return;
    try {
      // The edit bracket is closed in finally, even when a removal fails.
      document().beginEdit(entry.getType());
      List<Element> marks = annotations(document());
      // Working from the last mark back keeps the offsets of the marks still to remove valid,
      // since each removal only shifts text after it.
      for (int i = marks.size() - 1; i >= 0; i--) {
        Element e = marks.get(i);
        // Both marks share the entry's id, so both go; an entry without an id removes nothing.
        if (entry.getValue() != null && entry.getValue().equals(e.getAttributes().get(XmlAttrName.amlId))) {
          document().remove(e.getStartOffset(), e.getEndOffset() - e.getStartOffset());
        }
      }
    } catch (XmlException e) {
      throw new IllegalStateException(e);
    } finally {
      document().endEdit();
    }
    reload();
  }

  /** The bookmarks of a document by id: id to name. */
  public static HashMap collectBookmarks(XMLDocument doc) {
    // A nameless start maps to null, and a repeated id keeps the last name found.
    HashMap<String, String> map = new HashMap<>();
    for (Element e : annotations(doc)) {
      if (START.equals(e.getAttributes().get(XmlAttrName.wType))) {
        map.put((String) e.getAttributes().get(XmlAttrName.amlId), (String) e.getAttributes().get(XmlAttrName.wName));
      }
    }
    return map;
  }

  public static boolean containsName(String name, HashMap bookmarks) {
    // Null names never match.
    for (Object n : bookmarks.values()) if (n != null && ((String) n).equalsIgnoreCase(name)) return true;
    return false;
  }

  public static boolean containsId(String id, HashMap bookmarks) {
    return bookmarks.containsKey(id);
  }

  /** An id no bookmark of the map uses: one past the largest numeric id. */
  public static String nextKey(HashMap bookmarks) {
    int max = 0;
    for (Object k : bookmarks.keySet()) {
      try {
        // Ids 3, 7 and x give a max of 7 and the key 8; an empty map gives 1.
        max = Math.max(max, Integer.parseInt((String) k));
      } catch (NumberFormatException e) {
        // an id that is no number takes no part in the count
      }
    }
    return String.valueOf(max + 1);
  }
}
