package com.tf.write.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.tf.write.MainWindowTests;
import com.tf.write.WriteFrame;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;

import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Print Preview shows the whole page, read-only; Close Preview gives the document back for editing. */
class PrintPreviewTest {

  private static void run(WriteFrame f, WriteEditorPane ed, String command) {
    ((Action) f.getActionTable().get(command)).actionPerformed(new ActionEvent(ed, ActionEvent.ACTION_PERFORMED, command));
  }

  private static String text(WriteEditorPane ed) throws Exception {
    XMLDocument doc = (XMLDocument) ed.getModel();
    return doc.getText(0, doc.getParagraphElement(0).getEndOffset() - 1);
  }

  private static void type(WriteEditorPane ed, char c) {
    ed.dispatchEvent(new KeyEvent(ed, KeyEvent.KEY_TYPED, 0L, 0, KeyEvent.VK_UNDEFINED, c));
  }

  @Test
  void previewIsReadOnlyAndCloseEditsAgain() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    WriteFrame f = MainWindowTests.showFrame(1000, 800);
    try {
      f.open(null);
      Throwable[] failure = new Throwable[1];
      SwingUtilities.invokeAndWait(() -> {
        try {
          WriteEditorPane ed = f.getActivePanel().getDocumentModel();
          type(ed, 'a');
          run(f, ed, "PrintPreview");
          assertTrue(f.getWritePanel().getZoom() < 1, "the page is zoomed to fit");
          assertFalse(ed.isEditable());
          type(ed, 'b');
          assertEquals("a", text(ed));
          run(f, ed, "PreviewClose");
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
}
