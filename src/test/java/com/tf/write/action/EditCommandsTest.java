/*
 * Drives the editor of a visible main window with synthetic key presses, typed characters and
 * mouse events, and with commands from the frame's action map, then checks the document text,
 * caret and selection. Each test shows its own frame, opens a new document or a WordML file
 * written to a temporary folder, runs its steps on the event dispatch thread and disposes the
 * frame in a finally block. Tests that use invokeAndWait keep an exception in a one-element array
 * and rethrow it on the test thread, so it fails the test. Expected offsets are worked out by hand
 * from the typed text.
 */
package com.tf.write.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.tf.write.ComponentFinder;
import com.tf.write.MainWindowTests;
import com.tf.write.WriteFrame;
import com.tf.write.export.rtf.RtfExporter;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.ListInfo;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XmlSelectionAction;
import com.tf.write.ui.dlg.ControlDialog;
import com.tf.write.ui.dlg.FindReplaceDialog2;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.awt.event.ActionEvent;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Edit jobs in the main window: keys as typed on the editor, commands by their keys in the host's action map. */
class EditCommandsTest {

  /**
   * Parses stroke text such as "ctrl DELETE" with KeyStroke.getKeyStroke and sends a key press
   * with its modifiers and key code.
   */
  private static void key(WriteEditorPane pane, String stroke) {
    KeyStroke k = KeyStroke.getKeyStroke(stroke);
    pane.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0L, k.getModifiers(), k.getKeyCode(), KeyEvent.CHAR_UNDEFINED));
  }

  /**
   * Sends one KEY_TYPED event per character. Tests that need paragraph breaks type "\n" through
   * MainWindowTests.type instead.
   */
  private static void type(WriteEditorPane pane, String text) {
    for (char c : text.toCharArray()) {
      pane.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_TYPED, 0L, 0, KeyEvent.VK_UNDEFINED, c));
    }
  }

  /**
   * Aims at the rectangle's left edge, at half its height, with button 1 down.
   */
  private static void mouse(WriteEditorPane pane, int id, Rectangle at) {
    pane.dispatchEvent(new MouseEvent(pane, id, 0L, InputEvent.BUTTON1_DOWN_MASK, at.x, at.y + at.height / 2, 1, false, MouseEvent.BUTTON1));
  }

  /**
   * The first paragraph's text without its mark. Example: "hello big world" ends at offset 16, so
   * 15 characters are read.
   */
  private static String body(XMLDocument doc) throws Exception {
    return doc.getText(0, doc.getParagraphElement(0).getEndOffset() - 1);
  }

  @Test
  void typeDeleteWordsOvertypeUndoAndSelectAll() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    WriteFrame f = MainWindowTests.showFrame();
    f.open(null);
    // An exception thrown inside the EDT task is kept here and rethrown after invokeAndWait
    // returns.
    Exception[] failure = new Exception[1];
    SwingUtilities.invokeAndWait(() -> {
      try {
        WriteEditorPane pane = f.getActivePanel().getEditor();
        XMLDocument doc = (XMLDocument) pane.getModel();
        type(pane, "hello big world");
        pane.select(0, 0);
        // With the caret at 0, Ctrl+Delete removes "hello ", leaving "big world".
        key(pane, "ctrl DELETE"); // one word, not the run
        assertEquals("big world", body(doc));
        type(pane, "hello ");
        // Offset 15 is the end of "hello big world" once "hello " has been typed back in;
        // Ctrl+Backspace then removes "world".
        pane.select(15, 15);
        key(pane, "ctrl BACK_SPACE");
        assertEquals("hello big ", body(doc));
        key(pane, "DELETE"); // the last paragraph mark of the document stays
        assertEquals("hello big ", body(doc));
        // Offsets 6 to 10 are "big "; typing X replaces them.
        pane.select(6, 10);
        type(pane, "X");
        assertEquals("hello X", body(doc));
        pane.select(0, 0);
        // Insert turns on overtype. The finally block turns it off again even if typing fails, so
        // the editor is not left in overtype.
        key(pane, "INSERT");
        try {
          type(pane, "J");
        } finally {
          key(pane, "INSERT");
        }
        assertEquals("Jello X", body(doc));
        // One undo reverts the overtyped J, bringing back the h.
        f.getActionMap().get("Undo").actionPerformed(new ActionEvent(f, ActionEvent.ACTION_PERFORMED, "Undo"));
        assertEquals("hello X", body(doc));
        // Dragging from offset 1 to offset 5 selects "ello".
        Rectangle from = pane.modelToView(1), to = pane.modelToView(5);
        mouse(pane, MouseEvent.MOUSE_PRESSED, from);
        mouse(pane, MouseEvent.MOUSE_DRAGGED, to); // no table under the mouse
        mouse(pane, MouseEvent.MOUSE_RELEASED, to);
        assertEquals(1, pane.getSelectionStart());
        assertEquals(5, pane.getSelectionEnd());
        f.getActionMap().get("SelectAll").actionPerformed(new ActionEvent(f, ActionEvent.ACTION_PERFORMED, "SelectAll"));
        assertEquals(0, pane.getSelectionStart());
        // Select All covers the 7 characters of "hello X" and stops before the final paragraph
        // mark.
        assertEquals(7, pane.getSelectionEnd());
      } catch (Exception e) {
        failure[0] = e;
      } finally {
        // Disposed on the EDT inside the same task, whether the steps passed or failed.
        f.dispose();
      }
    });
    if (failure[0] != null) throw failure[0];
  }

  @Test
  void ctrlHomeEndAndCtrlLeftRightMoveOrSelectToTheBodysStartAndEndAndByWords() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    WriteFrame f = MainWindowTests.showFrame();
    try {
      MainWindowTests.onEdt(() -> f.open(null));
      WriteEditorPane pane = f.getActivePanel().getEditor();
      XMLDocument doc = (XMLDocument) pane.getModel();
      MainWindowTests.onEdt(() -> {
        MainWindowTests.type(pane, "north south\nline words\nTyped over");
        // Ctrl+Home then A gives "Anorth"; Ctrl+Right moves to the next word's start, offset 7,
        // where R is typed.
        key(pane, "ctrl HOME");
        type(pane, "A");
        key(pane, "ctrl RIGHT");
        type(pane, "R");
        // Ctrl+End goes to the end of the body text, after "over"; Ctrl+Left then goes back to
        // that word's start, where L lands.
        key(pane, "ctrl END");
        type(pane, "B");
        key(pane, "ctrl LEFT");
        type(pane, "L");
        // Lengths: "Anorth Rsouth\n" is 14, "line words\n" is 11 and "Typed LoverB\n" is 13, so 38
        // in all. The caret ends after L, at 32.
        assertEquals("Anorth Rsouth\nline words\nTyped LoverB\n", doc.getText(0, 38));
        // From 32, Ctrl+Shift+Home selects 0 to 32 with the anchor kept at 32.
        key(pane, "ctrl shift HOME");
        assertEquals(0, pane.getSelectionStart());
        assertEquals(32, pane.getSelectionEnd());
        key(pane, "ctrl shift RIGHT"); // from Rsouth to the L
        assertEquals(7, pane.getSelectionStart());
        assertEquals(32, pane.getSelectionEnd());
        // Ctrl+Shift+End moves the moving end from 7 to the body's end at 37, and the anchor stays
        // at 32, giving "overB".
        key(pane, "ctrl shift END");
        assertEquals("overB", pane.getSelectedText());
        key(pane, "ctrl END");
        // From 37, Ctrl+Shift+Left reaches the word's start at 31, so the L is included.
        key(pane, "ctrl shift LEFT");
        assertEquals("LoverB", pane.getSelectedText());
        // an endnote at the body's end: Ctrl+End goes after it, in the body's last paragraph
        key(pane, "ctrl END");
      });
      MainWindowTests.onEdt(() -> {
        // Queued before the command runs, so it runs once the command has shown the Footnote
        // dialog; it picks Endnote and presses Insert.
        SwingUtilities.invokeLater(() -> { // in the Footnote dialog
          for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof ControlDialog) {
              ((JRadioButton) ((ControlDialog) w).findComponent("IDC_ENDNOTE")).setSelected(true);
              ((AbstractButton) ((ControlDialog) w).findComponent("IDC_INSERT")).doClick();
            }
          }
        });
        MainWindowTests.runCommand(f, "InsertFootnote");
      });
      MainWindowTests.onEdt(() -> {
        // The caret is in the new endnote after Insert, so "Note" becomes the note's text.
        type(pane, "Note");
        pane.setCaretPosition(0);
        key(pane, "ctrl END");
        int end = pane.getCaretPosition();
        type(pane, "E");
        // E lands at the caret. The five characters before it are the note's text and its mark,
        // and no endnote element holds that offset.
        assertEquals("Note\nE\n", doc.getText(end - 5, 7));
        assertEquals(null, doc.getEndnoteElement(end));
      });
    } finally {
      SwingUtilities.invokeAndWait(f::dispose);
    }
  }

  private static String p(String s) {
    return "<w:p><w:r><w:t>" + s + "</w:t></w:r></w:p>";
  }

  @Test
  void goToMovesTheCaretToTheSectionOrTableAskedAndDeleteTakesACellSelection(@TempDir File dir) throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    File file = new File(dir, "goto.xml");
    Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><w:wordDocument"
        + " xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\""
        + " xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\"><w:body><wx:sect>" + p("One")
        + "<w:tbl><w:tblGrid><w:gridCol w:w=\"3000\"/></w:tblGrid><w:tr><w:tc>" + p("A1") + "</w:tc></w:tr></w:tbl>" + p("Two") + "<w:sectPr/></wx:sect><wx:sect>"
        + p("Three") + "<w:sectPr/></wx:sect></w:body></w:wordDocument>").getBytes(StandardCharsets.UTF_8));
    WriteFrame f = MainWindowTests.showFrame();
    f.open(file.getPath());
    Exception[] failure = new Exception[1];
    SwingUtilities.invokeAndWait(() -> {
      FindReplaceDialog2 dialog = null;
      try {
        WriteEditorPane pane = f.getActivePanel().getEditor();
        XMLDocument doc = (XMLDocument) pane.getModel();
        String text = doc.getText(0, doc.getLength());
        // The caret starts inside the second section, so going to section 1 has to move it back.
        pane.setCaretPosition(text.indexOf("Three") + 2);
        f.getActionMap().get("Goto").actionPerformed(new ActionEvent(f, ActionEvent.ACTION_PERFORMED, "Goto"));
        for (Window w : Window.getWindows()) {
          if (w instanceof FindReplaceDialog2 && w.isVisible()) dialog = (FindReplaceDialog2) w;
        }
        JList<?> what = (JList<?>) dialog.findComponent("IDC_LST_GO_TO_WHAT");
        // Section 1 with the input set to "1" puts the caret, with no selection, at the document's
        // start.
        what.setSelectedValue("Section", false);
        ((JTextField) dialog.findComponent("IDC_TXT_GOTO_INPUT")).setText("1");
        ((JButton) dialog.findComponent("IDC_BTN_GOTO_NEXT")).doClick();
        assertEquals(0, pane.getSelectionStart());
        assertEquals(0, pane.getSelectionEnd());
        what.setSelectedValue("Table", false);
        ((JTextField) dialog.findComponent("IDC_TXT_GOTO_INPUT")).setText("");
        ((JButton) dialog.findComponent("IDC_BTN_GOTO_NEXT")).doClick();
        assertEquals(text.indexOf("A1"), pane.getCaretPosition());
        // Delete takes a selection in a cell, no more and no less
        pane.select(text.indexOf("A1"), text.indexOf("A1") + 1);
        key(pane, "DELETE");
        // Only "A" was selected, so "1" and the cell's mark remain.
        assertEquals("1\n", doc.getText(text.indexOf("A1"), 2));
      } catch (Exception e) {
        failure[0] = e;
      } finally {
        // The dialog is closed through its own button before the frame is disposed.
        if (dialog != null) ((JButton) dialog.findComponent("IDC_BTN_GOTO_CLOSE")).doClick();
        f.dispose();
      }
    });
    if (failure[0] != null) throw failure[0];
  }

  @Test
  void goToNextFootnoteTakesEachNoteInTurnAndPreviousGoesBack(@TempDir File dir) throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    File file = new File(dir, "notes.xml");
    // Each note run sits after a text run, so the one paragraph holds One, Two and Three, each
    // followed by a footnote.
    String note = "<w:r><w:footnote>" + p("Note") + "</w:footnote></w:r>";
    Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><w:wordDocument"
        + " xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\"><w:body><w:p><w:r><w:t>One</w:t></w:r>" + note
        + "<w:r><w:t>Two</w:t></w:r>" + note + "<w:r><w:t>Three</w:t></w:r>" + note + "</w:p></w:body></w:wordDocument>").getBytes(StandardCharsets.UTF_8));
    WriteFrame f = MainWindowTests.showFrame();
    f.open(file.getPath());
    Exception[] failure = new Exception[1];
    SwingUtilities.invokeAndWait(() -> {
      FindReplaceDialog2 dialog = null;
      try {
        WriteEditorPane pane = f.getActivePanel().getEditor();
        XMLDocument doc = (XMLDocument) pane.getModel();
        String text = doc.getText(0, doc.getLength());
        f.getActionMap().get("Goto").actionPerformed(new ActionEvent(f, ActionEvent.ACTION_PERFORMED, "Goto"));
        for (Window w : Window.getWindows()) {
          if (w instanceof FindReplaceDialog2 && w.isVisible()) dialog = (FindReplaceDialog2) w;
        }
        ((JList<?>) dialog.findComponent("IDC_LST_GO_TO_WHAT")).setSelectedValue("Footnote", false);
        ((JTextField) dialog.findComponent("IDC_TXT_GOTO_INPUT")).setText("");
        pane.setCaretPosition(0);
        int mark = 0; // each note's mark, before its text
        for (int i = 0; i < 3; i++) {
          ((JButton) dialog.findComponent("IDC_BTN_GOTO_NEXT")).doClick();
          // Searching from mark + 2 skips the note just found. One is subtracted because the
          // reference mark stands right before the note's text.
          mark = text.indexOf("Note", mark + 2) - 1;
          assertEquals(mark, pane.getCaretPosition());
        }
        ((JButton) dialog.findComponent("IDC_BTN_GOTO_PREVIOUS")).doClick();
        // From the third note, Previous goes back to the one after "Two".
        assertEquals(text.indexOf("Note", text.indexOf("Two")) - 1, pane.getCaretPosition());
      } catch (Exception e) {
        failure[0] = e;
      } finally {
        if (dialog != null) ((JButton) dialog.findComponent("IDC_BTN_GOTO_CLOSE")).doClick();
        f.dispose();
      }
    });
    if (failure[0] != null) throw failure[0];
  }

  @Test
  void removalsAcrossParagraphsStayRightAfterUndos() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    WriteFrame f = MainWindowTests.showFrame();
    f.open(null);
    Exception[] failure = new Exception[1];
    SwingUtilities.invokeAndWait(() -> {
      try {
        WriteEditorPane pane = f.getActivePanel().getEditor();
        XMLDocument doc = (XMLDocument) pane.getModel();
        ActionEvent undo = new ActionEvent(f, ActionEvent.ACTION_PERFORMED, "Undo");
        type(pane, "abc");
        MainWindowTests.type(pane, "\n");
        type(pane, "def");
        MainWindowTests.type(pane, "\n");
        type(pane, "ghi");
        pane.setCaretPosition(4);
        // The caret at 4 is the start of "def", so Backspace removes the mark after "abc".
        key(pane, "BACK_SPACE"); // joins the first two paragraphs
        assertEquals("abcdef\n", doc.getText(0, 7));
        f.getActionMap().get("Undo").actionPerformed(undo);
        // Offsets 1 to 6 are "bc\nde", so deleting them leaves "af".
        pane.select(1, 6);
        key(pane, "DELETE");
        assertEquals("af\n", doc.getText(0, 3));
        f.getActionMap().get("Undo").actionPerformed(undo);
        assertEquals("abc\ndef\nghi\n", doc.getText(0, 12));
        // the positions the undos put back keep following the text
        pane.select(1, 9);
        key(pane, "BACK_SPACE");
        assertEquals("ahi\n", doc.getText(0, 4));
      } catch (Exception e) {
        failure[0] = e;
      } finally {
        f.dispose();
      }
    });
    if (failure[0] != null) throw failure[0];
  }

  @Test
  void textCopiedFromWithinAParagraphOrOverParagraphsIsPastedIntoTheParagraphAtTheCaret() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    WriteFrame f = MainWindowTests.showFrame();
    try {
      MainWindowTests.onEdt(() -> {
        f.open(null);
        WriteEditorPane pane = f.getActivePanel().getEditor();
        XMLDocument doc = (XMLDocument) pane.getModel();
        MainWindowTests.type(pane, "Before\nAfter\n");
        // "Bef" is copied from inside one paragraph.
        pane.select(0, 3);
        MainWindowTests.runCommand(f, "Copy");
        pane.select(7, 7); // the start of After
        MainWindowTests.runCommand(f, "Paste");
        pane.select(16, 16); // the empty last paragraph
        MainWindowTests.runCommand(f, "Paste");
        assertEquals("Before\nBefAfter\nBef\n", doc.getText(0, 20));
        // The After paragraph now runs from 7 to 16 ("BefAfter\n" is 9 characters), so the pasted
        // text brought no paragraph mark of its own.
        assertEquals(16, doc.getParagraphElement(7).getEndOffset());
        // copied over paragraphs, ending inside one: no mark after the pasted text
        doc.remove(0, 19); // the body's text, its last mark kept (the header and footer stories follow it)
        MainWindowTests.type(pane, "alpha\nbeta\nX Y\nend");
        // The copy ends inside beta, so pasting adds one mark, after "alpha", and the pasted "bet"
        // joins the text after the caret.
        pane.select(0, 9); // alpha, its mark and bet
        MainWindowTests.runCommand(f, "Copy");
        pane.select(12, 12); // after X
        MainWindowTests.runCommand(f, "Paste");
        pane.select(24, 24); // the start of end
        MainWindowTests.runCommand(f, "Paste");
        // Worked offsets: "Xalpha\n" is 11 to 18 and "bet Y\n" is 18 to 24. The second paste at 24
        // makes "alpha\n" 24 to 30 and "betend\n" 30 to 37.
        assertEquals("alpha\nbeta\nXalpha\nbet Y\nalpha\nbetend\n", doc.getText(0, 37));
        assertEquals(37, doc.getParagraphElement(31).getEndOffset());
      });
    } finally {
      SwingUtilities.invokeAndWait(f::dispose);
    }
  }

  @Test
  void aListItemCopiedIntoAnotherDocumentKeepsItsNumber() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    WriteFrame f = MainWindowTests.showFrame();
    try {
      MainWindowTests.onEdt(() -> {
        f.open(null);
        f.getStatusBar().init(f);
        WriteEditorPane pane = f.getActivePanel().getEditor();
        MainWindowTests.type(pane, "alpha\nbeta\nend");
        pane.select(6, 6);
        ((AbstractButton) ComponentFinder.findComponent(f.getPanelAt(2), "ListNumbered")).doClick();
        pane.select(6, 11); // beta with its mark
        MainWindowTests.runCommand(f, "Copy");
        // Opening again gives a second document with its own editor; the copied item is pasted
        // there.
        f.open(null);
        pane = f.getActivePanel().getEditor();
        XMLDocument doc = (XMLDocument) pane.getModel();
        MainWindowTests.type(pane, "one\ntwo");
        pane.select(4, 4);
        MainWindowTests.runCommand(f, "Paste");
        assertEquals("one\nbeta\ntwo\n", doc.getText(0, 13));
        // The pasted paragraph at offset 4 must carry list info whose label is "1.".
        ListInfo info = ElementProperties.getListInfo(doc.getParagraphElement(4).getAttributes(), doc.getStyles());
        assertEquals("1.", info == null ? null : info.getLabel());
        StringWriter rtf = new StringWriter();
        new RtfExporter(rtf, doc).exportDocument();
        // The RTF export must show the item's level indent and list tab as copied.
        assertTrue(rtf.toString().contains("\\lin800\\jclisttab\\tx800}"), rtf.toString()); // its level's list tab, as copied
      });
    } finally {
      SwingUtilities.invokeAndWait(f::dispose);
    }
  }

  @Test
  void deleteAndBackspaceOnASelectionInAListItemRemoveIt() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    WriteFrame f = MainWindowTests.showFrame();
    try {
      MainWindowTests.onEdt(() -> {
        f.open(null);
        f.getStatusBar().init(f);
        WriteEditorPane pane = f.getActivePanel().getEditor();
        XMLDocument doc = (XMLDocument) pane.getModel();
        type(pane, "before");
        MainWindowTests.type(pane, "\none\ntwo");
        // Offsets 7 to 14 cover "one\ntwo", so both paragraphs become list items.
        pane.select(7, 14);
        ((AbstractButton) ComponentFinder.findComponent(f.getPanelAt(2), "ListNumbered")).doClick();
        // "one\n" is 7 to 11, so 11 to 13 is "tw" in the second item.
        pane.select(11, 13); // tw in the second item, the caret after it
        key(pane, "DELETE");
        assertEquals("before\none\no\n", doc.getText(0, 13));
        // After "tw" is deleted, 7 to 9 is "on" in the first item.
        pane.select(7, 9); // on
        key(pane, "BACK_SPACE");
        assertEquals("before\ne\no\n", doc.getText(0, 11));
        MainWindowTests.runCommand(f, "SelectAll");
        key(pane, "DELETE");
        // Select All and Delete leave the body as a single empty paragraph.
        assertEquals("\n", doc.getText(0, doc.getParagraphElement(0).getEndOffset()));
      });
    } finally {
      SwingUtilities.invokeAndWait(f::dispose);
    }
  }

  @Test
  void cellSelectionOverTextOutsideATableKeepsTheEditGroupAroundItOpen() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    WriteFrame f = MainWindowTests.showFrame();
    try {
      MainWindowTests.onEdt(() -> {
        f.open(null);
        WriteEditorPane pane = f.getActivePanel().getEditor();
        XMLDocument doc = (XMLDocument) pane.getModel();
        type(pane, "abc");
        pane.select(0, 2);
        // An edit group is opened first so the test can check that the selection action leaves it
        // open.
        doc.beginEdit(0);
        new XmlSelectionAction().actionPerformed(new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, null));
        assertTrue(doc.isEditGroupOpen());
        // Closes the group opened above.
        doc.endEdit();
      });
    } finally {
      SwingUtilities.invokeAndWait(f::dispose);
    }
  }

  @Test
  void ctrlDownGoesPastTheHeadersParagraphToTheNextSectionsFirstParagraph(@TempDir File dir) throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    File file = new File(dir, "paradown.xml");
    Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><w:wordDocument"
        + " xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\""
        + " xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\"><w:body><wx:sect>" + p("One")
        + "<w:sectPr><w:hdr w:type=\"odd\">" + p("Head") + "</w:hdr></w:sectPr></wx:sect><wx:sect>" + p("Two")
        + "<w:sectPr/></wx:sect></w:body></w:wordDocument>").getBytes(StandardCharsets.UTF_8));
    WriteFrame f = MainWindowTests.showFrame();
    try {
      MainWindowTests.onEdt(() -> {
        f.open(file.getPath());
        WriteEditorPane pane = f.getActivePanel().getEditor();
        XMLDocument doc = (XMLDocument) pane.getModel();
        pane.setCaretPosition(0);
        key(pane, "ctrl DOWN");
        // Ctrl+Down from the start of "One" must land on "Two" in the next section, not on the
        // first section's header paragraph.
        assertEquals(doc.getText(0, doc.getLength()).indexOf("Two"), pane.getCaretPosition());
      });
    } finally {
      SwingUtilities.invokeAndWait(f::dispose);
    }
  }
}
