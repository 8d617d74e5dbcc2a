/*
 * Writes a three-page WordprocessingML document to a temporary directory and opens it in a
 * WriteEmbedViewer inside an 800 by 600 frame. It then steps forward twice and back once. After
 * each step it checks that the caret stands at that page's text and that this line sits in the
 * upper half of the viewport. Every read or change of a Swing component goes through invokeAndWait
 * on the event thread, and the frame is disposed in the finally block even when an assertion
 * fails.
 */
package com.tf.write;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.tf.write.text.xml.XMLDocument;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The embedded viewer opens a file and pages through it, each page shown from its top. */
class WriteEmbedViewerTest {

  @Test
  void opensAFileAndPagesThroughIt(@TempDir File dir) throws Exception {
    // A real frame is shown, so the test is skipped when no display is available.
    assumeFalse(GraphicsEnvironment.isHeadless());
    // A paragraph holding only a page-break run; placed between the three text paragraphs, it
    // splits them onto three pages.
    String brk = "<w:p><w:r><w:br w:type=\"page\"/></w:r></w:p>";
    File file = new File(dir, "pages.xml");
    Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
        + "<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" "
        + "xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\"><w:body><wx:sect>"
        + p("Page one") + brk + p("Page two") + brk + p("Page three")
        + "<w:sectPr><w:pgSz w:w=\"12240\" w:h=\"15840\"/><w:pgMar w:top=\"1440\" w:right=\"1800\" w:bottom=\"1440\""
        + " w:left=\"1800\" w:header=\"720\" w:footer=\"720\" w:gutter=\"0\"/></w:sectPr></wx:sect></w:body></w:wordDocument>")
        .getBytes(StandardCharsets.UTF_8));
    // A one-slot array lets the event-thread lambda hand the viewer back to the test thread.
    WriteEmbedViewer[] viewer = new WriteEmbedViewer[1];
    JFrame frame = new JFrame();
    SwingUtilities.invokeAndWait(() -> {
      viewer[0] = new WriteEmbedViewer();
      frame.getContentPane().add(viewer[0]);
      frame.setSize(800, 600);
      frame.setVisible(true);
      viewer[0].open(file.getPath());
    });
    WriteEmbedViewer v = viewer[0];
    try {
      // Polls up to 100 times at 100 ms, about ten seconds, for the page count to reach three
      // before asserting it.
      for (int i = 0; i < 100 && pageCount(v) < 3; i++) Thread.sleep(100);
      assertEquals(3, pageCount(v));
      // A leading < marks a backward step and is stripped before the text match: next goes to Page
      // two, next to Page three, and previous back to Page two.
      for (String page : new String[] {"Page two", "Page three", "<Page two"}) {
        SwingUtilities.invokeAndWait(page.startsWith("<") ? v::previousPage : v::nextPage);
        // An empty task returns only after the events already queued by the page step have run, so
        // the caret is read once they settle.
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> {
          try {
            int caret = v.editor.getCaretOffset();
            String text = ((XMLDocument) v.editor.getDocument()).getText(caret, 12);
            assertTrue(text.contains(page.replace("<", "")), text);
            // the page's first line stands in the upper part of the viewer
            JViewport port = (JViewport) v.getComponent(0);
            Rectangle line = v.editor.modelToView(caret);
            // The caret line's top relative to the visible area; it must lie between 0 and half
            // the viewport height.
            int y = line.y - port.getViewPosition().y;
            assertTrue(y >= 0 && y < port.getHeight() / 2, page + " at " + y);
          } catch (Exception e) {
            throw new AssertionError(e);
          }
        });
      }
    } finally {
      SwingUtilities.invokeAndWait(frame::dispose);
    }
  }

  /**
   * Reads the root view's page count on the event thread and carries it out through a one-slot
   * array.
   */
  private static int pageCount(WriteEmbedViewer v) throws Exception {
    int[] n = new int[1];
    SwingUtilities.invokeAndWait(() -> n[0] = v.editor.getViewFactory().getRootView(v.editor).getPageCount());
    return n[0];
  }

  private static String p(String s) {
    return "<w:p><w:r><w:t>" + s + "</w:t></w:r></w:p>";
  }
}
