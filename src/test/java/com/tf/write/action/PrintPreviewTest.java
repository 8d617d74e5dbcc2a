/*
 * Drives the main window's Print Preview and Close Preview actions and checks what they do to the
 * editor and to the painted pages. Each test shows a frame and opens a new document. Actions come
 * from the frame's action table with a synthetic ActionEvent, and typed text arrives as KEY_TYPED
 * events. Modal dialogs are answered by polling for their windows from the test thread while the
 * event thread runs them. Failures raised on the event thread are carried back to JUnit, and the
 * frame is disposed in a finally block.
 */
package com.tf.write.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.tf.write.ComponentFinder;
import com.tf.write.MainWindowTests;
import com.tf.write.WriteFrame;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.view5.LayoutController;
import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.text.xml.view5.view.Painter;
import com.tf.write.ui.dlg.FormatDialog;
import com.tf.write.ui.dlg.InsertPageNumberDialog;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Print Preview shows the whole page, read-only; Close Preview gives the document back for editing. */
class PrintPreviewTest {

  /**
   * Fires the command as a menu item would, with the editor as the event source; the table's entry
   * is cast to Action, so the key must map to one.
   */
  private static void run(WriteFrame f, WriteEditorPane ed, String command) {
    ((Action) f.getActionTable().get(command)).actionPerformed(new ActionEvent(ed, ActionEvent.ACTION_PERFORMED, command));
  }

  /**
   * Returns the first paragraph's text without its mark: the end offset counts the mark, so one is
   * taken off. After typing "a" the end offset is 2 and one character is read.
   */
  private static String text(WriteEditorPane ed) throws Exception {
    XMLDocument doc = (XMLDocument) ed.getModel();
    return doc.getText(0, doc.getParagraphElement(0).getEndOffset() - 1);
  }

  /**
   * Sends the key straight to the pane rather than through focus, so the character goes through
   * the editor's own typing path, which a read-only editor ignores.
   */
  private static void type(WriteEditorPane ed, char c) {
    ed.dispatchEvent(new KeyEvent(ed, KeyEvent.KEY_TYPED, 0L, 0, KeyEvent.VK_UNDEFINED, c));
  }

  @Test
  void previewIsReadOnlyAndCloseEditsAgain() throws Exception {
    // The frame needs a display; a headless JVM skips the test instead of failing it.
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    WriteFrame f = MainWindowTests.showFrame(1000, 800);
    try {
      f.open(null);
      // One-slot holder: an assertion thrown inside invokeAndWait would come back wrapped, so the
      // lambda stores it and the test thread rethrows it after the call.
      Throwable[] failure = new Throwable[1];
      SwingUtilities.invokeAndWait(() -> {
        try {
          WriteEditorPane ed = f.getActivePanel().getDocumentModel();
          type(ed, 'a');
          run(f, ed, "PrintPreview");
          assertTrue(f.getWritePanel().getZoom() < 1, "the page is zoomed to fit");
          assertFalse(ed.isEditable());
          // "b" typed during the preview must not reach the model, so the paragraph still reads
          // "a".
          type(ed, 'b');
          assertEquals("a", text(ed));
          run(f, ed, "PreviewClose");
          // Closing restores 100 % zoom (within 0.01) and editing, so "c" is appended after "a".
          assertEquals(1f, f.getWritePanel().getZoom(), 0.01f);
          assertTrue(ed.isEditable());
          type(ed, 'c');
          assertEquals("ac", text(ed));
        } catch (Throwable e) {
          failure[0] = e;
        }
      });
      if (failure[0] != null) throw new AssertionError(failure[0]);
    } finally {
      SwingUtilities.invokeAndWait(f::dispose);
    }
  }

  /** Waits for a dialog of the type to show and hands it to answer on the event thread. */
  private static <T extends JDialog> void answer(Class<T> type, Consumer<T> answer) throws Exception {
    // Polls 100 times at 100 ms, about ten seconds; the sleep sits in the loop's update, so it
    // runs only between scans.
    for (int i = 0; i < 100; i++, Thread.sleep(100)) {
      for (Window w : Window.getWindows()) {
        if (type.isInstance(w) && w.isShowing()) {
          // The caller opens the dialog with invokeLater, so it is running modally; its nested
          // event loop still dispatches this task.
          SwingUtilities.invokeAndWait(() -> answer.accept(type.cast(w)));
          // An empty task queued after the answer returns only once events the answer posted, such
          // as a later click, have been handled.
          SwingUtilities.invokeAndWait(() -> { });
          return;
        }
      }
    }
    throw new AssertionError("no " + type.getSimpleName());
  }

  /**
   * Finds OK by its component name and clicks it, so the dialog runs its own OK handling.
   */
  private static void ok(JDialog d) {
    ((AbstractButton) ComponentFinder.findComponent(d, "IDC_OK")).doClick();
  }

  @Test
  void pagesNumberedFromAnEvenNumberArePreviewed() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    WriteFrame f = MainWindowTests.showFrame(1000, 800);
    try {
      MainWindowTests.onEdt(() -> f.open(null));
      WriteEditorPane ed = f.getActivePanel().getDocumentModel();
      // Leaf A, page break, Leaf B, page break, Leaf C
      for (String leaf : new String[] {"A", "B", "C"}) {
        if (!leaf.equals("A")) {
          // Insert Break opens a modal dialog, so it is posted with invokeLater and answered from
          // this thread; invokeAndWait would block until the dialog closed.
          SwingUtilities.invokeLater(() -> run(f, ed, "InsertBreak"));
          answer(JDialog.class, PrintPreviewTest::ok);
        }
        SwingUtilities.invokeAndWait(() -> "Leaf ".concat(leaf).chars().forEach(c -> type(ed, (char) c)));
      }
      // Insert > Page Numbers, Top, Center, Format: I, II, III, Start at 4, OK, OK
      SwingUtilities.invokeLater(() -> run(f, ed, "InsertPageNumberFrame"));
      answer(InsertPageNumberDialog.class, d -> {
        d.setComboIndex("IDC_POSITION", 0);
        d.setComboIndex("IDC_ALIGNMENT", 1);
        // Format opens a second modal dialog, so its click is posted for later and the answer
        // returns at once.
        SwingUtilities.invokeLater(() -> ((AbstractButton) ComponentFinder.findComponent(d, "IDC_FORMAT")).doClick());
      });
      answer(FormatDialog.class, d -> {
        d.setComboIndex("IDC_NUMBER_FORMAT", 1);
        d.setChecked("IDC_START_AT", true);
        // Start at is set to 4 within a spin range of 0 to 32767.
        d.setSpinIntRange("IDC_START_AT_SPIN", 4, 0, 32767);
        ok(d);
      });
      answer(InsertPageNumberDialog.class, PrintPreviewTest::ok);
      TextDocumentView view = (TextDocumentView) ed.getLayoutUI().getRootView(ed).getChild(0);
      // Waits up to 100 × 50 ms for the background layout to reach STATE_DONE, so all three pages
      // exist before painting.
      for (int i = 0; i < 100 && view.getHelper().getLoadState() != LayoutController.STATE_DONE; i++) Thread.sleep(50);
      StringBuilder drawn = new StringBuilder();
      MainWindowTests.onEdt(() -> run(f, ed, "PrintPreview"));
      MainWindowTests.onEdt(() -> {
        try {
          // the pages as the preview paints them, once it has laid them out
          Painter p = new Painter() {
            // Records each character in the order the layout draws it; every other drawing call
            // goes to the Painter's own code.
            public void drawChar(char ch, float x, int y) {
              drawn.append(ch);
            }
          };
          // A 10 × 10 image supplies a Graphics for the painter; only characters are collected.
          p.setGraphics(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics());
          // A clip 2^20 wide and 2^24 high covers every page, so none is skipped.
          view.getLayout().paint(p, new Rectangle(0, 0, 1 << 20, 1 << 24));
        } finally {
          // Closing in finally leaves the window editable even when painting fails.
          run(f, ed, "PreviewClose");
        }
      });
      // Numbering starts at 4 in Roman numerals, so the pages read IV, V and VI, each number
      // before its page's text; the expected string has no spaces, so the spaces typed in "Leaf A"
      // never reach drawChar.
      assertEquals("IVLeafAVLeafBVILeafC", drawn.toString());
    } finally {
      SwingUtilities.invokeAndWait(f::dispose);
    }
  }
}
