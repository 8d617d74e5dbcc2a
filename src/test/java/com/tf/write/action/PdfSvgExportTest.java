package com.tf.write.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.tf.write.MainWindowTests;
import com.tf.common.control.TFFileDialog;
import com.tf.write.WriteFrame;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.drawing.action.DrawingActions;

import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Save As PDF and SVG of a document with text and a picture write files that print its page. */
class PdfSvgExportTest {

  @TempDir
  Path dir;

  /** The Save As dialog as the user leaves it: OK on the given file. */
  private TFFileDialog chosen(String name) {
    return new TFFileDialog() {
      public void setFilters(String[][] f, int i) {}
      public void setDirectory(String d) {}
      public void setStartDirectory(String d) {}
      public void setFile(String f) {}
      public void setVisible(boolean b) {}
      public void show() {}
      public int getResult() { return 0; }
      public String getFile() { return name; }
      public String getDirectory() { return dir.toString() + File.separator; }
      public int getFilterIndex() { return 0; }
    };
  }

  @Test
  void exportsPrintThePages() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    WriteFrame f = MainWindowTests.showFrame();
    try {
      f.open(null);
      Exception[] failure = new Exception[1];
      SwingUtilities.invokeAndWait(() -> {
        try {
          WriteEditorPane ed = f.getActivePanel().getDocumentModel();
          ed.replaceSelection("Hello");
          ByteArrayOutputStream png = new ByteArrayOutputStream();
          ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", png);
          DrawingActions.insertPictureBytes(f.getDrawingHost(), png.toByteArray(), 1);
          new PDFSaveWorker(f, chosen("out")).run();
          new Save$SVGSaveWorker(f, dir.resolve("out.svg").toString()).run();
        } catch (Exception e) {
          failure[0] = e;
        }
      });
      if (failure[0] != null) throw failure[0];
    } finally {
      SwingUtilities.invokeAndWait(f::dispose);
    }
    // the PDF opens with its one A4 page, drawn without the screen's dashed header/footer frames
    PdfReader pdf = new PdfReader(dir.resolve("out.pdf").toString());
    assertEquals(1, pdf.getNumberOfPages());
    assertEquals(595, pdf.getPageSize(1).getWidth(), 1);
    PdfDictionary xobjects = pdf.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
    String page = new String(PdfReader.getStreamBytes((PRStream) xobjects.getAsStream(xobjects.getKeys().iterator().next())), "ISO-8859-1");
    assertTrue(page.contains(" Do"), "the picture is drawn");
    assertFalse(page.matches("(?s).*\\[[0-9. ]+\\] *[0-9.]+ d.*"), "no dashed lines");
    pdf.close();
    // the SVG holds the text's letters and the picture as PNG data
    String svg = Files.readString(dir.resolve("out.svg"));
    assertTrue(svg.contains(">H</text") && svg.contains("data:image/png;base64,"), svg);
    assertFalse(svg.matches("(?s).*stroke-dasharray:[0-9].*"), "no dashed lines");
    // the new document's 12 pt text is drawn 12 pt tall, whatever the screen's dpi
    Matcher size = Pattern.compile("font-size:([0-9.]+)").matcher(svg);
    while (size.find()) assertEquals(12, Float.parseFloat(size.group(1)), 0.1f);
  }
}
