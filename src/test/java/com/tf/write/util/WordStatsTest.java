/*
 * Writes a small WordML document and opens it in a shown main window. It then builds the Word
 * Count dialog on the event thread and reads its six labels by id. The frame is disposed in
 * finally, so a failed assertion does not leave a window open.
 */
package com.tf.write.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.tf.write.MainWindowTests;
import com.tf.write.WriteFrame;
import com.tf.write.ui.dlg.WordCountDialog;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Tools > Word Count on a document opened in the main window: a field counts by its result, not its code. */
class WordStatsTest {

  @Test
  void wordCountOfAKnownText(@TempDir File dir) throws Exception {
    // A real window is needed, so the test is skipped when there is no display.
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    File file = new File(dir, "count.xml");
    Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
        + "<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" "
        + "xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\"><w:body><wx:sect>"
        + "<w:p><w:r><w:t>The quick brown fox</w:t></w:r></w:p><w:p><w:r><w:t>jumps over </w:t></w:r>"
        + "<w:r><w:fldChar w:fldCharType=\"begin\"/></w:r><w:r><w:instrText>AUTHOR</w:instrText></w:r>"
        + "<w:r><w:fldChar w:fldCharType=\"separate\"/></w:r><w:r><w:t>Kim</w:t></w:r><w:r><w:fldChar w:fldCharType=\"end\"/></w:r></w:p>"
        + "<w:sectPr><w:pgSz w:w=\"12240\" w:h=\"15840\"/></w:sectPr></wx:sect></w:body></w:wordDocument>")
        .getBytes(StandardCharsets.UTF_8));
    WriteFrame[] frame = { MainWindowTests.showFrame() };
    try {
      frame[0].open(file.getPath());
      String[] counts = new String[6];
      SwingUtilities.invokeAndWait(() -> {
        WordCountDialog dialog = new WordCountDialog(frame[0]);
        String[] ids = { "IDC_LABEL_PAGES", "IDC_LABEL_WORDS", "IDC_LABEL_CHARACTER_ONLY", "IDC_LABEL_CHARACTER",
            "IDC_LABEL_PARAS", "IDC_LABEL_LINES" };
        for (int i = 0; i < ids.length; i++) counts[i] = ((JLabel) dialog.findComponent(ids[i])).getText();
        dialog.dispose();
      });
      // Words are 4 + 2 + the field's one-word result = 7. Characters without spaces are 16 + 9 +
      // 3 = 28. With spaces they are 19 + 11 + 3 = 33, counting the trailing space of "jumps over
      // ". Each short paragraph fits on one line, giving 2 lines on 1 page.
      assertArrayEquals(new String[] { "1", "7", "28", "33", "2", "2" }, counts);
    } finally {
      SwingUtilities.invokeAndWait(frame[0]::dispose);
    }
  }
}
