/*
 * Tests editing through the kit's named actions on a new WriteEditorPane: typing, deleting, caret
 * and selection moves, character formats, cut/copy/paste of text, plain text and an image, undo
 * and redo, and the text a TextTransferable offers. One helper finds actions by NAME in
 * getActions() and fails when none matches; the other fetches them by key with getAction. Each
 * test runs inside invokeAndWait and measures offsets from the pane's starting caret, so the
 * assertions do not depend on what the new document already holds.
 */
package com.tf.write.text.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

import javax.swing.Action;
import javax.swing.SwingUtilities;
import javax.swing.undo.UndoManager;

import org.junit.jupiter.api.Test;

import com.tf.common.awt.ScreenMetrics;
import com.tf.write.ui.WriteResources2;

/** Editing through the kit's actions on the document a new editor pane loads. */
class EditorKitActionsTest {

  /**
   * Stops at the first match; the command string becomes the event's action command, which
   * default-typed inserts as the typed text.
   */
  private static void run(XmlFormat kit, String name, WriteEditorPane pane, String command) {
    for (Action a : kit.getActions()) {
      if (name.equals(a.getValue(Action.NAME))) {
        a.actionPerformed(new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, command));
        return;
      }
    }
    throw new AssertionError("no action " + name);
  }

  /**
   * Looks the action up by key and passes the key itself as the action command.
   */
  private static void command(XMLEditorKit kit, String key, WriteEditorPane pane) {
    kit.getAction(key).actionPerformed(new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, key));
  }

  @Test
  void typeDeleteSelectFormatCutCopyPasteAndUndo() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      try {
        WriteResources2.initResources();
        WriteEditorPane pane = new WriteEditorPane();
        XMLEditorKit kit = (XMLEditorKit) pane.getKit();
        XMLDocument doc = (XMLDocument) pane.getModel();
        // Registered before any edit, so the undo loop at the end can unwind every change the test
        // makes.
        UndoManager undo = new UndoManager();
        doc.addUndoableEditListener(undo);
        int start = pane.getCaretPosition();
        int length = doc.getLength();

        for (String c : new String[] {"a", "b", "c", "d"}) {
          run(kit, "default-typed", pane, c);
        }
        assertEquals("abcd", doc.getText(start, 4));
        assertEquals(start + 4, pane.getCaretPosition());

        // Trace: "abcd" with caret at start + 4; backspace drops d, three steps back reach start,
        // and delete-next drops a, leaving "bc" with caret at start.
        run(kit, "delete-previous", pane, null);
        run(kit, "caret-backward", pane, null);
        run(kit, "caret-backward", pane, null);
        run(kit, "caret-backward", pane, null);
        run(kit, "delete-next", pane, null);
        assertEquals("bc", doc.getText(start, 2));
        assertEquals(start, pane.getCaretPosition());

        run(kit, "selection-forward", pane, null);
        run(kit, "selection-forward", pane, null);
        assertEquals(start, pane.getSelectionStart());
        assertEquals(start + 2, pane.getSelectionEnd());

        // Applying CharBold twice to the same selection turns bold on and then off again; the
        // command string differs from the key, but getAction finds the action by key.
        kit.getAction("CharBold").actionPerformed(new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, "BoldAction"));
        assertTrue(ElementProperties.isBold(doc.getCharacterElement(start).getAttributes()));
        kit.getAction("CharBold").actionPerformed(new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, "BoldAction"));
        assertFalse(ElementProperties.isBold(doc.getCharacterElement(start).getAttributes()));
        // Both formats apply to the still-selected "bc", so the second character, at start + 1,
        // carries both.
        command(kit, "CharItalic", pane);
        command(kit, "CharUnderline", pane);
        assertTrue(ElementProperties.isItalic(doc.getCharacterElement(start + 1).getAttributes()));
        assertTrue(ElementProperties.isUnderline(doc.getCharacterElement(start + 1).getAttributes()));

        // Copy "bc", move to the line end after c at start + 2, and paste: "bcbc" with caret at
        // start + 4, and the pasted run keeps italic, font name and resolver.
        command(kit, "Copy", pane);
        run(kit, "caret-end-line", pane, null);
        command(kit, "Paste", pane);
        assertEquals("bcbc", doc.getText(start, 4));
        assertEquals(start + 4, pane.getCaretPosition());
        assertTrue(ElementProperties.isItalic(doc.getCharacterElement(start + 3).getAttributes()));
        assertEquals(ElementUtil.getRunFontName(doc.getCharacterElement(start).getAttributes()),
            ElementUtil.getRunFontName(doc.getCharacterElement(start + 3).getAttributes()));
        assertEquals(doc.getCharacterElement(start).getAttributes().getAttribute(ElementProperties.RESOLVER_KEY),
            doc.getCharacterElement(start + 3).getAttributes().getAttribute(ElementProperties.RESOLVER_KEY));
        // Selects the last c; cutting it leaves "bcb" followed by the paragraph's closing "\n".
        run(kit, "selection-backward", pane, null);
        command(kit, "Cut", pane);
        assertEquals("bcb\n", doc.getText(start, 4));
        // Three steps back from start + 3 put the caret at start, so pasting the cut c gives
        // "cbcb".
        for (int i = 0; i < 3; i++) {
          run(kit, "caret-backward", pane, null);
        }
        command(kit, "Paste", pane);
        assertEquals("cbcb", doc.getText(start, 4));

        // Undoing every recorded edit restores the starting length; a single redo then replays the
        // earliest edit, the typed "a".
        while (undo.canUndo()) {
          undo.undo();
        }
        assertEquals(length, doc.getLength());
        undo.redo();
        assertEquals("a", doc.getText(start, 1));
      } catch (XmlException e) {
        throw new AssertionError(e);
      }
    });
  }

  @Test
  void typingAfterEnterStartsTheNewParagraph() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      try {
        WriteResources2.initResources();
        WriteEditorPane pane = new WriteEditorPane();
        XMLEditorKit kit = (XMLEditorKit) pane.getKit();
        XMLDocument doc = (XMLDocument) pane.getModel();
        int start = pane.getCaretPosition();
        run(kit, "default-typed", pane, "a");
        // The break ends the first paragraph after a, so b begins a new paragraph at start + 2.
        run(kit, "insert-break", pane, "\n");
        run(kit, "default-typed", pane, "b");
        assertEquals("a\nb\n", doc.getText(start, 4));
        assertEquals(start + 2, doc.getParagraphElement(start + 3).getStartOffset());
      } catch (XmlException e) {
        throw new AssertionError(e);
      }
    });
  }

  @Test
  void anArrowEndingASelectionTypesInTheFormatAtTheCaret() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      WriteResources2.initResources();
      WriteEditorPane pane = new WriteEditorPane();
      XMLEditorKit kit = (XMLEditorKit) pane.getKit();
      XMLDocument doc = (XMLDocument) pane.getModel();
      int start = pane.getCaretPosition();
      for (String c : new String[] {"a", "b", " ", "c"}) {
        run(kit, "default-typed", pane, c);
      }
      // Bolds only "ab"; the space and c stay plain.
      run(kit, "caret-begin-line", pane, null);
      run(kit, "selection-forward", pane, null);
      run(kit, "selection-forward", pane, null);
      command(kit, "CharBold", pane);
      run(kit, "caret-begin-line", pane, null);
      for (int i = 0; i < 3; i++) {
        run(kit, "selection-forward", pane, null);
      }
      // With "ab " selected, the forward arrow leaves the caret at the selection's end, start + 3,
      // so Z follows the plain space and is not bold.
      run(kit, "caret-forward", pane, null);
      run(kit, "default-typed", pane, "Z");
      assertFalse(ElementProperties.isBold(doc.getCharacterElement(start + 3).getAttributes()));
      run(kit, "selection-backward", pane, null);
      run(kit, "selection-backward", pane, null);
      // After Z the caret is at start + 4; the two-character selection back to start + 2 collapses
      // there on the backward arrow, so Y follows bold b and becomes bold.
      run(kit, "caret-backward", pane, null);
      run(kit, "default-typed", pane, "Y");
      assertTrue(ElementProperties.isBold(doc.getCharacterElement(start + 2).getAttributes()));
    });
  }

  @Test
  void textPastedAsPlainTextGetsARunForEachScriptAndEachTabAsTypedTextDoes() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      WriteResources2.initResources();
      WriteEditorPane pane = new WriteEditorPane();
      XMLEditorKit kit = (XMLEditorKit) pane.getKit();
      XMLDocument doc = (XMLDocument) pane.getModel();
      int start = pane.getCaretPosition();
      run(kit, "default-typed", pane, "a");
      // Pasted as plain text: two characters, a tab and c, expected to split into a script run at
      // start + 1 to start + 3, a tab run of one character, and a plain run for c.
      ScreenMetrics.getClipboard().setContents(new StringSelection("\u6771\u4eac\tc"), null);
      command(kit, "Paste", pane);
      Element run = doc.getCharacterElement(start + 1); // drawn in the East Asian font
      assertEquals(start + 1, run.getStartOffset());
      assertEquals(start + 3, run.getEndOffset());
      assertEquals(1, ElementProperties.getScriptType(run.getAttributes()));
      Element tab = doc.getCharacterElement(start + 3); // drawn by TabRunView, with its leader and mark
      assertEquals(start + 4, tab.getEndOffset());
      assertEquals(3, ElementProperties.getRunType(tab.getAttributes()));
      assertEquals(0, ElementProperties.getRunType(doc.getCharacterElement(start + 4).getAttributes()));
    });
  }

  @Test
  void aPastedPictureGoesIntoTheTextAtTheCaret() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      WriteResources2.initResources();
      WriteEditorPane pane = new WriteEditorPane();
      XMLEditorKit kit = (XMLEditorKit) pane.getKit();
      XMLDocument doc = (XMLDocument) pane.getModel();
      int start = pane.getCaretPosition();
      run(kit, "default-typed", pane, "a");
      BufferedImage image = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
      // Offers only the image flavor and returns the 30 x 20 image, whatever flavor is asked for.
      ScreenMetrics.getClipboard().setContents(new Transferable() {
        public DataFlavor[] getTransferDataFlavors() {
          return new DataFlavor[] {DataFlavor.imageFlavor};
        }

        public boolean isDataFlavorSupported(DataFlavor flavor) {
          return DataFlavor.imageFlavor.equals(flavor);
        }

        public Object getTransferData(DataFlavor flavor) {
          return image;
        }
      }, null);
      command(kit, "Paste", pane);
      // The pasted image becomes an object character right after the typed "a" and adds exactly
      // one shape to the drawing.
      assertNotNull(doc.getObjectElement(start + 1));
      assertEquals(1, pane.getDrawingModel().getShapeList().size());
    });
  }

  @Test
  void aCopiedSelectionIsOfferedInTheKitsTypeWithItsText() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      try {
        WriteResources2.initResources();
        WriteEditorPane pane = new WriteEditorPane();
        XMLEditorKit kit = (XMLEditorKit) pane.getKit();
        int start = pane.getCaretPosition();
        for (String c : new String[] {"H", "e", "l", "l", "o"}) {
          run(kit, "default-typed", pane, c);
        }
        TextTransferable copied = new TextTransferable(pane, start, start + 5);
        // Asked for the text/xml flavor with a String class, the transferable over start to start
        // + 5 returns just the plain text "Hello".
        String text = (String) copied.getTransferData(new DataFlavor("text/xml;class=java.lang.String"));
        assertEquals("Hello", text);
      } catch (Exception e) {
        throw new AssertionError(e);
      }
    });
  }
}
