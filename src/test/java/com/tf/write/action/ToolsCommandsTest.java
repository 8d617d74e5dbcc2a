/*
 * Drives the spelling, auto-correct, drop-cap, heading, shape colour and mail commands through one
 * main window, shared by every test and opened and closed once per class. Before each test a new
 * empty document is opened, and the pane, doc and text helpers look up the active panel on every
 * call so they follow it. Work runs on the event thread through invokeAndWait. A modal dialog is
 * handled by queueing a task before the command that opens it, so the task runs inside the
 * dialog's own event loop. Background spell checking is polled with waitFor, and painted results
 * are checked by scanning pixels.
 */
package com.tf.write.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.tf.write.MainWindowTests;
import com.tf.common.control.TFColorChooser;
import com.tf.drawing.DrawingObject;
import com.tf.write.PathUtil;
import com.tf.write.WriteFrame;
import com.tf.write.WriteOptions;
import com.tf.write.text.xml.DocumentEditor;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.FrameAlignment;
import com.tf.write.text.xml.Span;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.ui.dlg.ControlDialog;
import com.tf.write.ui.control.SuggestionItem;
import com.tf.write.ui.dlg.PreferencesDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The Tools jobs and the drawing and outline formats, chosen in the main window as the user chooses them. */
class ToolsCommandsTest {

  private static WriteFrame frame;

  @BeforeAll
  static void start() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    frame = MainWindowTests.showFrame(1100, 850);
  }

  @AfterAll
  static void close() throws Exception {
    // The frame stays null when start was cut short by the headless assumption, so there is
    // nothing to dispose.
    if (frame != null) SwingUtilities.invokeAndWait(frame::dispose);
  }

  @BeforeEach
  void newDocument() throws Exception {
    // open(null) gives each test a fresh empty document, so earlier text and shapes do not carry
    // over.
    MainWindowTests.onEdt(() -> frame.open(null));
  }

  private static WriteEditorPane pane() {
    return frame.getActivePanel().getEditor();
  }

  private static XMLDocument doc() {
    return (XMLDocument) pane().getModel();
  }

  private static String text() throws Exception {
    return doc().getText(0, doc().getLength());
  }

  private static void command(String key) {
    MainWindowTests.runCommand(frame, key);
  }

  /** Closes, once the event queue reaches it, every dialog up then (a modal one opened by what runs next). */
  private static List<String> closeDialogsLater() {
    // The list is filled later on the event thread. Callers read it only after a further
    // invokeAndWait has flushed the queue.
    List<String> titles = new ArrayList<>();
    SwingUtilities.invokeLater(() -> {
      for (Window w : Window.getWindows()) {
        if (w.isShowing() && w instanceof JDialog) {
          titles.add(((JDialog) w).getTitle());
          w.dispose();
        }
      }
    });
    return titles;
  }

  /**
   * Searches depth-first in component order, each parent before its children, so get(0) is the
   * first match in that order.
   */
  private static <T> List<T> all(Container c, Class<T> kind, List<T> found) {
    for (Component k : c.getComponents()) {
      if (kind.isInstance(k)) found.add(kind.cast(k));
      if (k instanceof Container) all((Container) k, kind, found);
    }
    return found;
  }

  private static String style(int offset) {
    // String.valueOf turns a missing resolver into the text "null" instead of throwing, so the
    // comparison simply fails.
    return String.valueOf(doc().getParagraphElement(offset).getAttributes().get(ElementProperties.RESOLVER_KEY));
  }

  @Test
  void spellCheckFindsTheMisspeltWordAndChangeReplacesIt() throws Exception {
    SwingUtilities.invokeAndWait(() -> pane().replaceSelection("Hello wrold again"));
    SwingUtilities.invokeAndWait(() -> command("CheckSpell"));
    String[] found = new String[1];
    SwingUtilities.invokeAndWait(() -> {
      for (Window w : Window.getWindows()) {
        if (w.isShowing() && w instanceof JDialog) {
          // The dialog's first text field is expected to show the word that was flagged.
          found[0] = all((JDialog) w, JTextField.class, new ArrayList<>()).get(0).getText();
          JButton change = all((JDialog) w, JButton.class, new ArrayList<>()).stream().filter(b -> "Change".equals(b.getText())).findFirst().get();
          closeDialogsLater(); // the check-complete message
          change.doClick();
        }
      }
    });
    // An empty task waits until every earlier queued task, including the dialog closing, has run.
    SwingUtilities.invokeAndWait(() -> {});
    assertEquals("wrold", found[0]);
    // The trailing newline is the document's final paragraph mark.
    assertTrue(text().startsWith("Hello world again\n"), text());
  }

  /** Types two paragraphs with misspelled words, then waits for the background check to mark them. */
  private static void typeMisspelledParagraphs() throws Exception {
    SwingUtilities.invokeAndWait(() -> MainWindowTests.type(pane(), "This is a smple sentance.\nAnother wrold here."));
    // Marks are set by a background check, so they must be polled for.
    waitFor(() -> mark("wrold") != null);
  }

  /** The spelling mark at the start of the word, or null. */
  private static Span mark(String word) {
    try {
      return ((DocumentEditor) pane().getDocumentEditor()).getSpellChecker().getMarkAt(text().indexOf(word));
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Tries up to 100 times at 50 ms, about five seconds, and reads the condition on the event
   * thread. On failure the document text is the message.
   */
  private static void waitFor(BooleanSupplier done) throws Exception {
    boolean[] ok = new boolean[1];
    for (int i = 0; i < 100 && !ok[0]; i++) {
      Thread.sleep(50);
      SwingUtilities.invokeAndWait(() -> ok[0] = done.getAsBoolean());
    }
    assertTrue(ok[0], text());
  }

  /** Whether the painted editor has red pixels (a wavy underline) in the word's box. */
  private static boolean underlinedInRed(String word) throws Exception {
    boolean[] red = new boolean[1];
    MainWindowTests.onEdt(() -> {
      int at = text().indexOf(word);
      // The scanned box runs from the first character's left edge to the last character's right
      // edge, over the first character's height.
      Rectangle first = pane().getLayoutUI().getCharBounds(pane(), at);
      Rectangle last = pane().getLayoutUI().getCharBounds(pane(), at + word.length() - 1);
      BufferedImage image = MainWindowTests.paint(pane());
      for (int x = first.x; x < last.x + last.width; x++) {
        // Any single fully opaque pure red pixel is enough to count as underlined.
        for (int y = first.y; y < first.y + first.height; y++) red[0] |= image.getRGB(x, y) == 0xffff0000;
      }
    });
    return red[0];
  }

  @Test
  void misspelledWordsTypedInTwoParagraphsAreUnderlinedUntilCorrected() throws Exception {
    typeMisspelledParagraphs();
    // In "This is a smple sentance." the word starts at 10, so its mark must end at 15, right
    // after its five letters.
    assertEquals(text().indexOf("smple") + 5, mark("smple").getEnd());
    assertEquals(text().indexOf("wrold") + 5, mark("wrold").getEnd());
    assertNull(mark("This"));
    assertNull(mark("Another"));
    assertTrue(underlinedInRed("smple") && underlinedInRed("wrold"));
    assertFalse(underlinedInRed("Another"));
    // the missing letter typed: the word, now spelled right, loses its mark
    MainWindowTests.onEdt(() -> {
      // The caret goes after the "s", so typing "a" makes "sample".
      pane().setCaretPosition(text().indexOf("smple") + 1);
      MainWindowTests.type(pane(), "a");
    });
    // Rechecking is asynchronous too, so the test waits for the mark to go.
    waitFor(() -> mark("sample") == null);
    assertFalse(underlinedInRed("sample"));
    assertTrue(underlinedInRed("wrold"));
  }

  @Test
  void aMisspeltWordInAHeaderNoPageShowsIsMarked() throws Exception {
    // the section's first header (a first-page header), which a document without a title page
    // shows on no page
    MainWindowTests.onEdt(() -> {
      XMLDocument doc = (XMLDocument) pane().getModel();
      doc.insertString(doc.getSectPrAt(doc.getLength() - 1).getElement(3).getStartOffset(), "Hedaer wrold", null);
    });
    waitFor(() -> mark("wrold") != null);
  }

  @Test
  void rightClickOnAMarkedWordOffersSuggestionsThatReplaceIt() throws Exception {
    typeMisspelledParagraphs();
    JMenuItem[] first = new JMenuItem[1];
    MainWindowTests.onEdt(() -> {
      // The click point is 1 px inside the character's left edge, at half its height, so it lands
      // on the word.
      Rectangle r = pane().getLayoutUI().getCharBounds(pane(), text().indexOf("smple") + 2);
      // The popup-trigger flag is set only on the press, as the boolean argument shows.
      for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
        pane().dispatchEvent(new MouseEvent(pane(), id, 0L, InputEvent.BUTTON3_DOWN_MASK | InputEvent.META_DOWN_MASK,
            r.x + 1, r.y + r.height / 2, 1, id == MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3));
      }
      // The first element of the selected path is the open popup, and its first item should be the
      // top suggestion.
      first[0] = (JMenuItem) ((JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0]).getComponent(0);
    });
    assertTrue(first[0] instanceof SuggestionItem);
    assertEquals("sample", first[0].getText());
    SwingUtilities.invokeAndWait(() -> {
      first[0].doClick();
      // Clearing the selected path closes the popup so it does not stay open into later tests.
      MenuSelectionManager.defaultManager().clearSelectedPath();
    });
    assertTrue(text().startsWith("This is a sample sentance.\n"), text());
    waitFor(() -> mark("sample") == null);
    assertFalse(underlinedInRed("sample"));
  }

  @Test
  void switchingSpellingAsYouTypeOffClearsTheMarks() throws Exception {
    typeMisspelledParagraphs();
    try {
      SwingUtilities.invokeAndWait(() -> {
        PreferencesDialog d = new PreferencesDialog(frame);
        // Non-modal, so setVisible returns and the same task can clear the checkbox and press OK.
        d.setModal(false);
        d.setVisible(true);
        ((AbstractButton) d.findComponent("IDC_SPELLCHECK_CHK")).setSelected(false);
        ((AbstractButton) d.findComponent("IDC_OK")).doClick();
      });
      assertNull(mark("smple"));
      assertNull(mark("wrold"));
      assertFalse(underlinedInRed("wrold"));
    } finally {
      // The spellCheck option is static and shared, so it is switched back on for the later tests.
      WriteOptions.spellCheck = true;
    }
  }

  @Test
  void autoCorrectReplacesAListedWordAsTypingGoesOn() throws Exception {
    Path list = Files.createTempFile("autocorrect", ".dic");
    // The dictionary path is static, so it is saved here and restored in finally.
    String saved = AutoCorrectInvoker.dictionaryPath;
    try {
      // Each line holds a wrong word, a tab and its replacement.
      Files.writeString(list, "teh\tthe\n");
      AutoCorrectInvoker.dictionaryPath = list.toString();
      SwingUtilities.invokeAndWait(() -> {
        // Characters are dispatched as KEY_TYPED events one by one, the way typing reaches the
        // pane, and not inserted as one string.
        for (char c : "see teh cat".toCharArray()) pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_TYPED, 0L, 0, KeyEvent.VK_UNDEFINED, c));
      });
      assertTrue(text().startsWith("see the cat\n"), text());
    } finally {
      AutoCorrectInvoker.dictionaryPath = saved;
      Files.delete(list);
    }
  }

  @Test
  void dropCapMakesTheFirstLetterALargeFramedParagraph() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      pane().replaceSelection("Hello world again");
      // The caret is placed inside the only paragraph, which the drop cap applies to.
      pane().select(3, 3);
      command("ViewNormal");
    });
    try {
      SwingUtilities.invokeAndWait(() -> {
        // Queued before DropCap, this runs while the modal dialog is up: it chooses Dropped,
        // presses OK and disposes the dialog.
        SwingUtilities.invokeLater(() -> {
          for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof ControlDialog) {
              ((AbstractButton) ((ControlDialog) w).findComponent("IDC_DROPPED")).doClick();
              ((AbstractButton) ((ControlDialog) w).findComponent("IDC_BTN_OK")).doClick();
              w.dispose();
            }
          }
        });
        command("DropCap");
      });
      Element cap = doc().getParagraphElement(0);
      FrameAlignment frameProps = ElementProperties.getFrameProperties(cap.getAttributes());
      assertEquals("drop", frameProps.getDropCap());
      // The first letter is split off into its own framed paragraph, so the text becomes "H\nello
      // world again\n".
      assertTrue(text().startsWith("H\nello world again\n"), text());
      int size = ElementProperties.getFontSize(doc().getElementAt(0).getAttributes());
      // Element 0 is the cap letter and offset 3 falls inside "ello", so the cap must be more than
      // twice the text's size.
      assertTrue(size > 2 * ElementProperties.getFontSize(doc().getElementAt(3).getAttributes()), "drop cap size " + size);
    } finally {
      SwingUtilities.invokeAndWait(() -> command("ViewPrintLayout"));
    }
  }

  @Test
  void theParagraphsTextStandsBesideTheDropCap() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      pane().replaceSelection("Hello world again");
      pane().select(3, 3);
      command("ViewNormal");
    });
    try {
      Rectangle[] at = new Rectangle[3];
      SwingUtilities.invokeAndWait(() -> {
        SwingUtilities.invokeLater(() -> {
          for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof ControlDialog) {
              ((AbstractButton) ((ControlDialog) w).findComponent("IDC_DROPPED")).doClick();
              ((AbstractButton) ((ControlDialog) w).findComponent("IDC_BTN_OK")).doClick();
              w.dispose();
            }
          }
        });
        command("DropCap");
      });
      SwingUtilities.invokeAndWait(() -> {
        try {
          // Offsets 0, 1 and 2 are the cap "H", the break after it, and the "e" that starts the
          // remaining text.
          for (int i = 0; i < 3; i++) at[i] = pane().modelToView(i);
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      });
      // "H\nello...": the first line of the text runs beside the cap, from its right, above its foot
      assertTrue(at[2].x >= at[1].x && at[2].y < at[0].y + at[0].height, "cap " + at[0] + ", text " + at[2]);
    } finally {
      SwingUtilities.invokeAndWait(() -> command("ViewPrintLayout"));
    }
  }

  @Test
  void headingsArePromotedAndDemotedAndMadeBodyTextAgain() throws Exception {
    List<String> styles = new ArrayList<>();
    SwingUtilities.invokeAndWait(() -> {
      pane().replaceSelection("Title\nbody");
      pane().select(2, 2);
      // The caret at offset 2 is inside "Title", which is the paragraph that every step below
      // changes.
      command("ApplyHeading1");
    });
    // The style is recorded before each action, so the list reads Heading1, then Heading2 and
    // Heading3 after the demotes, then Heading2 after the promote. These actions come from the
    // editor kit, not the frame's action map.
    for (String k : new String[] {"Demote", "Demote", "Promote"}) {
      SwingUtilities.invokeAndWait(() -> {
        styles.add(style(2));
        ((XMLEditorKit) pane().getKit()).getAction(k).actionPerformed(new ActionEvent(pane(), ActionEvent.ACTION_FIRST, k));
      });
    }
    SwingUtilities.invokeAndWait(() -> {
      styles.add(style(2));
      command("ApplyHeading3");
    });
    SwingUtilities.invokeAndWait(() -> {
      styles.add(style(2));
      command("ApplyNormal");
    });
    // Offset 2 is in "Title" and offset 8 is in "body" ("Title\n" is 6 characters), so both
    // paragraphs are checked after ApplyNormal.
    SwingUtilities.invokeAndWait(() -> styles.add(style(2) + " " + style(8)));
    assertEquals(List.of("NamedStyle:Heading1", "NamedStyle:Heading2", "NamedStyle:Heading3", "NamedStyle:Heading2",
        "NamedStyle:Heading3", "NamedStyle:Normal NamedStyle:Normal"), styles);
  }

  @Test
  void fillAndLineColourChoosersColourTheSelectedShape() throws Exception {
    Color[] chosen = new Color[2];
    Color[] shown = new Color[2];
    SwingUtilities.invokeAndWait(() -> {
      WriteEditorPane ed = frame.getActivePanel().getDocumentModel();
      all(frame.getContentPane(), AbstractButton.class, new ArrayList<>()).stream()
          .filter(b -> "RECTANGLE".equals(b.getActionCommand())).findFirst().get().doClick();
      // A press at (400,400), a drag and a release at (550,500) draw the rectangle. The
      // button-down modifier is held on every event except the release.
      for (int[] m : new int[][] {{MouseEvent.MOUSE_PRESSED, 400, 400}, {MouseEvent.MOUSE_DRAGGED, 500, 450}, {MouseEvent.MOUSE_RELEASED, 550, 500}}) {
        ed.dispatchEvent(new MouseEvent(ed, m[0], 0, m[0] == MouseEvent.MOUSE_RELEASED ? 0 : InputEvent.BUTTON1_DOWN_MASK, m[1], m[2], 1, false, MouseEvent.BUTTON1));
      }
      // The document is new, so its first shape is the rectangle just drawn.
      DrawingObject rect = ed.getDrawingModel().getShapeList().get(0);
      List<TFColorChooser> choosers = all(frame.getContentPane(), TFColorChooser.class, new ArrayList<>());
      for (int i = 0; i < 2; i++) {
        TFColorChooser chooser = choosers.get(i + 1); // after the font colour: fill, then line
        all(chooser, JButton.class, new ArrayList<>()).get(0).doClick(); // opens the colours
        // Swatches 5 and 6 are picked for fill and line, and each swatch's background is the
        // colour it applies.
        JButton swatch = all(chooser.getPopupMenu(), JButton.class, new ArrayList<>()).get(5 + i);
        chosen[i] = swatch.getBackground();
        swatch.doClick();
      }
      // Resolving against the shape gives the actual colour applied to it.
      shown[0] = rect.getFillFormat().getFillColor().resolve(rect);
      shown[1] = rect.getLineFormat().getLineColor().resolve(rect);
    });
    assertEquals(chosen[0], shown[0]);
    assertEquals(chosen[1], shown[1]);
  }

  @Test
  void sendByMailExportsTheChangedDocumentAndHandsItToTheMailProgram() throws Exception {
    SwingUtilities.invokeAndWait(() -> pane().replaceSelection("Mail me"));
    File file = PathUtil.getExportFile(frame.getActivePanel().getFileName(), WriteOptions.saveExtension);
    // Deleting the file first keeps a file left from an earlier run from passing the content
    // checks.
    file.delete();
    List<String>[] titles = new List[1];
    SwingUtilities.invokeAndWait(() -> {
      titles[0] = closeDialogsLater(); // no mail program here: the stand-in says so under the file's name
      command("SendAttachedMail");
    });
    // This flush lets the queued dialog closing run before the file and the titles are read.
    SwingUtilities.invokeAndWait(() -> {});
    // The exported file must begin with the RTF header and contain the typed text.
    assertTrue(new String(Files.readAllBytes(file.toPath())).startsWith("{\\rtf1"));
    assertTrue(new String(Files.readAllBytes(file.toPath())).contains("Mail me"));
    // Either no dialog opened, or exactly one, titled with the exported file's name.
    assertTrue(titles[0].isEmpty() || titles[0].equals(List.of(file.getName())), titles[0].toString());
  }
}
