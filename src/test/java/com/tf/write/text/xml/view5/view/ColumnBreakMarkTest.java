package com.tf.write.text.xml.view5.view;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.tf.write.MainWindowTests;
import com.tf.write.WriteFrame;
import com.tf.write.WriteOptions;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XMLEditorKit;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Insert > Break > Column break: with the formatting marks shown, the break shows its dashed mark to the line's end. */
class ColumnBreakMarkTest {

  @Test
  void columnBreakShowsItsMark(@TempDir File dir) throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    File file = new File(dir, "col.xml");
    Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
        + "<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" "
        + "xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\"><w:body><wx:sect>"
        + "<w:p><w:r><w:t>Before</w:t></w:r></w:p><w:p><w:r><w:t>After</w:t></w:r></w:p>"
        + "<w:sectPr><w:pgSz w:w=\"12240\" w:h=\"15840\"/></w:sectPr></wx:sect></w:body></w:wordDocument>")
        .getBytes(StandardCharsets.UTF_8));
    WriteFrame[] frame = { MainWindowTests.showFrame(1100, 850) };
    boolean marks = WriteOptions.showParagraphMarks;
    try {
      frame[0].open(file.getPath());
      int[] at = new int[1];
      SwingUtilities.invokeAndWait(() -> {
        WriteEditorPane pane = frame[0].getActivePanel().getEditorPane();
        XMLDocument doc = (XMLDocument) pane.getDocument();
        try {
          pane.setCaretPosition(doc.getText(0, doc.getLength()).indexOf("After"));
          ((XMLEditorKit) pane.getKit()).getAction("ColumnBreak").actionPerformed(new ActionEvent(pane, ActionEvent.ACTION_PERFORMED, "ColumnBreak"));
          at[0] = doc.getText(0, doc.getLength()).indexOf('\u000e');
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      });
      assertTrue(at[0] > 0, "no column break inserted");
      Thread.sleep(500);
      int[] gray = new int[1];
      SwingUtilities.invokeAndWait(() -> {
        WriteEditorPane pane = frame[0].getActivePanel().getEditorPane();
        WriteOptions.showParagraphMarks = true;
        try {
          Rectangle brk = pane.modelToView(at[0]);
          BufferedImage image = new BufferedImage(pane.getWidth(), brk.y + brk.height + 20, BufferedImage.TYPE_INT_RGB);
          pane.paint(image.getGraphics());
          for (int x = brk.x + 40; x < Math.min(image.getWidth(), brk.x + 300); x++) {
            for (int y = brk.y; y < brk.y + brk.height + 10; y++) {
              if ((image.getRGB(x, y) & 0xffffff) == 0x808080) gray[0]++;
            }
          }
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      });
      assertTrue(gray[0] > 20, "gray mark pixels: " + gray[0]);
    } finally {
      WriteOptions.showParagraphMarks = marks;
      SwingUtilities.invokeAndWait(frame[0]::dispose);
    }
  }
}
