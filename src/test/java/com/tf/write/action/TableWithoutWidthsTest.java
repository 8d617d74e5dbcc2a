/*
 * Writes a small WordML document to a temporary file whose table has a column grid but no table or
 * cell widths, then opens it in a shown main window. On the event thread it puts the caret in the
 * first cell, runs the InsertRowDown action and counts the table's rows. The test is skipped
 * without a display, and the frame is always disposed at the end.
 */
package com.tf.write.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.tf.write.MainWindowTests;
import com.tf.write.WriteFrame;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;

import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A WordML table without w:tblW and w:tcW (both optional) is auto width: the table commands work in it. */
class TableWithoutWidthsTest {

  @Test
  void rowInsertedInAnOpenedTableWithoutWidths(@TempDir File dir) throws Exception {
    // Without a display the test is skipped, not failed, because the main window must be shown.
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    File file = new File(dir, "table.xml");
    // Only the w:gridCol entries carry widths, so the opened table has no w:tblW or w:tcW to read.
    Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
        + "<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" "
        + "xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\"><w:body><wx:sect>" + p("Before")
        + "<w:tbl><w:tblGrid><w:gridCol w:w=\"3000\"/><w:gridCol w:w=\"3000\"/></w:tblGrid>"
        + "<w:tr><w:tc>" + p("A1") + "</w:tc><w:tc>" + p("B1") + "</w:tc></w:tr></w:tbl>" + p("After")
        + "<w:sectPr><w:pgSz w:w=\"12240\" w:h=\"15840\"/></w:sectPr></wx:sect></w:body></w:wordDocument>")
        .getBytes(StandardCharsets.UTF_8));
    WriteFrame f = MainWindowTests.showFrame();
    try {
      f.open(file.getPath());
      WriteEditorPane pane = f.getActivePanel().getEditor();
      XMLDocument doc = (XMLDocument) pane.getModel();
      // A one-element array carries the row count out of the lambda, since a captured local must
      // be effectively final.
      int[] rows = new int[1];
      SwingUtilities.invokeAndWait(() -> {
        try {
          int at = doc.getText(0, doc.getLength()).indexOf("A1");
          pane.select(at, at);
          f.getStatusBar().init(f); // the commands' state at the caret
          assertTrue(f.getActionMap().get("InsertRowDown").isEnabled());
          f.getActionMap().get("InsertRowDown").actionPerformed(new ActionEvent(f, ActionEvent.ACTION_PERFORMED, "InsertRowDown"));
          // The table element's children are its rows: the one loaded row plus the inserted one
          // gives 2.
          rows[0] = doc.getTableElement(at).getChildCount();
        } catch (Exception e) {
          // Wrapping checked exceptions lets invokeAndWait rethrow them, so the test fails instead
          // of swallowing them.
          throw new AssertionError(e);
        }
      });
      assertEquals(2, rows[0]);
    } finally {
      // Disposal runs on the event thread even when an assertion above failed.
      SwingUtilities.invokeAndWait(f::dispose);
    }
  }

  private static String p(String s) {
    return "<w:p><w:r><w:t>" + s + "</w:t></w:r></w:p>";
  }
}
