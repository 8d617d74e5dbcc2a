package com.tf.write;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.tf.write.text.xml.BreakModel;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.ui.WriteResources;
import com.tf.write.ui.WriteResources2;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;
import javax.swing.text.Document;
import javax.swing.text.rtf.RTFEditorKit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The File menu's jobs on the main window: open, save, export, print. */
class FileJobsTest {

  static final String WORDML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<w:wordDocument "
      + "xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" "
      + "xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\"><w:body><wx:sect>"
      + "<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>Bold</w:t></w:r><w:r><w:t xml:space=\"preserve\"> and plain</w:t></w:r></w:p>"
      + "<w:p><w:r><w:t>Second</w:t></w:r></w:p><w:sectPr><w:pgSz w:w=\"12240\" w:h=\"15840\"/></w:sectPr>"
      + "</wx:sect></w:body></w:wordDocument>";

  @TempDir Path dir;
  WriteFrame f;

  @BeforeEach
  void start() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    WriteActionTable.loadDefaultResources();
    WriteResources2.initResources();
    WriteResources.loadResources();
    SwingUtilities.invokeAndWait(() -> {
      f = new WriteFrame();
      f.setVisible(true);
    });
    f.open(null);
  }

  @AfterEach
  void close() throws Exception {
    for (java.awt.Frame w : java.awt.Frame.getFrames()) {
      if (w instanceof WriteFrame && w.isDisplayable()) SwingUtilities.invokeAndWait(((WriteFrame) w)::updateAllViews);
    }
  }

  /** Opens path as Open's worker does and waits for the frame to show it. */
  WriteFrame open(String path) throws Exception {
    WindowManager.openDocument(path, f, false, true);
    for (int i = 0; i < 100 && (f.getActivePanel() == null || !path.equals(f.getActivePanel().getFileName())); i++) {
      Thread.sleep(100);
    }
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(path, f.getActivePanel().getFileName());
    return f;
  }

  static void run(WriteFrame w, String command) throws Exception {
    SwingUtilities.invokeAndWait(() -> w.getActionMap().get(command)
        .actionPerformed(new java.awt.event.ActionEvent(w, java.awt.event.ActionEvent.ACTION_PERFORMED, command)));
  }

  static void type(WriteFrame w, String text) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      WriteEditorPane pane = w.getActivePanel().getEditorPane();
      for (javax.swing.Action a : ((XMLEditorKit) pane.getKit()).getActions()) {
        if ("default-typed".equals(a.getValue(javax.swing.Action.NAME))) {
          for (char c : text.toCharArray()) a.actionPerformed(new java.awt.event.ActionEvent(pane, 1001, "" + c));
        }
      }
    });
  }

  static String readRtf(Path file) throws Exception {
    RTFEditorKit kit = new RTFEditorKit();
    Document read = kit.createDefaultDocument();
    try (java.io.InputStream in = Files.newInputStream(file)) {
      kit.read(in, read, 0);
    }
    return read.getText(0, read.getLength());
  }

  static String body(WriteFrame f) throws Exception {
    XMLDocument doc = (XMLDocument) f.getActivePanel().getEditorPane().getXmlDocument();
    String text = doc.getText(0, doc.getLength());
    return text.substring(0, text.indexOf("Second") + 7);
  }

  @Test
  void openWordMLShowsItsTextUnmodifiedAndListsItAsRecent() throws Exception {
    Path file = dir.resolve("doc.xml");
    Files.write(file, WORDML.getBytes(StandardCharsets.UTF_8));
    open(file.toString());
    assertEquals("Bold and plain\nSecond\n", body(f));
    assertTrue(f.getTitle().startsWith("doc.xml"), f.getTitle());
    assertEquals(file.toString(), WriteOptions.getRecentFile(0));
    // the header and footer stories the view adds on showing it are no change to save
    assertFalse(((BreakModel) f.getActivePanel().getDocument()).hasUnsavedChanges());
  }

  @Test
  void newOpensASecondWindowCloseEmptiesTheLastExitClosesAll() throws Exception {
    run(f, "NewWrite");
    WriteFrame second = null;
    for (int i = 0; i < 100 && second == null; i++, Thread.sleep(100)) {
      for (java.awt.Frame w : java.awt.Frame.getFrames()) {
        if (w instanceof WriteFrame && w != f && w.isDisplayable() && ((WriteFrame) w).getActivePanel() != null) second = (WriteFrame) w;
      }
    }
    assertTrue(second.getActivePanel().isNewDocument());

    run(second, "Close");
    assertFalse(second.isDisplayable());
    run(f, "Close");
    assertTrue(f.isDisplayable());
    assertEquals(null, f.getActivePanel());
    run(f, "Exit");
    assertFalse(f.isDisplayable());
  }

  @Test
  void saveWritesAChangedFileBackAsRtfAfterABackup() throws Exception {
    Path file = dir.resolve("doc.rtf");
    Files.write(file, "{\\rtf1\\ansi{\\fonttbl{\\f0 Times New Roman;}}\\pard Hello {\\b bold}\\par\\pard Second\\par}".getBytes());
    WriteOptions.alwaysBackupFile = true;
    open(file.toString());
    assertEquals("Hello bold\nSecond\n", body(f));
    type(f, "New ");
    run(f, "Save");
    assertTrue(readRtf(file).startsWith("New Hello bold\nSecond\n"), readRtf(file));
    assertTrue(readRtf(dir.resolve("doc.rtf.bak")).startsWith("Hello bold\nSecond\n"));
    assertFalse(((BreakModel) f.getActivePanel().getDocument()).hasUnsavedChanges());
  }
}
