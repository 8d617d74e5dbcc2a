package com.tf.write.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.tf.write.MainWindowTests;
import com.tf.write.WriteFrame;
import com.tf.write.WriteOptions;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.ModeType;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.view5.view.ViewContext;
import com.tf.write.ui.dlg.BookmarkManager;

import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The Insert menu's dialog commands in the main window: each is chosen by its command key on
 * "Hello world", its dialog is set as the user sets it and its OK button inserts.
 */
class InsertCommandsTest {

  interface Step {
    void run(JDialog dialog) throws Exception;
  }

  private static WriteFrame frame;

  @BeforeAll
  static void start() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    frame = MainWindowTests.showFrame();
  }

  @AfterAll
  static void close() throws Exception {
    if (frame != null) SwingUtilities.invokeAndWait(frame::dispose);
  }

  @BeforeEach
  void newDocument() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    SwingUtilities.invokeAndWait(() -> {
      pane().replaceSelection("Hello world");
      pane().select(5, 5);
    });
  }

  private static WriteEditorPane pane() {
    return frame.getActivePanel().getEditor();
  }

  private static String text() throws Exception {
    XMLDocument doc = (XMLDocument) pane().getModel();
    return doc.getText(0, doc.getLength());
  }

  /**
   * Chooses the command; its (modal) dialog, once shown, is handed to step, then closed if still
   * up. Fails when no dialog opened.
   */
  private static void command(String key, Step step) throws Exception {
    Exception[] failure = new Exception[1];
    boolean[] shown = new boolean[1];
    SwingUtilities.invokeAndWait(() -> {
      SwingUtilities.invokeLater(() -> {
        for (Window w : Window.getWindows()) {
          if (w.isShowing() && w instanceof JDialog) {
            shown[0] = true;
            try {
              step.run((JDialog) w);
            } catch (Exception e) {
              failure[0] = e;
            }
            w.dispose();
          }
        }
      });
      MainWindowTests.runCommand(frame, key);
    });
    SwingUtilities.invokeAndWait(() -> {});
    if (failure[0] != null) throw failure[0];
    assertTrue(shown[0], key + " opened no dialog");
  }

  private static AbstractButton button(JDialog d, String id) {
    return (AbstractButton) ((com.tf.write.ui.dlg.ControlDialog) d).findComponent(id);
  }

  @Test
  void bookmarkAddsTheNamedBookmark() throws Exception {
    command("BookMark", d -> {
      JTextField name = (JTextField) ((com.tf.write.ui.dlg.ControlDialog) d).findComponent("IDC_TXT_NAME");
      name.setText("mark1");
      name.dispatchEvent(new KeyEvent(name, KeyEvent.KEY_RELEASED, 0L, 0, KeyEvent.VK_1, '1'));
      button(d, "IDC_BTN_ADD").doClick();
    });
    assertTrue(new BookmarkManager(pane()).hasBookmark("mark1"));
  }

  @Test
  void captionInsertsItsLabelAndNumber() throws Exception {
    command("Caption", d -> button(d, "IDC_BTN_OK").doClick());
    assertTrue(text().startsWith("HelloEquation \u0013SEQ Equation \\* Arabic\u00031\u0004 world"), text()); // label, field
    XMLDocument doc = (XMLDocument) pane().getModel();
    for (int label : new int[] {5, 38}) { // the label and the number are shown in the caption style
      assertEquals("caption", ((com.tf.write.text.xml.Style) doc.getCharacterElement(label).getAttributes().get(ElementProperties.RESOLVER_KEY)).get(com.tf.write.text.xml.XML.Tag.NAME));
    }
  }

  @Test
  void aCaptionAfterNumberingChangedGoesWhereTheCaretWas() throws Exception {
    command("Caption", d -> button(d, "IDC_BTN_OK").doClick());
    MainWindowTests.onEdt(() -> pane().select(text().indexOf('\n'), text().indexOf('\n'))); // after "world"
    command("Caption", d -> {
      SwingUtilities.invokeLater(() -> { // Numbering..., A, B, C, OK
        for (Window w : Window.getWindows()) {
          if (w.isShowing() && w instanceof JDialog && w != d) {
            ((javax.swing.JComboBox) ((com.tf.write.ui.dlg.ControlDialog) w).findComponent("IDC_CMB_FORMAT")).setSelectedIndex(3);
            button((JDialog) w, "IDC_BTN_OK").doClick();
          }
        }
      });
      button(d, "IDC_BTN_NUMBERING").doClick();
      button(d, "IDC_BTN_OK").doClick();
    });
    assertTrue(text().matches("HelloEquation \u0013SEQ Equation \\\\\\* ALPHABETIC\u0003A\u0004 worldEquation \u0013[^\u0003]*\u0003B\u0004\n(?s).*"), text());
  }

  @Test
  void textTypedAfterDownBelowANewCaptionStandsOnTheNextLine() throws Exception {
    int zoom = WriteOptions.zoomFactor;
    try {
      // at 90% the caption line's caret box (its top and height rounded to pixels each) ends a pixel
      // short of the line, where the field's end mark shares the caret's place
      MainWindowTests.onEdt(() -> {
        frame.getActivePanel().setZoom(90);
        pane().select(0, 11);
        MainWindowTests.type(pane(), "Intro text\n\nBody text\n\nEnd text");
      });
      for (int code : new int[] {KeyEvent.VK_UP, KeyEvent.VK_UP, KeyEvent.VK_UP}) key(code);
      command("Caption", d -> button(d, "IDC_BTN_OK").doClick());
      key(KeyEvent.VK_DOWN);
      MainWindowTests.onEdt(() -> {
        MainWindowTests.type(pane(), "Q");
        MainWindowTests.runCommand(frame, "SelectAll");
        MainWindowTests.runCommand(frame, "FieldUpdate");
      });
      assertTrue(text().startsWith("Intro text\nEquation \u0013SEQ Equation \\* Arabic\u00031\u0004\nBody textQ\n"), text());
    } finally {
      WriteOptions.zoomFactor = zoom;
    }
  }

  private static void key(int code) throws Exception {
    MainWindowTests.onEdt(() -> pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, 0, code, KeyEvent.CHAR_UNDEFINED)));
  }

  @Test
  void footnoteInsertsItsMarkAndGoesToTheNote() throws Exception {
    command("InsertFootnote", d -> button(d, "IDC_INSERT").doClick());
    assertEquals(ModeType.FOOTNOTE, pane().getLayoutMode());
    assertEquals(1, ((XMLDocument) pane().getModel()).getText(0, 14).chars().filter(c -> c == 2).count());
  }

  @Test
  void aNumberAndAFootnoteMarkWithMarkupCharactersGoInAsTyped() throws Exception {
    command("FieldNumber", d -> {
      ((JTextField) ((com.tf.write.ui.dlg.ControlDialog) d).findComponent("IDC_TXT_NUMBER")).setText("3<4");
      button(d, "IDC_BTN_OK").doClick();
    });
    assertTrue(text().startsWith("Hello\u0013 = 3<4 \\* "), text());
    command("InsertFootnote", d -> {
      ((JTextField) ((com.tf.write.ui.dlg.ControlDialog) d).findComponent("IDC_CUSTOM_MARK")).setText("<&");
      button(d, "IDC_INSERT").doClick();
    });
    assertTrue(text().contains("<&"), text());
  }

  @Test
  void hyperlinkMakesALinkOfTheSelection() throws Exception {
    SwingUtilities.invokeAndWait(() -> pane().select(0, 5));
    command("DoHyperlink", d -> {
      ((JTextField) ((com.tf.write.ui.dlg.ControlDialog) d).findComponent("IDC_TXT_ADDRESS")).setText("http://example.com/");
      button(d, "IDC_BTN_OK").doClick();
    });
    int code = text().indexOf("\"http://example.com/\"");
    assertTrue(code > 0 && code < text().indexOf("Hello"), text()); // the field's code, then its result
  }

  @Test
  void hyperlinkToABookmarkWithoutTextShowsTheBookmarksName() throws Exception {
    MainWindowTests.onEdt(() -> {
      pane().select(0, 5);
      new BookmarkManager(pane()).addBookmarkAtSelection("mark1");
      pane().select(text().indexOf('\n'), text().indexOf('\n')); // after "world"
    });
    command("DoHyperlink", d -> {
      button(d, "IDC_BTN_DOCUMENT").doClick();
      javax.swing.JTree tree = (javax.swing.JTree) ((com.tf.write.ui.dlg.ControlDialog) d).findComponent("IDC_TREE_DOCUMENT");
      tree.expandRow(3); // Bookmarks
      tree.setSelectionRow(4);
      ((JTextField) ((com.tf.write.ui.dlg.ControlDialog) d).findComponent("IDC_TXT_DISPLAY_TEXT")).setText("");
      button(d, "IDC_BTN_OK").doClick();
    });
    // begin, code, separator, the result the field gives, end
    assertTrue(text().contains("world\u0013 Hyperlink \\l \"mark1\" \u0003mark1\u0004\n"), text());
  }

  @Test
  void aScreenTipWithQuotesComesBackAsTypedWhenTheLinkIsEdited() throws Exception {
    SwingUtilities.invokeAndWait(() -> pane().select(6, 11));
    String[] tip = { "say \"hi\" now" };
    String[] shown = new String[1];
    for (int pass = 0; pass < 2; pass++) {
      if (pass == 1) { // the caret put in the link's text, as a click there puts it
        int in = text().indexOf("world") + 2;
        SwingUtilities.invokeAndWait(() -> pane().select(in, in));
      }
      boolean edit = pass == 1;
      command("DoHyperlink", d -> {
        JTextField address = (JTextField) ((com.tf.write.ui.dlg.ControlDialog) d).findComponent("IDC_TXT_ADDRESS");
        if (edit) shown[0] = address.getText();
        else address.setText("http://example.com/a");
        // the ScreenTip box: what it shows is kept in tip, the typed tip goes in
        SwingUtilities.invokeLater(() -> {
          for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog && w != d) {
              JOptionPane box = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
              String typed = tip[0];
              tip[0] = (String) box.getInitialSelectionValue();
              box.setInputValue(typed);
              box.setValue(JOptionPane.OK_OPTION);
            }
          }
        });
        button(d, "IDC_BTN_SCREEN_TIP").doClick();
        button(d, "IDC_BTN_OK").doClick();
      });
    }
    assertEquals("http://example.com/a", shown[0]);
    assertEquals("say \"hi\" now", tip[0]);
    assertTrue(text().contains("\\o \"say \\\"hi\\\" now\""), text());
  }

  @Test
  void aLinkOnTheDocumentsFirstWordKeepsItsAddress() throws Exception {
    SwingUtilities.invokeAndWait(() -> pane().select(0, 5)); // "Hello", at offset 0
    command("DoHyperlink", d -> {
      ((JTextField) ((com.tf.write.ui.dlg.ControlDialog) d).findComponent("IDC_TXT_ADDRESS")).setText("http://example.com/a");
      button(d, "IDC_BTN_OK").doClick();
    });
    int in = text().indexOf("Hello") + 2; // the caret put in the link's text, and the link edited
    SwingUtilities.invokeAndWait(() -> pane().select(in, in));
    String[] shown = new String[1];
    command("DoHyperlink", d -> shown[0] = ((JTextField) ((com.tf.write.ui.dlg.ControlDialog) d).findComponent("IDC_TXT_ADDRESS")).getText());
    assertEquals("http://example.com/a", shown[0]);
  }

  @Test
  void aLinkInAHeadingIsDrawnAndShownInTheHeadingsFontSizeAndBold() throws Exception {
    MainWindowTests.onEdt(() -> {
      MainWindowTests.runCommand(frame, "ApplyHeading1"); // Arial 16 bold
      pane().select(0, 5);
    });
    command("DoHyperlink", d -> {
      ((JTextField) ((com.tf.write.ui.dlg.ControlDialog) d).findComponent("IDC_TXT_ADDRESS")).setText("http://example.com/a");
      button(d, "IDC_BTN_OK").doClick();
    });
    XMLDocument doc = (XMLDocument) pane().getModel();
    int in = text().indexOf("Hello") + 2;
    MainWindowTests.onEdt(() -> {
      // the Hyperlink style sets only colour and underline: the rest is the paragraph's, as world's
      assertEquals(ViewContext.getElementFont(doc.getCharacterElement(text().indexOf("world")), false),
          ViewContext.getElementFont(doc.getCharacterElement(in), false));
      pane().select(in, in); // the caret in the link: the size and B boxes
      frame.getStatusBar().init(frame);
      assertEquals(32, frame.getStatusBar().getTextState().getSizeValue());
      assertTrue(frame.getStatusBar().getTextState().isBold());
    });
  }

  @Test
  void symbolInsertsTheChosenCharacter() throws Exception {
    String[] chosen = new String[1];
    command("InsertSymbol", d -> {
      JToggleButton first = find(d.getContentPane());
      chosen[0] = first.getText();
      first.doClick();
      d.getRootPane().getDefaultButton().doClick();
    });
    assertEquals("Hello" + chosen[0] + " world", text().substring(0, 12));
  }

  private static JToggleButton find(Container c) {
    for (java.awt.Component k : c.getComponents()) {
      if (k instanceof JToggleButton) return (JToggleButton) k;
      if (k instanceof Container && find((Container) k) != null) return find((Container) k);
    }
    return null;
  }

  @Test
  void sectionBreakStartsANewSectionOnTheNextPage() throws Exception {
    command("InsertBreak", d -> {
      button(d, "IDC_SECTION_NEXT_PAGE").doClick();
      button(d, "IDC_OK").doClick();
    });
    XMLDocument doc = (XMLDocument) pane().getModel();
    assertEquals(2, doc.getSectionsRoot(0).getChildCount());
    // the first section ends with its own copy of the headers and footers
    int second = doc.getSectionsRoot(0).getChild(1).getStartOffset();
    assertEquals("Hello\n", text().substring(0, 6));
    assertEquals(" world", text().substring(second, second + 6));
    assertEquals(0, ElementProperties.getSectionBreakType(doc.getSectionAt(second).getAttributes())); // next page
  }

  @Test
  void oneUndoTakesASectionBreakBackAndRedoPutsItIn() throws Exception {
    String before = text();
    command("InsertBreak", d -> {
      button(d, "IDC_SECTION_NEXT_PAGE").doClick();
      button(d, "IDC_OK").doClick();
    });
    XMLDocument doc = (XMLDocument) pane().getModel();
    MainWindowTests.onEdt(() -> MainWindowTests.runCommand(frame, "Undo"));
    assertEquals(before, text());
    assertEquals(1, doc.getSectionsRoot(0).getChildCount());
    MainWindowTests.onEdt(() -> MainWindowTests.runCommand(frame, "Redo"));
    assertEquals(2, doc.getSectionsRoot(0).getChildCount());
    assertEquals("Hello\n", text().substring(0, 6));
  }

  @Test
  void aSectionBreakAtASectionsStartMakesASectionWithThePropertiesOfThatSection() throws Exception {
    command("InsertBreak", d -> {
      button(d, "IDC_SECTION_CONTINUOUS").doClick();
      button(d, "IDC_OK").doClick();
    });
    XMLDocument doc = (XMLDocument) pane().getModel();
    int second = doc.getSectionsRoot(0).getChild(1).getStartOffset();
    MainWindowTests.onEdt(() -> pane().select(second, second));
    command("InsertBreak", d -> {
      button(d, "IDC_SECTION_NEXT_PAGE").doClick();
      button(d, "IDC_OK").doClick();
    });
    Element made = doc.getSectionsRoot(0).getChild(1);
    assertEquals(3, doc.getSectionsRoot(0).getChildCount());
    assertNotNull(ElementProperties.getPageSetup(made.getAttributes()));
    assertEquals(1, ElementProperties.getSectionBreakType(made.getAttributes())); // continuous, as " world" was
    MainWindowTests.onEdt(() -> MainWindowTests.runCommand(frame, "Undo"));
    assertEquals(2, doc.getSectionsRoot(0).getChildCount());
  }

  /** A 60x40 PNG put in at the caret through Insert > Picture > From File's chooser. */
  private static java.io.File insertPicture() throws Exception {
    java.io.File png = java.io.File.createTempFile("pic", ".png");
    png.deleteOnExit();
    javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(60, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
    command("InsertImage", d -> {
      javax.swing.JFileChooser chooser = (javax.swing.JFileChooser) d.getContentPane().getComponent(0);
      chooser.setSelectedFile(png);
      chooser.approveSelection();
    });
    return png;
  }

  @Test
  void aSecondPictureInTheParagraphLeavesTheFirstItsWidth() throws Exception {
    insertPicture();
    SwingUtilities.invokeAndWait(() -> pane().select(12, 12)); // Hello, the picture, world
    insertPicture();
    MainWindowTests.onEdt(() -> {
      int first = pane().modelToView(6).x - pane().modelToView(5).x;
      assertTrue(first > 40, "first picture " + first + " wide");
      assertEquals(pane().modelToView(13).x - pane().modelToView(12).x, first);
    });
  }

  @Test
  void aChosenPictureIsCutAndPastedBack() throws Exception {
    java.io.File png = insertPicture();
    MainWindowTests.onEdt(() -> {
      XMLDocument doc = (XMLDocument) pane().getModel();
      java.awt.Rectangle at = pane().modelToView(5), after = pane().modelToView(6);
      MainWindowTests.click(pane(), (at.x + after.x) / 2, at.y + at.height / 2, 1); // the picture chosen
      MainWindowTests.runCommand(frame, "Cut");
      assertEquals("Hello world", text().substring(0, 11));
      pane().select(11, 11);
      MainWindowTests.runCommand(frame, "Paste");
      // the picture stands after world, with the picture's bytes
      com.tf.drawing.DrawingObject pasted = ElementProperties.getDrawingObject(doc.getCharacterElement(11).getAttributes());
      assertEquals(75, pasted.getShapeType());
      assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(png.toPath()),
          doc.getDrawingGroup().getImages().getImage(pasted.getPictureFormat().getImageIndex()).getData()));
    });
  }

  @Test
  void backspaceJustBeforeAPictureTakesTheCharacterBeforeAndTextTypedThereShows() throws Exception {
    insertPicture(); // Hello, the picture, world
    MainWindowTests.onEdt(() -> {
      pane().select(5, 5);
      pane().dispatchEvent(new KeyEvent(pane(), KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_BACK_SPACE, '\b'));
      MainWindowTests.type(pane(), "XY");
      XMLDocument doc = (XMLDocument) pane().getModel();
      assertEquals("HellXY", text().substring(0, 6));
      com.tf.drawing.DrawingObject picture = ElementProperties.getDrawingObject(doc.getCharacterElement(6).getAttributes());
      assertEquals(75, picture.getShapeType());
      assertTrue(pane().modelToView(7).x - pane().modelToView(6).x > 40); // the picture keeps its width
    });
  }

  @Test
  void aPictureCopiedAndPastedJustBeforeItGoesInBeforeIt() throws Exception {
    insertPicture(); // Hello, the picture, world
    SwingUtilities.invokeAndWait(() -> {
      SwingUtilities.invokeLater(() -> { // a message refusing the paste closed
        for (Window w : Window.getWindows()) if (w.isShowing() && w instanceof JDialog) w.dispose();
      });
      pane().select(5, 6);
      MainWindowTests.runCommand(frame, "Copy");
      pane().select(5, 5);
      MainWindowTests.runCommand(frame, "Paste");
    });
    MainWindowTests.onEdt(() -> {
      XMLDocument doc = (XMLDocument) pane().getModel();
      assertEquals(" world", text().substring(7, 13));
      for (int at : new int[] {5, 6}) {
        com.tf.drawing.DrawingObject picture = ElementProperties.getDrawingObject(doc.getCharacterElement(at).getAttributes());
        assertEquals(75, picture.getShapeType());
      }
      assertTrue(pane().modelToView(7).x - pane().modelToView(6).x > 40); // the picture after keeps its width
    });
  }

  @Test
  void aPageBreakJustBeforeAPictureGoesInBeforeIt() throws Exception {
    insertPicture(); // Hello, the picture, world
    SwingUtilities.invokeAndWait(() -> pane().select(5, 5));
    command("InsertBreak", d -> button(d, "IDC_OK").doClick()); // Page break, checked at first
    XMLDocument doc = (XMLDocument) pane().getModel();
    assertEquals("Hello\n\f", text().substring(0, 7));
    com.tf.drawing.DrawingObject picture = ElementProperties.getDrawingObject(doc.getCharacterElement(7).getAttributes());
    assertEquals(75, picture.getShapeType());
  }

  @Test
  void aHeadersPictureIsStillDrawnAfterAPictureGoesInTheBody() throws Exception {
    MainWindowTests.onEdt(() -> {
      MainWindowTests.runCommand(frame, "ViewHeaderFooter");
      MainWindowTests.type(pane(), "hd");
    });
    insertPicture(); // the header: hd, the picture
    MainWindowTests.onEdt(() -> {
      MainWindowTests.runCommand(frame, "HeaderFooterClose");
      pane().select(5, 5);
    });
    insertPicture(); // Hello, the picture, world; the header's lines, after the body, kept
    MainWindowTests.onEdt(() -> {
      java.awt.image.BufferedImage shown = MainWindowTests.paint(pane());
      int grey = 0; // the header's black 60x40 picture is drawn greyed
      for (int x = 0; x < shown.getWidth(); x++) {
        for (int y = 0; y < shown.getHeight(); y++) if (shown.getRGB(x, y) == 0xff7f7f7f) grey++;
      }
      assertTrue(grey > 2000, grey + " grey pixels");
    });
  }

  @Test
  void aPictureInsertedInAReadDocumentLeavesItsPictureItsImage() throws Exception {
    java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
    javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(30, 20, java.awt.image.BufferedImage.TYPE_INT_ARGB), "png", png);
    java.io.File file = java.io.File.createTempFile("picture", ".xml");
    file.deleteOnExit();
    java.nio.file.Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
        + "<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" "
        + "xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\" xmlns:v=\"urn:schemas-microsoft-com:vml\">"
        + "<w:body><wx:sect><w:p><w:r><w:pict><w:binData w:name=\"wordml://2.png\">"
        + java.util.Base64.getEncoder().encodeToString(png.toByteArray()) + "</w:binData><v:shape id=\"_x0000_i1025\" "
        + "type=\"#_x0000_t75\" style=\"width:22.5pt;height:15pt\"><v:imagedata src=\"wordml://2.png\"/></v:shape></w:pict></w:r>"
        + "<w:r><w:t>end</w:t></w:r></w:p></wx:sect></w:body></w:wordDocument>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    MainWindowTests.onEdt(() -> frame.open(file.getPath()));
    SwingUtilities.invokeAndWait(() -> pane().select(4, 4));
    insertPicture(); // the read picture, end, the inserted picture
    MainWindowTests.onEdt(() -> {
      XMLDocument doc = (XMLDocument) pane().getModel();
      com.tf.drawing.DrawingObject read = ElementProperties.getDrawingObject(doc.getCharacterElement(0).getAttributes());
      assertTrue(java.util.Arrays.equals(png.toByteArray(),
          doc.getDrawingGroup().getImages().getImage(read.getPictureFormat().getImageIndex()).getData()));
    });
  }
}
