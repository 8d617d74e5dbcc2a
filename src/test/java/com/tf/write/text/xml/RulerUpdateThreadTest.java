package com.tf.write.text.xml;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.tf.write.text.xml.event.RulerListener;
import com.tf.write.ui.WriteResources2;

/** The rulers of a new editor pane follow its document from the start. */
class RulerUpdateThreadTest {

  @Test
  void aRulerRefreshBeforeAnyCaretMoveShowsTheNewDocumentsParagraph() throws Exception {
    CountDownLatch shown = new CountDownLatch(1);
    DocumentEditor[] kit = new DocumentEditor[1];
    SwingUtilities.invokeAndWait(() -> {
      WriteResources2.initResources();
      WriteEditorPane pane = new WriteEditorPane();
      kit[0] = (DocumentEditor) pane.getKit();
      kit[0].addUpdateListener((RulerListener) (attrs, tabs, left, right, first) -> shown.countDown());
      kit[0].getRulerUpdater().requestUpdate(); // as a command does (New, Arrange All) before the caret moves
    });
    assertTrue(shown.await(10, TimeUnit.SECONDS));
  }
}
