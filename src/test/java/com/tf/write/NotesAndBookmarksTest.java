package com.tf.write;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.ModeType;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.view5.LayoutController;
import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.text.xml.view5.view.Painter;
import com.tf.write.ui.dlg.BookmarkManager;
import com.tf.write.ui.dlg.ControlDialog;
import com.tf.write.ui.dlg.CrossRefDialog;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Footnotes, endnotes and bookmarks made through their dialogs in the main window, shown and saved as RTF. */
class NotesAndBookmarksTest {

  private static WriteFrame frame;

  @TempDir Path dir;

  @BeforeAll
  static void start() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    frame = MainWindowTests.showFrame(1000, 800);
  }

  @AfterAll
  static void close() throws Exception {
    if (frame != null) SwingUtilities.invokeAndWait(frame::dispose);
  }

  @BeforeEach
  void newDocument() throws Exception {
    showAgain();
    MainWindowTests.onEdt(() -> frame.open(null));
  }

  /** Close disposes the window while other test classes' documents are still listed: a new one is shown. */
  private static void showAgain() throws Exception {
    if (!frame.isDisplayable()) frame = MainWindowTests.showFrame(1000, 800);
  }

  private static WriteEditorPane pane() {
    return frame.getActivePanel().getEditor();
  }

  private static String text() throws Exception {
    XMLDocument doc = (XMLDocument) pane().getModel();
    return doc.getText(0, doc.getLength());
  }

  /** Chooses the command as the menu does and hands its (modal) dialog to answer. */
  private static void command(String key, java.util.function.Consumer<ControlDialog> answer) throws Exception {
    FileJobsTest.runWithDialog(frame, key, d -> answer.accept((ControlDialog) d));
  }

  private static void onEdt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }

  private static void note(int at, boolean endnote, String text) throws Exception {
    onEdt(() -> pane().select(at, at));
    command("InsertFootnote", d -> {
      ((JRadioButton) d.findComponent(endnote ? "IDC_ENDNOTE" : "IDC_FOOTNOTE")).setSelected(true);
      ((AbstractButton) d.findComponent("IDC_INSERT")).doClick();
    });
    onEdt(() -> pane().replaceSelection(text));
  }

  private static String saveAsRtf(Path file) throws Exception {
    FileJobsTest.runWithDialog(frame, "SaveAs", FileJobsTest.choose(file));
    return new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
  }

  private static void addBookmark(int start, int end, String name) throws Exception {
    onEdt(() -> pane().select(start, end));
    command("BookMark", d -> {
      JTextField field = (JTextField) d.findComponent("IDC_TXT_NAME");
      field.setText(name);
      field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0L, 0, KeyEvent.VK_A, 'a'));
      ((AbstractButton) d.findComponent("IDC_BTN_ADD")).doClick();
    });
  }

  /** The dialog's list of names, then the named entry chosen and the button pressed. */
  private static String[] bookmarkDialog(String name, String button) throws Exception {
    String[] names = new String[1];
    command("BookMark", d -> {
      JList list = (JList) d.findComponent("IDC_LST_NAMES");
      ListModel model = list.getModel();
      Object chosen = null;
      StringBuilder b = new StringBuilder();
      for (int i = 0; i < model.getSize(); i++) {
        b.append(i > 0 ? "," : "").append(model.getElementAt(i));
        if (model.getElementAt(i).toString().equals(name)) chosen = model.getElementAt(i);
      }
      names[0] = b.toString();
      if (chosen != null) {
        list.setSelectedValue(chosen, true);
        ((AbstractButton) d.findComponent(button)).doClick();
      }
      ((AbstractButton) d.findComponent("IDC_BTN_CANCEL")).doClick();
    });
    return names[0].split(",");
  }

  /** The cross-reference dialog shown, once it has filled its reference types (when it gains the focus). */
  private static CrossRefDialog crossRefDialog() throws Exception {
    CrossRefDialog dialog = null;
    for (int i = 0; i < 100 && (dialog == null || ((JComboBox) dialog.findComponent("IDC_CMB_REF_TYPE")).getItemCount() < 6); i++) {
      Thread.sleep(50);
      for (java.awt.Window w : java.awt.Window.getWindows()) if (w instanceof CrossRefDialog && w.isShowing()) dialog = (CrossRefDialog) w;
    }
    return dialog;
  }

  @Test
  void footnotesAndAnEndnoteAreNumberedInTheTextShownAsNotesAndSaved() throws Exception {
    onEdt(() -> pane().replaceSelection("Apple pie\nSecond line"));
    // an endnote longer than a line: its text takes no room in the line of its mark
    note(5, true, "End one" + " and more".repeat(20));
    note(text().indexOf("pie") + 3, false, "Note one");
    note(text().indexOf("Second line") + 11, false, "Note two");
    XMLDocument doc = (XMLDocument) pane().getModel();
    String text = text();
    TextDocumentView view = (TextDocumentView) pane().getLayoutUI().getRootView(pane()).getChild(0);
    int one = text.indexOf("Note one"), two = text.indexOf("Note two"), end = text.indexOf("End one");
    int second = text.indexOf("Second");
    // the marks in the text are numbered 1, 2 and i as the notes are; each note's text is laid out
    // in its area: the footnotes at the foot of the page, the endnote after the last line of text
    onEdt(() -> {
      try {
        assertEquals("1", view.getPageNumberText(doc.getFootnoteAt(one), null));
        assertEquals("2", view.getPageNumberText(doc.getFootnoteAt(two), null));
        assertEquals("i", view.getSectionNumberText(doc.getEndnoteAt(end)));
        int lastLine = pane().modelToView(second).y;
        assertTrue(pane().modelToView(end).y > lastLine, "endnote after the text");
        assertTrue(pane().modelToView(one).y > pane().modelToView(end).y + 500, "footnote at the page's foot");
        assertTrue(pane().modelToView(two).y > pane().modelToView(one).y);
        // in the text a note takes the room of its number only
        int room = pane().modelToView(text.indexOf(" pie")).x - pane().modelToView(doc.getEndnoteAt(end).getStartOffset() - 1).x;
        assertTrue(room > 0 && room < 10, "" + room);
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    });

    // the marks are automatic numbers (chftn), in the text before each note and as the note's first run
    String rtf = saveAsRtf(dir.resolve("notes.rtf"));
    assertEquals(2, rtf.split("\\\\chftn\\{\\\\footnote\\\\pard").length - 1, rtf);
    assertEquals(1, rtf.split("\\\\chftn\\{\\\\footnote\\\\ftnalt").length - 1, rtf);
    // the notes' styles are named by index only: sbasedon belongs to the style sheet
    assertTrue(rtf.indexOf("\\sbasedon", rtf.indexOf("{\\info")) < 0, rtf);
    String note = "\\\\pard[^{]*\\{[^}]*\\\\chftn\\}";
    assertTrue(rtf.matches("(?s).*Apple.*ftnalt" + note + ".*End one.*pie.*" + note + ".*Note one.*Second line.*" + note + ".*Note two.*"), rtf);
  }

  @Test
  void aCustomMarksNoteShowsNoNumberTakesNoneAndIsSavedAndReadAsSuch() throws Exception {
    onEdt(() -> pane().replaceSelection("Star moon"));
    for (boolean endnote : new boolean[] {false, true}) {
      onEdt(() -> pane().select(4, 4));
      command("InsertFootnote", d -> {
        ((JRadioButton) d.findComponent(endnote ? "IDC_ENDNOTE" : "IDC_FOOTNOTE")).setSelected(true);
        ((JTextField) d.findComponent("IDC_CUSTOM_MARK")).setText("*");
        ((AbstractButton) d.findComponent("IDC_INSERT")).doClick();
      });
      onEdt(() -> pane().replaceSelection(endnote ? "Own end" : "Own foot"));
    }
    note(text().indexOf("moon") + 4, false, "Foot");
    note(text().indexOf("moon") + 4, true, "End");
    for (int pass = 0; pass < 2; pass++) { // as made, then saved as RTF and opened again
      XMLDocument doc = (XMLDocument) pane().getModel();
      String text = text();
      TextDocumentView view = (TextDocumentView) pane().getLayoutUI().getRootView(pane()).getChild(0);
      // the mark after each custom mark's note is its text, not a note's number (run type 16 or 17)
      for (int at = text.indexOf('*'); at >= 0; at = text.indexOf('*', at + 1)) {
        assertEquals(0, ElementProperties.getRunType(doc.getCharacterElement(at).getAttributes()), text.substring(0, at));
      }
      onEdt(() -> {
        try {
          // the custom marks' notes draw no number before their "*": the "*" stands where the mark is
          for (com.tf.write.text.xml.Element n : new com.tf.write.text.xml.Element[] {
              doc.getFootnoteAt(text.indexOf("Own foot")), doc.getEndnoteAt(text.indexOf("Own end")) }) {
            assertEquals(pane().modelToView(n.getStartOffset() - 1).x, pane().modelToView(n.getEndOffset()).x, text);
          }
          // and take no number: the numbered notes after them are the first
          assertEquals("1", view.getPageNumberText(doc.getFootnoteAt(text.indexOf("Foot")), null));
          assertEquals("i", view.getSectionNumberText(doc.getEndnoteAt(text.indexOf("End"))));
        } catch (Exception e) {
          throw new IllegalStateException(e);
        }
      });
      if (pass == 0) {
        Path file = dir.resolve("own.rtf");
        String rtf = saveAsRtf(file);
        // an automatic number (chftn) before the numbered notes only
        assertEquals(4, rtf.split("\\{\\\\footnote").length - 1, rtf);
        assertEquals(2, rtf.split("\\\\chftn\\{\\\\footnote").length - 1, rtf);
        FileJobsTest.run(frame, "Close");
        WindowManager.openDocument(file.toString(), frame, false, true);
        MainWindowTests.awaitFile(frame, file.toString());
      }
    }
  }

  /** The characters the pages draw, in the order they are painted. */
  private static String drawn() throws Exception {
    TextDocumentView view = (TextDocumentView) pane().getLayoutUI().getRootView(pane()).getChild(0);
    for (int i = 0; i < 100 && view.getHelper().getLoadState() != LayoutController.STATE_DONE; i++) Thread.sleep(50);
    StringBuilder chars = new StringBuilder();
    onEdt(() -> {
      Painter p = new Painter() {
        public void drawChar(char ch, float x, int y) {
          chars.append(ch);
        }
      };
      p.setGraphics(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics());
      view.getLayout().paint(p, new Rectangle(0, 0, 1 << 20, 1 << 24));
    });
    return chars.toString();
  }

  @Test
  void aNoteInATableCellIsListedAtThePagesFootOnceAfterTheBodysNote() throws Exception {
    onEdt(() -> pane().replaceSelection("Body\n"));
    onEdt(() -> MainWindowTests.runCommand(frame, "InsertTable")); // the caret in its first cell
    onEdt(() -> pane().replaceSelection("cell"));
    note(text().indexOf("cell") + 4, false, "Cell note");
    note(4, false, "Body note");
    for (int pass = 0; pass < 2; pass++) { // as made, then saved as RTF and opened again
      // the marks numbered in the text's order; below the table each note is listed once, the
      // body's note first
      assertEquals("Body1cell21Bodynote2Cellnote", drawn());
      if (pass == 0) {
        Path file = dir.resolve("cell.rtf");
        saveAsRtf(file);
        FileJobsTest.run(frame, "Close");
        showAgain();
        WindowManager.openDocument(file.toString(), frame, false, true);
        MainWindowTests.awaitFile(frame, file.toString());
      }
    }
  }

  @Test
  void viewFootnotesGoesFromTheNoteToItsMarkAndBack() throws Exception {
    onEdt(() -> pane().replaceSelection("Apple pie"));
    note(9, false, "Note");
    assertEquals(ModeType.FOOTNOTE, pane().getLayoutMode());
    // the caret at the end of the note's text: the menu's states are refreshed and View > Footnotes is on
    onEdt(() -> ((com.tf.write.text.xml.XMLEditorKit) pane().getKit()).refresh());
    assertTrue(frame.getActionMap().get("ViewFootnotes").isEnabled());
    onEdt(() -> MainWindowTests.runCommand(frame, "ViewFootnotes"));
    assertEquals(9, pane().getCaretPosition());
    assertEquals(ModeType.MAIN, pane().getLayoutMode());
    onEdt(() -> MainWindowTests.runCommand(frame, "GoToFootnote"));
    assertEquals(ModeType.FOOTNOTE, pane().getLayoutMode());
  }

  private static void key(int code) throws Exception {
    onEdt(() -> pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, 0, code, KeyEvent.CHAR_UNDEFINED)));
  }

  @Test
  void deletingANoteMarkRemovesItsNoteAndRenumbersTheRest() throws Exception {
    onEdt(() -> pane().replaceSelection("Apple pie\nSecond line\nThird"));
    note(9, false, "Note one");
    note(text().indexOf("Second line") + 11, false, "Note two");
    note(text().indexOf("Third") + 5, false, "Note three");
    // the first mark selected and deleted: its note goes, the second note is numbered 1
    onEdt(() -> pane().select(9, 10));
    key(KeyEvent.VK_DELETE);
    XMLDocument doc = (XMLDocument) pane().getModel();
    TextDocumentView view = (TextDocumentView) pane().getLayoutUI().getRootView(pane()).getChild(0);
    assertFalse(text().contains("Note one"), text());
    assertEquals("1", view.getPageNumberText(doc.getFootnoteAt(text().indexOf("Note two")), null));
    // Delete before the next mark, or Backspace after the last one, selects the mark with its note;
    // a second key deletes them
    int before = doc.getFootnoteAt(text().indexOf("Note two")).getStartOffset() - 1;
    onEdt(() -> pane().select(before, before));
    key(KeyEvent.VK_DELETE);
    key(KeyEvent.VK_DELETE);
    assertFalse(text().contains("Note two"), text());
    int after = doc.getFootnoteAt(text().indexOf("Note three")).getEndOffset();
    onEdt(() -> pane().select(after, after));
    key(KeyEvent.VK_BACK_SPACE);
    key(KeyEvent.VK_BACK_SPACE);
    assertFalse(text().contains("Note three"), text());
    String rtf = saveAsRtf(dir.resolve("notes.rtf"));
    assertTrue(rtf.contains("Second line") && !rtf.contains("chftn"), rtf);
  }

  @Test
  void deletingAWordWithItsNoteMarkLeavesNoLetterOfItAndRenumbersTheRest() throws Exception {
    onEdt(() -> pane().replaceSelection("Apple pie\nBerry tart\nCherry cake"));
    note(9, false, "Note one");
    note(text().indexOf("tart") + 4, false, "Note two");
    note(text().indexOf("cake") + 4, false, "Note three");
    // "tart" and its mark selected with Shift+Right, deleted
    int tart = text().indexOf("tart");
    onEdt(() -> pane().select(tart, tart));
    for (int i = 0; i < 5; i++) {
      onEdt(() -> pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED)));
    }
    key(KeyEvent.VK_DELETE);
    assertTrue(text().contains("Berry \nCherry cake") && !text().contains("Note two"), text());
    XMLDocument doc = (XMLDocument) pane().getModel();
    TextDocumentView view = (TextDocumentView) pane().getLayoutUI().getRootView(pane()).getChild(0);
    assertEquals("2", view.getPageNumberText(doc.getFootnoteAt(text().indexOf("Note three")), null));
  }

  @Test
  void homeAndEndKeepToTheNoteOrToTheBodyLine() throws Exception {
    onEdt(() -> pane().replaceSelection("Apple pie"));
    note(9, false, "Note one");
    com.tf.write.text.xml.Element n = ((XMLDocument) pane().getModel()).getFootnoteAt(text().indexOf("Note one"));
    // in the note: Home goes to its start, End to its end
    key(KeyEvent.VK_HOME);
    assertEquals(n.getStartOffset(), pane().getCaretPosition());
    key(KeyEvent.VK_END);
    assertEquals(n.getEndOffset() - 1, pane().getCaretPosition());
    // in the body line End goes past the mark, where the note's text takes no room
    onEdt(() -> pane().select(2, 2));
    key(KeyEvent.VK_END);
    assertEquals(n.getEndOffset(), pane().getCaretPosition());
  }

  @Test
  void textTypedAfterANoteMarkTakesTheBodysSizeNotTheNotes() throws Exception {
    onEdt(() -> pane().replaceSelection("Apple pie"));
    note(5, false, "Note one");
    note(text().indexOf("pie") + 3, true, "End one");
    XMLDocument doc = (XMLDocument) pane().getModel();
    // after the endnote ending the line (End) and after the footnote inside it, as typed
    onEdt(() -> pane().select(2, 2));
    key(KeyEvent.VK_END);
    onEdt(() -> MainWindowTests.type(pane(), "E"));
    int afterFootnote = doc.getFootnoteAt(text().indexOf("Note one")).getEndOffset();
    onEdt(() -> pane().select(afterFootnote, afterFootnote));
    onEdt(() -> MainWindowTests.type(pane(), "F"));
    int body = ElementProperties.getFontSize(doc.getCharacterElement(0).getAttributes());
    assertEquals(body, ElementProperties.getFontSize(doc.getCharacterElement(text().indexOf("E\n")).getAttributes()));
    assertEquals(body, ElementProperties.getFontSize(doc.getCharacterElement(text().indexOf("F pie")).getAttributes()));
  }

  private static void key(int code, int modifiers) throws Exception {
    onEdt(() -> pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, modifiers, code, KeyEvent.CHAR_UNDEFINED)));
  }

  @Test
  void caretMovesInTheBodyStepOverANoteMarkAndItsNote() throws Exception {
    onEdt(() -> pane().replaceSelection("Apple pie\nSecond line"));
    note(5, false, "Note one");
    com.tf.write.text.xml.Element n = ((XMLDocument) pane().getModel()).getFootnoteAt(text().indexOf("Note one"));
    int before = n.getStartOffset() - 1, after = n.getEndOffset(), last = text().indexOf("line");
    int[][] moves = { // from, key, modifiers, the caret's place after it
        { before, KeyEvent.VK_RIGHT, 0, after }, { after, KeyEvent.VK_LEFT, 0, before },
        { before, KeyEvent.VK_RIGHT, InputEvent.CTRL_DOWN_MASK, after }, { after, KeyEvent.VK_LEFT, InputEvent.CTRL_DOWN_MASK, 0 },
        { last, KeyEvent.VK_DOWN, 0, last } }; // the body's last line: the note at the page's foot is not below it
    for (int[] m : moves) {
      onEdt(() -> pane().select(m[0], m[0]));
      key(m[1], m[2]);
      assertEquals(m[3], pane().getCaretPosition(), Arrays.toString(m));
    }
    onEdt(() -> pane().select(after, after));
    key(KeyEvent.VK_LEFT, InputEvent.SHIFT_DOWN_MASK);
    assertEquals(before + "-" + after, pane().getSelectionStart() + "-" + pane().getSelectionEnd());
    // a click on the mark's right half stands after it too, and X typed there goes into the body
    java.awt.Rectangle mark = pane().modelToView(before), next = pane().modelToView(after);
    onEdt(() -> MainWindowTests.click(pane(), (mark.x + next.x) / 2 + 1, mark.y + mark.height / 2, 1));
    onEdt(() -> MainWindowTests.type(pane(), "X"));
    assertTrue(text().startsWith("Apple") && text().contains("Note one\nX pie"), text());
  }

  @Test
  void rightAtANotesEndAndLeftAtItsStartKeepTheCaretInTheNote() throws Exception {
    onEdt(() -> pane().replaceSelection("tea"));
    note(3, false, "Note");
    key(KeyEvent.VK_END);
    key(KeyEvent.VK_RIGHT);
    onEdt(() -> MainWindowTests.type(pane(), "Q"));
    key(KeyEvent.VK_HOME);
    key(KeyEvent.VK_LEFT);
    onEdt(() -> MainWindowTests.type(pane(), "W"));
    com.tf.write.text.xml.Element n = ((XMLDocument) pane().getModel()).getFootnoteAt(text().indexOf("Note"));
    String note = text().substring(n.getStartOffset(), n.getEndOffset());
    assertTrue(n.getStartOffset() == 4 && note.startsWith("W") && note.endsWith("NoteQ\n"), text());
  }

  @Test
  void aLetterTypedAtANotesStartIsDrawnRaisedAsItIsSaved() throws Exception {
    onEdt(() -> pane().replaceSelection("tea"));
    note(3, false, "Note");
    key(KeyEvent.VK_HOME);
    onEdt(() -> MainWindowTests.type(pane(), "L"));
    XMLDocument doc = (XMLDocument) pane().getModel();
    assertEquals(1, ElementProperties.getVerticalAlign(doc.getCharacterElement(text().indexOf("L")).getAttributes()));
    String rtf = saveAsRtf(dir.resolve("note.rtf"));
    assertTrue(rtf.matches("(?s).*\\\\super[^{} ]* L\\}.*"), rtf);
  }

  @Test
  void bookmarksAreAddedListedGoneToDeletedAndSaved() throws Exception {
    onEdt(() -> pane().replaceSelection("Apple pie"));
    addBookmark(0, 9, "MarkA");
    // "Apple", which starts where MarkA's start mark ends
    addBookmark(1, 6, "MarkB");
    assertEquals(Arrays.asList("MarkA", "MarkB"), Arrays.asList(bookmarkDialog("MarkB", "IDC_BTN_GOTO")));
    assertEquals("Apple", text().substring(pane().getSelectionStart(), pane().getSelectionEnd()).replaceAll("[\u0000-\u001f]", ""));

    String rtf = saveAsRtf(dir.resolve("marks.rtf"));
    assertTrue(rtf.matches("(?s).*\\{\\\\\\*\\\\bkmkstart MarkA\\}\\{\\\\\\*\\\\bkmkstart MarkB\\}\\{[^}]* Apple\\}"
        + "\\{\\\\\\*\\\\bkmkend MarkB\\}\\{[^}]* pie\\}\\{\\\\\\*\\\\bkmkend MarkA\\}.*"), rtf);

    bookmarkDialog("MarkA", "IDC_BTN_DELETE");
    assertEquals(Arrays.asList("MarkB"), Arrays.asList(bookmarkDialog(null, null)));
    assertFalse(new BookmarkManager(pane()).hasBookmark("MarkA"));
    rtf = saveAsRtf(dir.resolve("mark.rtf"));
    assertTrue(rtf.contains("{\\*\\bkmkstart MarkB}") && !rtf.contains("MarkA"), rtf);
  }

  @Test
  void twoCrossReferencesToAFootnoteNumberShowItsNumberAddNoSpaceShareOneBookmarkAndFollowItOnF9() throws Exception {
    // the window shown (closing its last document may have hidden it): a dialog over a hidden
    // window shows it, which puts the caret at 0
    onEdt(() -> frame.setVisible(true));
    onEdt(() -> pane().replaceSelection("Sea level rises"));
    note(15, false, "Tide gauge data");
    XMLDocument doc = (XMLDocument) pane().getModel();
    onEdt(() -> {
      pane().moveCaret(doc.getParagraphElement(0).getEndOffset() - 1);
      pane().replaceSelection(" see note ");
      CrossRefDialog.showFor(frame);
    });
    CrossRefDialog d = crossRefDialog();
    onEdt(() -> {
      ((JComboBox) d.findComponent("IDC_CMB_REF_TYPE")).setSelectedItem("Footnote");
      ((JComboBox) d.findComponent("IDC_CMB_REF_TO")).setSelectedIndex(0); // Footnote number
      ((AbstractButton) d.findComponent("IDC_BTN_INSERT")).doClick();
      ((AbstractButton) d.findComponent("IDC_BTN_INSERT")).doClick();
      d.dispose();
    });
    // the text as typed, only marks between; the second reference names the first one's bookmark
    String twice = "(?s)Sea level rises[\u0000-\u001f]+ Tide gauge data[\u0000-\u001f]+ see note "
        + "\u0013NOTEREF (_Ref\\d+) \\\\h\u0003%s\u0004\u0013NOTEREF \\1 \\\\h\u0003%<s\u0004\n.*";
    assertTrue(text().matches(String.format(twice, "1")), text());
    // a note added before it, then F9 over the whole text: the reference follows the note's number
    note(3, false, "Earlier");
    onEdt(() -> {
      pane().moveCaret(0);
      MainWindowTests.runCommand(frame, "SelectAll");
      MainWindowTests.runCommand(frame, "FieldUpdate");
    });
    assertTrue(text().matches(String.format(twice.replaceAll("^.*see", "(?s).* see"), "2")), text());
    String rtf = saveAsRtf(dir.resolve("noteref.rtf"));
    assertTrue(rtf.matches("(?s).*\\\\h\\}\\}\\{\\\\fldrslt\\{[^}]* 2\\}.*"), rtf);
  }
}
