/*
 * Drives the main window to save small documents as PDF and SVG and to print pages to PostScript
 * files, then reads the written files back. The save workers run directly on the event thread. The
 * PDF worker gets a stub Save As dialog that answers OK with a name in the JUnit temp directory.
 * The first page's XObject content stream is pulled out of the PDF with the iText reader and
 * searched for drawing operators. The print test queues callbacks that fill in the print dialog
 * and file chooser before DoPrint blocks in its modal dialog. Each test skips when headless and
 * disposes its frame in finally.
 */
package com.tf.write.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.tf.write.MainWindowTests;
import com.tf.common.control.TFFileDialog;
import com.tf.common.dlgs.PrintOptionDialog;
import com.tf.write.WriteFrame;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.drawing.action.DrawingActions;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.print.PrintServiceLookup;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Save As PDF and SVG, and File > Print to a file, write files that print the document's pages. */
class PdfSvgExportTest {

  /**
   * JUnit supplies this directory. chosen, printed and the workers' outputs all resolve against
   * it.
   */
  @TempDir
  Path dir;

  /** The Save As dialog as the user leaves it: OK on the given file. */
  private TFFileDialog chosen(String name) {
    // Every setter is ignored and show/setVisible do nothing, so no window opens. getResult's 0 is
    // read as OK. Only the name is returned: chosen("out") leads to dir/out.pdf, which is read
    // below.
    return new TFFileDialog() {
      public void setFilters(String[][] f, int i) {}
      public void setDirectory(String d) {}
      public void setStartDirectory(String d) {}
      public void setFile(String f) {}
      public void setVisible(boolean b) {}
      public void show() {}
      public int getResult() { return 0; }
      public String getFile() { return name; }
      // Ends with the separator, so the directory and the file name can be joined directly.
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
      // Carries a checked exception out of the Runnable; it is rethrown after invokeAndWait
      // returns.
      Exception[] failure = new Exception[1];
      SwingUtilities.invokeAndWait(() -> {
        try {
          WriteEditorPane ed = f.getActivePanel().getDocumentModel();
          ed.replaceSelection("Hello");
          ByteArrayOutputStream png = new ByteArrayOutputStream();
          ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", png);
          DrawingActions.insertPictureBytes(f.getDrawingHost(), png.toByteArray(), 1);
          // run is called directly rather than started, so both files are complete before
          // invokeAndWait returns.
          new PDFSaveWorker(f, chosen("out")).run();
          new SVGSaveWorker(f, dir.resolve("out.svg").toString()).run();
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
    // 595 points is the width of an A4 page (210 mm), allowed to differ by 1.
    assertEquals(595, pdf.getPageSize(1).getWidth(), 1);
    PdfDictionary xobjects = pdf.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
    // The page is read through the first XObject in its resources rather than through its own
    // content stream.
    String page = new String(PdfReader.getStreamBytes((PRStream) xobjects.getAsStream(xobjects.getKeys().iterator().next())), "ISO-8859-1");
    // Do is the PDF operator that paints an XObject, here the inserted picture.
    assertTrue(page.contains(" Do"), "the picture is drawn");
    // Matches a dash array, a phase and the d operator, such as "[3 3] 0 d"; any dash pattern
    // fails the test.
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

  /** The components inside c, depth first. */
  private static void all(Container c, java.util.List<Component> found) {
    // Adds each child before recursing into it, so containers appear in the list ahead of their
    // contents.
    for (Component k : c.getComponents()) {
      found.add(k);
      if (k instanceof Container) all((Container) k, found);
    }
  }

  /** Once the print dialog shows: Print to file, the range's button (and pages), OK, then file in the file chooser. */
  private static void printLater(String range, String pages, File file) {
    // Queued before DoPrint is run, so it runs inside the print dialog's modal event loop once
    // that dialog shows.
    SwingUtilities.invokeLater(() -> {
      java.util.List<Component> d = new java.util.ArrayList<>();
      for (Window w : Window.getWindows()) if (w.isShowing() && w instanceof PrintOptionDialog) all(w, d);
      for (Component c : d) {
        // Both the range button and the Print to file box are selected. Any button whose text
        // matches either one is set.
        if (c instanceof AbstractButton && (((AbstractButton) c).getText().equals(range) || ((AbstractButton) c).getText().equals("Print to file"))) ((AbstractButton) c).setSelected(true);
      }
      // The first text field found takes the pages; "Current page" passes an empty string.
      d.stream().filter(c -> c instanceof JTextField).map(c -> (JTextField) c).findFirst().get().setText(pages);
      // Queued before OK is clicked, so it runs in the file chooser's modal loop that the click
      // opens.
      SwingUtilities.invokeLater(() -> {
        java.util.List<Component> chooser = new java.util.ArrayList<>();
        for (Window w : Window.getWindows()) if (w.isShowing()) all(w, chooser);
        chooser.stream().filter(c -> c instanceof JFileChooser).map(c -> (JFileChooser) c).forEach(c -> { c.setSelectedFile(file); c.approveSelection(); });
      });
      ((JDialog) SwingUtilities.getWindowAncestor(d.get(0))).getRootPane().getDefaultButton().doClick();
    });
  }

  /** The pages of a PostScript file printed, from the first page on. */
  private String printed(String name) throws Exception {
    // ISO-8859-1 maps each byte to one char, so binary bytes survive and string equality compares
    // the bytes. Cutting at the first "%%Page: " drops the header, so two files compare on their
    // pages alone.
    String ps = new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.ISO_8859_1);
    return ps.substring(ps.indexOf("%%Page: "));
  }

  @Test
  void printCurrentPageWritesThePageOfTheCaret() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    // Runs only where no print service is found.
    assumeTrue(PrintServiceLookup.lookupPrintServices(null, null).length == 0);
    MainWindowTests.loadResources();
    WriteFrame f = MainWindowTests.showFrame();
    try {
      f.open(null);
      MainWindowTests.onEdt(() -> {
        WriteEditorPane ed = f.getActivePanel().getDocumentModel();
        ed.replaceSelection("one");
        MainWindowTests.runCommand(f, "PageBreak");
        ed.replaceSelection("two");
        // Offset 1 lies inside "one". The caret minus one lies inside "two", just before its last
        // letter.
        int[] caret = { 1, ed.getCaretPosition() - 1 }; // in one, in two
        for (int page = 1; page <= 2; page++) {
          ed.setCaretPosition(caret[page - 1]);
          printLater("Current page", "", dir.resolve("current" + page + ".ps").toFile());
          MainWindowTests.runCommand(f, "DoPrint"); // threw NullPointerException, and wrote nothing
          printLater("Pages", String.valueOf(page), dir.resolve("pages" + page + ".ps").toFile());
          MainWindowTests.runCommand(f, "DoPrint");
        }
      });
    } finally {
      SwingUtilities.invokeAndWait(f::dispose);
    }
    // each is the one page the caret was on, as Pages prints it
    for (int page = 1; page <= 2; page++) {
      // Splitting on the page marker gives one more piece than there are markers, so 1 means
      // exactly one page.
      assertEquals(1, printed("current" + page + ".ps").split("%%Page: ").length - 1);
      assertEquals(printed("pages" + page + ".ps"), printed("current" + page + ".ps"));
    }
    // The two current-page files differ, so the page printed follows the caret.
    assertFalse(printed("current1.ps").equals(printed("current2.ps")));
  }

  @Test
  void aBorderlessTableWithSpacingBetweenCellsExportsWithoutLines() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    // two cells without borders (\brdrtbl) and 0.4 cm between cells, as Table Options saves them
    String cell = "\\clbrdrt\\brdrtbl\\clbrdrl\\brdrtbl\\clbrdrb\\brdrtbl\\clbrdrr\\brdrtbl";
    File rtf = dir.resolve("spaced.rtf").toFile();
    // Cell spacing is 113 twips on each side, with unit flag 3 meaning twips. 113/1440 inch is
    // about 0.2 cm, so two neighbouring cells sit 0.4 cm apart.
    Files.writeString(rtf.toPath(), "{\\rtf1\\ansi{\\fonttbl{\\f0 Times New Roman;}}\\trowd\\trspdl113\\trspdt113\\trspdb113\\trspdr113"
        + "\\trspdfl3\\trspdft3\\trspdfb3\\trspdfr3" + cell + "\\cellx2000" + cell + "\\cellx4000\\pard\\intbl a\\cell b\\cell\\row\\pard\\par}");
    WriteFrame f = MainWindowTests.showFrame();
    try {
      f.open(rtf.getPath());
      // Waits until the file has loaded, so the PDF is made from the table and not from an empty
      // document.
      MainWindowTests.awaitFile(f, rtf.getPath());
      MainWindowTests.onEdt(() -> new PDFSaveWorker(f, chosen("spaced")).run());
    } finally {
      SwingUtilities.invokeAndWait(f::dispose);
    }
    // the page strokes no line (it drew the screen's grey gridline round each cell)
    PdfReader pdf = new PdfReader(dir.resolve("spaced.pdf").toString());
    PdfDictionary xobjects = pdf.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT);
    String page = new String(PdfReader.getStreamBytes((PRStream) xobjects.getAsStream(xobjects.getKeys().iterator().next())), "ISO-8859-1");
    // A lone f line is the fill operator.
    assertTrue(page.contains("\nf\n"), "the text is drawn");
    // With (?m), ^ and $ match at every line, so any lone S line, the stroke operator, fails the
    // test and prints the page.
    assertFalse(Pattern.compile("(?m)^S$").matcher(page).find(), page);
    pdf.close();
  }
}
