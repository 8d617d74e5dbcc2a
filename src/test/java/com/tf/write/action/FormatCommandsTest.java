package com.tf.write.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.tf.write.ComponentFinder;
import com.tf.write.MainWindowTests;
import com.tf.write.ParagraphFormat;
import com.tf.write.WriteFrame;
import com.tf.write.export.rtf.RtfExporter;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.StyleAttributes;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.view5.view.ViewContext;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The Format jobs on a new document of the main window: the screen as painted and the RTF as Save writes it. */
class FormatCommandsTest {

  interface Step {
    void run() throws Exception;
  }

  private WriteFrame f;
  private WriteEditorPane pane;
  private XMLDocument doc;

  @BeforeEach
  void open() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    f = MainWindowTests.showFrame(1100, 850);
    f.open(null);
    onEdt(() -> {
      pane = f.getActivePanel().getEditorPane();
      doc = (XMLDocument) pane.getDocument();
      f.getStatusBar().init(f);
    });
  }

  @AfterEach
  void close() throws Exception {
    if (f != null) SwingUtilities.invokeAndWait(f::dispose);
  }

  private static void onEdt(Step step) throws Exception {
    Exception[] failure = new Exception[1];
    SwingUtilities.invokeAndWait(() -> {
      try {
        step.run();
      } catch (Exception e) {
        failure[0] = e;
      }
    });
    if (failure[0] != null) throw failure[0];
  }

  /** The document as Save writes it. */
  private String rtf() throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    new RtfExporter(new OutputStreamWriter(bytes), doc).exportDocument();
    return bytes.toString();
  }

  private static int count(String s, String regex) {
    int n = 0;
    for (Matcher m = Pattern.compile(regex).matcher(s); m.find(); n++) {
    }
    return n;
  }

  /** Whether the image has dark pixels in the rectangle. */
  private static boolean ink(BufferedImage image, int x, int y, int w, int h) {
    for (int i = x; i < x + w; i++) {
      for (int j = y; j < y + h; j++) {
        if ((image.getRGB(i, j) & 0xff) < 100) return true;
      }
    }
    return false;
  }

  private void click(String command) {
    ((AbstractButton) ComponentFinder.findComponent(f.getPanelAt(2), command)).doClick();
  }

  @Test
  void bulletedAndNumberedListsShowTheirLabelsAndSave() throws Exception {
    onEdt(() -> {
      pane.replaceSelection("a\nb\nc\nd\ne\nf");
      pane.select(0, 5);
      click("ListBullet");
      pane.select(6, 11);
      click("ListNumbered");
      BufferedImage image = MainWindowTests.paint(pane);
      for (int offset : new int[] { 2, 8 }) {
        // the label stands left of the item's text, in the room the layout keeps for it
        Rectangle r = pane.modelToView(offset);
        assertTrue(ink(image, r.x - 25, r.y, 22, r.height), "label at " + offset);
      }
      String rtf = rtf();
      assertEquals(3, count(rtf, "\\{\\\\listtext[^}]* \\\\u8226\\?\\\\tab\\}"), rtf);
      for (int n = 1; n <= 3; n++) {
        assertEquals(1, count(rtf, "\\{\\\\listtext[^}]* " + n + "\\.\\\\tab\\}"), rtf);
      }
      assertEquals(2, count(rtf, "\\{\\\\list\\\\listhybrid"), rtf);
    });
  }

  @Test
  void aHeadingIsDrawnInItsStyleAndShownInTheStyleLevelAndAlignmentBoxes() throws Exception {
    onEdt(() -> {
      pane.replaceSelection("Head\nbody");
      pane.select(1, 1);
      MainWindowTests.runCommand(f, "ApplyHeading1");
    });
    onEdt(() -> {
      // heading 1: Arial bold 16 pt, outline level 1 (0 in the level box's count)
      Font font = ViewContext.getElementFont(doc.getCharacterElement(1), false);
      assertTrue(font.isBold() && font.getSize2D() > 20, font.toString());
      assertEquals("heading 1", ParagraphFormat.resolveStyleName(1, 1, pane));
      assertEquals(0, ParagraphFormat.parseParagraphFormat(f).getListLevel());
      // typed at the start of the next paragraph, text takes that paragraph's look, not the heading's
      pane.select(5, 5);
      pane.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_TYPED, 0L, 0, KeyEvent.VK_UNDEFINED, 'X'));
      assertEquals("X", doc.getText(5, 1));
      assertFalse(ViewContext.getElementFont(doc.getCharacterElement(5), false).isBold());
      pane.select(7, 7);
      MainWindowTests.runCommand(f, "AlignCenter");
      f.getStatusBar().init(f);
      assertEquals(3, new AlignCenter().computeMode(f));
      assertEquals(1, new AlignLeft().computeMode(f));
    });
  }

  /** The first row from y0 to y1 (excluded) whose pixels from x0 to x1 are dark for at least 80 %, or -1. */
  private static int line(BufferedImage image, int x0, int x1, int y0, int y1) {
    for (int y = y0; y < y1; y++) {
      int dark = 0;
      for (int x = x0; x < x1; x++) {
        if ((image.getRGB(x, y) & 0xff) < 128) dark++;
      }
      if (dark >= (x1 - x0) * 8 / 10) return y;
    }
    return -1;
  }

  /** The mean height of the dark pixels from x0 to x1. */
  private static double inkMiddle(BufferedImage image, int x0, int x1, int y0, int y1) {
    double sum = 0;
    int n = 0;
    for (int x = x0; x < x1; x++) {
      for (int y = y0; y < y1; y++) {
        if ((image.getRGB(x, y) & 0xff) < 128) {
          sum += y;
          n++;
        }
      }
    }
    return sum / n;
  }

  @Test
  void underlineAndStrikeSitUnderAndThroughTheirWordsAndScriptsAreRaisedAndLowered() throws Exception {
    onEdt(() -> {
      pane.replaceSelection("under both o o o");
      StyleAttributes under = new StyleAttributes();
      ElementProperties.setUnderline(under, true);
      doc.setCharacterAttributes(0, 10, under, false);
      StyleAttributes strike = new StyleAttributes();
      ElementProperties.setStrikethrough(strike, true);
      doc.setCharacterAttributes(6, 4, strike, false);
      for (int i = 0; i < 2; i++) {
        StyleAttributes script = new StyleAttributes();
        ElementProperties.setVerticalAlign(script, i + 1);
        doc.setCharacterAttributes(13 + 2 * i, 1, script, false);
      }
      BufferedImage image = MainWindowTests.paint(pane);
      Rectangle a = pane.modelToView(0), b = pane.modelToView(5), c = pane.modelToView(6), d = pane.modelToView(10);
      int middle = a.y + a.height / 2;
      // the underline runs under "under" and "both", the strike through "both" only
      assertTrue(line(image, a.x + 2, b.x - 2, middle, a.y + a.height) > 0, "underline");
      assertTrue(line(image, c.x + 2, d.x - 2, middle, a.y + a.height) > 0, "underline under the strike");
      int strikeY = line(image, c.x + 2, d.x - 2, a.y, middle + 2);
      assertTrue(strikeY > a.y + a.height / 4, "strike through the word");
      assertEquals(-1, line(image, a.x + 2, b.x - 2, a.y, middle + 2), "no strike on the word underlined alone");
      double plain = inkMiddle(image, pane.modelToView(11).x, pane.modelToView(12).x, a.y, a.y + a.height);
      double sup = inkMiddle(image, pane.modelToView(13).x, pane.modelToView(14).x, a.y, a.y + a.height);
      double sub = inkMiddle(image, pane.modelToView(15).x, pane.modelToView(16).x, a.y, a.y + a.height);
      assertTrue(sup < plain - 2 && sub > plain + 1, sup + " " + plain + " " + sub);
    });
  }

  @Test
  void doubleLineSpacingSpacesTheParagraphAndKeepsTheFontSize() throws Exception {
    onEdt(() -> {
      pane.replaceSelection("two lines");
      int size = ElementProperties.getFontSize(doc.getCharacterElement(2).getAttributes());
      pane.select(2, 2);
      MainWindowTests.runCommand(f, "DoubleLineSpacing");
      assertEquals(480, ElementProperties.getLineSpacing(doc.getParagraphElement(2).getAttributes()));
      assertEquals(0, ElementProperties.getLineSpacingRule(doc.getParagraphElement(2).getAttributes()));
      assertEquals(size, ElementProperties.getFontSize(doc.getCharacterElement(2).getAttributes()));
      f.getStatusBar().init(f);
      assertEquals(3, new DoubleLineSpacing().computeMode(f));
    });
  }

  @Test
  void increaseAndDecreaseIndentStepTheParagraphAtTheCaretAndOverASelection() throws Exception {
    onEdt(() -> {
      pane.replaceSelection("one\ntwo");
      pane.select(1, 1);
      MainWindowTests.runCommand(f, "IncreaseIndent");
      MainWindowTests.runCommand(f, "IncreaseIndent");
      assertEquals(800, ElementProperties.getLeftIndent(doc.getParagraphElement(1).getAttributes()));
      MainWindowTests.runCommand(f, "DecreaseIndent");
      assertEquals(400, ElementProperties.getLeftIndent(doc.getParagraphElement(1).getAttributes()));
      pane.select(1, 6);
      MainWindowTests.runCommand(f, "DecreaseIndent");
      assertEquals(0, ElementProperties.getLeftIndent(doc.getParagraphElement(1).getAttributes()));
      MainWindowTests.runCommand(f, "IncreaseIndent");
      assertEquals(400, ElementProperties.getLeftIndent(doc.getParagraphElement(1).getAttributes()));
      assertEquals(400, ElementProperties.getLeftIndent(doc.getParagraphElement(6).getAttributes()));
    });
  }
}
