/*
 * Opens one WordML document in a visible main window and checks, through the editor's views, how
 * it is split into pages, painted, hit-tested, walked by the caret, zoomed and switched between
 * view modes. The @BeforeAll step writes the file, opens it, and caches the document, its full
 * text and its opening layout mode in static fields that every test shares. Tests find positions
 * with indexOf in that cached text; they move the caret and switch modes but never edit, so those
 * offsets stay valid. Most checks run on the event dispatch thread through onEdt, and awaitLayout
 * follows any step that reformats the pages. The last test runs the character line breaker alone.
 */
package com.tf.write;

import static com.tf.write.MainWindowTests.onEdt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.tf.common.awt.ScreenMetrics;
import com.tf.write.action.HeaderFooterClose;
import com.tf.write.action.ShowHideParaMark;
import com.tf.write.action.ShowHideRuler;
import com.tf.write.action.ShowHideStatusBar;
import com.tf.write.action.ShowHideToolBarFormat;
import com.tf.write.action.ShowNext;
import com.tf.write.action.ShowPrevious;
import com.tf.write.action.ViewHeaderFooter;
import com.tf.write.action.ViewJS;
import com.tf.write.action.ViewNormal;
import com.tf.write.action.ViewPrintLayout;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.ModeType;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XMLEditorKit;
import com.tf.write.text.xml.view5.LayoutController;
import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.text.xml.view5.format.lineBreak.CharacterLineBreaker;
import com.tf.write.text.xml.view5.format.lineBreak.LineBreaker;
import com.tf.write.text.xml.view5.layout.BlockLayout2;
import com.tf.write.ui.WriteResources;
import com.tf.write.ui.WriteResources2;

import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.StringCharacterIterator;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A document read from WordML in the main window: laid out in pages, shown in the view modes, zoomed, walked by the caret. */
class ViewAndLayoutTest {


  /**
   * Repeated three times in one paragraph so that it wraps; tests find that paragraph with
   * indexOf(LONG).
   */
  private static final String LONG = "A long paragraph of plain text that wraps over several lines of the page. ";

  private static WriteFrame frame;
  private static XMLDocument doc;
  private static String text;
  /**
   * Read right after opening, before any test switches modes, so the view-mode test sees the
   * opening mode whatever order the tests run in.
   */
  private static ModeType openedMode;

  @BeforeAll
  static void open(@TempDir File dir) throws Exception {
    // Every test needs a real, showing frame, so the whole class is skipped when there is no
    // display; frame then stays null.
    assumeFalse(GraphicsEnvironment.isHeadless());
    // The action table and both resource sets are loaded before the frame is built.
    WriteActionTable.loadDefaultResources();
    WriteResources2.initResources();
    WriteResources.loadResources();
    SwingUtilities.invokeAndWait(() -> {
      frame = new WriteFrame();
      frame.setBounds(0, 0, 1100, 850);
      frame.setVisible(true);
    });
    // Both sections get this same block, with odd and even headers and footers. Sizes are in twips
    // (1440 per inch): a 12240 by 15840 page is 8.5 by 11 inches, with 1-inch top and bottom
    // margins and 1.25-inch side margins.
    String sectPr = "<w:sectPr><w:hdr w:type=\"odd\">" + p("Head") + "</w:hdr><w:hdr w:type=\"even\">" + p("Even")
        + "</w:hdr><w:ftr w:type=\"odd\">" + p("Foot") + "</w:ftr><w:ftr w:type=\"even\">" + p("EvenFoot") + "</w:ftr><w:pgSz w:w=\"12240\" w:h=\"15840\"/><w:pgMar w:top=\"1440\" w:right=\"1800\" w:bottom=\"1440\""
        + " w:left=\"1800\" w:header=\"720\" w:footer=\"720\" w:gutter=\"0\"/></w:sectPr>";
    File file = new File(dir, "layout.xml");
    // Body: a title, the wrapping paragraph, a 2 by 2 table, "Below", a paragraph holding only a
    // page break, "Second page", then a second section with "Next section". w:evenAndOddHeaders
    // turns on the even header and footer for page 2.
    Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
        + "<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" "
        + "xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\"><w:docPr><w:evenAndOddHeaders/></w:docPr>"
        + "<w:body><wx:sect>"
        + p("Title") + p(LONG + LONG + LONG) + "<w:tbl><w:tblGrid><w:gridCol w:w=\"3000\"/><w:gridCol w:w=\"3000\"/></w:tblGrid>"
        + "<w:tr><w:tc>" + p("A1") + "</w:tc><w:tc>" + p("B1") + "</w:tc></w:tr>"
        + "<w:tr><w:tc>" + p("A2") + "</w:tc><w:tc>" + p("B2") + "</w:tc></w:tr></w:tbl>"
        + p("Below") + "<w:p><w:r><w:br w:type=\"page\"/></w:r></w:p>" + p("Second page") + sectPr
        + "</wx:sect><wx:sect>" + p("Next section") + sectPr + "</wx:sect></w:body></w:wordDocument>")
        .getBytes(StandardCharsets.UTF_8));
    frame.open(file.getPath());
    // The cached text holds the header and footer paragraphs as well as the body, so tests can
    // find them with indexOf.
    onEdt(() -> {
      doc = (XMLDocument) editor().getDocument();
      text = doc.getText(0, doc.getLength());
      openedMode = editor().getLayoutMode();
    });
    // Pages are laid out by a background formatter, so page counts and positions are only read
    // once it is done.
    awaitLayout();
  }

  @AfterAll
  static void close() throws Exception {
    // Guarded because frame stays null when the headless assumption aborted the setup.
    if (frame != null) SwingUtilities.invokeAndWait(frame::dispose);
  }

  /**
   * Wraps s in one WordML paragraph holding a single run.
   */
  private static String p(String s) {
    return "<w:p><w:r><w:t>" + s + "</w:t></w:r></w:p>";
  }


  private static WriteEditorPane editor() {
    return frame.getActivePanel().getDocumentModel();
  }

  /**
   * The root view's first child is the page view, which reports page counts and page indexes.
   */
  private static TextDocumentView pages() {
    return (TextDocumentView) editor().getLayoutUI().getRootView(editor()).getChild(0);
  }

  /** Waits for the background formatter to lay out the last page. */
  private static void awaitLayout() throws Exception {
    // Polls every 50 ms, at most 200 times (about 10 s). If the state never reaches done, it
    // carries on and leaves any failure to the assertions.
    for (int i = 0; i < 200 && pages().getHelper().getLoadState() != LayoutController.STATE_DONE; i++) {
      Thread.sleep(50);
    }
    // The empty task runs after any events the formatter has already queued, so those are handled
    // before the caller measures.
    onEdt(() -> { });
  }

  /**
   * Runs an action directly, with the editor as source and an empty command string.
   */
  private static void command(ActionListener action) {
    action.actionPerformed(new ActionEvent(editor(), ActionEvent.ACTION_PERFORMED, ""));
  }

  /**
   * Bounds of the first occurrence of s in the cached text.
   */
  private static Rectangle at(String s) throws Exception {
    return editor().modelToView(text.indexOf(s));
  }

  /**
   * Dispatched straight to the editor, so focus does not matter. The event is a key press with no
   * modifiers and no character.
   */
  private static void key(int code) {
    WriteEditorPane ed = editor();
    ed.dispatchEvent(new KeyEvent(ed, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
  }

  @Test
  void pagesHoldTheirTextTableHeaderAndFooter() throws Exception {
    onEdt(() -> {
      TextDocumentView view = pages();
      // the page break starts page 2, the section break page 3
      assertEquals(3, view.getPageCount());
      // getPageIndex counts pages from 1, while the layout's children below are counted from 0.
      assertEquals(1, view.getPageIndex(text.indexOf("Below")));
      assertEquals(2, view.getPageIndex(text.indexOf("Second page")));
      assertEquals(3, view.getPageIndex(text.indexOf("Next section")));
      // each page shows its section's header and footer (the even ones on page 2), and no page holds them as body text
      for (int i = 0; i < 3; i++) {
        BlockLayout2 page = (BlockLayout2) view.getLayout().getChild(i).getLayout();
        // Page 3 belongs to the second section, so its header and footer are searched from "Next
        // section" on; pages 1 and 2 use the first section's, found from offset 0.
        int from = i < 2 ? 0 : text.indexOf("Next section");
        // Example: for i = 1 (page 2) the start float must be the "Even" header; pages 1 and 3
        // expect "Head".
        assertEquals(text.indexOf(i == 1 ? "Even" : "Head", from), page.getStartFloat().getStart());
        assertEquals(text.indexOf(i == 1 ? "EvenFoot" : "Foot", from), page.getEndFloat().getStart());
        // A page's body range ends before the header text that follows its start, so header
        // paragraphs are not laid out as body.
        assertTrue(page.getEnd() <= text.indexOf("Head", page.getStart()));
      }
      // the long paragraph wraps; the cells stand side by side in rows above the text below
      int start = text.indexOf(LONG);
      // The offset two characters before the end of the tripled paragraph must sit lower than its
      // first character, which proves the paragraph wrapped.
      assertTrue(editor().modelToView(start + 3 * LONG.length() - 2).y > editor().modelToView(start).y);
      Rectangle a1 = at("A1"), b1 = at("B1"), a2 = at("A2");
      assertEquals(a1.y, b1.y);
      assertTrue(b1.x > a1.x + 100);
      assertEquals(a1.x, a2.x);
      assertTrue(a2.y > a1.y);
      assertTrue(at("Below").y > a2.y);
      // the header's text stands above the body, the footer's below it
      assertTrue(at("Head").y < at("Title").y && at("Foot").y > at("Below").y, at("Foot").toString());
      // the page break paints no character (its mark shows only with the formatting marks)
      boolean marks = WriteOptions.showParagraphMarks;
      WriteOptions.showParagraphMarks = false;
      editor().setCaretPosition(0);
      // '\f' is the page break character in the document text.
      Rectangle brk = editor().modelToView(text.indexOf('\f'));
      // The image only needs to reach the bottom of the break's line.
      BufferedImage image = new BufferedImage(editor().getWidth(), brk.y + brk.height, BufferedImage.TYPE_INT_RGB);
      editor().paint(image.getGraphics());
      WriteOptions.showParagraphMarks = marks;
      for (int x = brk.x; x < brk.x + 20; x++) {
        for (int y = brk.y; y < brk.y + brk.height; y++) {
          // Masking with 0xff keeps the blue channel; above 128 means a light pixel. The check
          // covers a strip 20 px wide from the break's x over the line's height.
          assertTrue((image.getRGB(x, y) & 0xff) > 128, "ink at " + x + "," + y);
        }
      }
    });
  }

  @Test
  void clicksAndKeysMoveTheCaret() throws Exception {
    onEdt(() -> {
      WriteEditorPane ed = editor();
      for (String s : new String[] { "Title", "B1", "wraps", "Second page" }) {
        Rectangle r = at(s);
        // Hitting 1 px right of the character's left edge, at half its height, must map back to
        // that character's offset.
        assertEquals(text.indexOf(s), ed.viewToModel(new Point(r.x + 1, r.y + r.height / 2)), s);
      }
      Rectangle b2 = at("B2");
      for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
        // A press and a release over B2, with no drag in between, places the caret there.
        ed.dispatchEvent(new MouseEvent(ed, id, 0, InputEvent.BUTTON1_DOWN_MASK, b2.x + 1, b2.y + b2.height / 2, 1, false, MouseEvent.BUTTON1));
      }
      assertEquals(text.indexOf("B2"), ed.getCaretPosition());
      ed.setCaretPosition(text.indexOf("Title") + 2);
      key(KeyEvent.VK_END);
      // "Title" is 5 characters, so End from inside it stops at index + 5, before the paragraph
      // mark.
      assertEquals(text.indexOf("Title") + 5, ed.getCaretPosition());
      key(KeyEvent.VK_HOME);
      assertEquals(text.indexOf("Title"), ed.getCaretPosition());
      // down from the page break's paragraph to page 2, and up again
      int brk = text.indexOf('\f');
      ed.setCaretPosition(brk);
      key(KeyEvent.VK_DOWN);
      // The break's paragraph is on page 1, so one Down must reach page 2 and one Up must bring
      // the caret back.
      assertEquals(2, pages().getPageIndex(ed.getCaretPosition()));
      key(KeyEvent.VK_UP);
      assertEquals(1, pages().getPageIndex(ed.getCaretPosition()));
    });
  }

  @Test
  void theStatusBarShowsTheCaretsPage() throws Exception {
    onEdt(() -> {
      WriteEditorPane ed = editor();
      // The first component of the size control is the page label, read as "current / count".
      JLabel page = (JLabel) frame.getSizeControl().getComponent(0);
      // a click on page 2, then Up twice (over the page break's line) to page 1; after each the kit
      // brings the window up to date, as it does when the editor is idle again
      Rectangle r = at("Second page");
      MainWindowTests.click(ed, r.x + 1, r.y + r.height / 2, 1);
      ((XMLEditorKit) ed.getKit()).refresh();
      assertEquals("2 / 3", page.getText());
      key(KeyEvent.VK_UP);
      key(KeyEvent.VK_UP);
      ((XMLEditorKit) ed.getKit()).refresh();
      assertEquals(1, pages().getPageIndex(ed.getCaretPosition()));
      assertEquals("1 / 3", page.getText());
    });
  }

  @Test
  void zoomScalesTheView() throws Exception {
    WritePanel panel = frame.getActivePanel();
    // A one-element array lets the EDT lambdas pass the measured height on to the later blocks.
    int[] height = new int[1];
    onEdt(() -> {
      panel.setZoom(100);
      height[0] = at("Title").height;
      // a line is at least as tall as its font: the run's points at the screen's dpi, as the page is laid out
      int halfPoints = ElementProperties.getFontSize(doc.getCharacterElement(text.indexOf("Title")).getAttributes());
      assertTrue(height[0] >= halfPoints / 2f * ScreenMetrics.getDpi() / 72, height[0] + " px for " + halfPoints / 2f + " pt");
    });
    awaitLayout();
    onEdt(() -> {
      // setZoom takes a percentage; getZoom returns the factor, so 200 reads back as 2.0.
      panel.setZoom(200);
      assertEquals(2.0f, panel.getZoom());
    });
    awaitLayout();
    onEdt(() -> {
      // The line height must double with the zoom, within 1 px for rounding.
      assertEquals(2 * height[0], at("Title").height, 1);
      // Ctrl+wheel zooms in by 10 points a notch; 1000% is out of range and gives 100%
      panel.dispatchEvent(new MouseWheelEvent(panel, MouseEvent.MOUSE_WHEEL, 0, InputEvent.CTRL_MASK, 10, 10, 0, false,
          MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, -1));
      assertEquals(2.1f, panel.getZoom(), 0.001f);
      panel.setZoom(1000);
      assertEquals(1.0f, panel.getZoom());
    });
    // Later tests measure positions, so the layout at 100% is allowed to settle first.
    awaitLayout();
  }

  @Test
  void viewModesBarsRulerAndMarks() throws Exception {
    // an opened document is edited in its body in page layout (Insert Break, Columns, Index need it)
    assertEquals(ModeType.PRINT_LAYOUT, openedMode);
    onEdt(() -> {
      command(new ViewJS());
      // Each view command is checked by the mode code it leaves on the editor.
      assertEquals(13, editor().getViewMode());
      assertTrue(at("B1").x > at("A1").x);
      // the section's header and footer show no text there
      assertEquals(at("Head").x, at("Foot").x);
    });
    onEdt(() -> {
      command(new ViewNormal());
      assertEquals(10, editor().getViewMode());
    });
    // Normal mode lays the document out again, so the page count is read only after the formatter
    // is done.
    awaitLayout();
    onEdt(() -> {
      assertEquals(3, pages().getPageCount());
      command(new ViewPrintLayout());
      assertEquals(11, editor().getViewMode());
    });
    awaitLayout();
    onEdt(() -> {
      // The panel at index 2 is the one the format toolbar command shows and hides.
      boolean format = frame.getPanelAt(2).isShowing(), status = frame.getSizeControl().isShowing();
      // Each start state is recorded so every toggle can be checked against it.
      boolean marks = WriteOptions.showParagraphMarks, ruler = frame.getController().sessionRuler;
      command(new ShowHideToolBarFormat());
      command(new ShowHideStatusBar());
      command(new ShowHideParaMark());
      command(new ShowHideRuler());
      assertEquals(!format, frame.getPanelAt(2).isShowing());
      assertEquals(!status, frame.getSizeControl().isShowing());
      assertEquals(!marks, WriteOptions.showParagraphMarks);
      assertEquals(!ruler, frame.getController().sessionRuler);
      // Toggling each again puts the window back as the other tests expect it.
      command(new ShowHideToolBarFormat());
      command(new ShowHideStatusBar());
      command(new ShowHideParaMark());
      command(new ShowHideRuler());
      assertEquals(format, frame.getPanelAt(2).isShowing());
    });
  }

  @Test
  void headerAndFooterModeShowsItsToolBar() throws Exception {
    onEdt(() -> {
      WriteEditorPane ed = editor();
      // With the caret at 0, entering header and footer mode goes to the first page's header.
      ed.setCaretPosition(0);
      command(new ViewHeaderFooter());
      assertEquals(text.indexOf("Head"), ed.getCaretPosition());
      assertTrue(ed.getLayoutMode().isHeaderFooter());
      // The panel at index 6 shows only while header and footer mode is on.
      assertTrue(frame.getPanelAt(6).isShowing());
      // the caret stands in the header at the top of the page
      assertTrue(ed.modelToView(ed.getCaretPosition()).y < at("Title").y);
      // a click on the footer takes the caret there
      Rectangle foot = at("Foot");
      for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
        ed.dispatchEvent(new MouseEvent(ed, id, 0, InputEvent.BUTTON1_DOWN_MASK, foot.x + 1, foot.y + foot.height / 2, 1, false, MouseEvent.BUTTON1));
      }
      assertEquals(text.indexOf("Foot"), ed.getCaretPosition());
      assertTrue(ed.getLayoutMode().isHeaderFooter());
      // Show Next goes to the next section's footer, shown at the foot of its page, and back
      int next = text.indexOf("Foot", text.indexOf("Next section"));
      command(new ShowNext());
      assertEquals(next, ed.getCaretPosition());
      assertTrue(ed.modelToView(next).y > at("Next section").y);
      command(new ShowPrevious());
      assertEquals(text.indexOf("Foot"), ed.getCaretPosition());
      command(new HeaderFooterClose());
      assertFalse(ed.getLayoutMode().isHeaderFooter());
      assertFalse(frame.getPanelAt(6).isShowing());
      // Closing the mode puts the caret back at 0, where it stood before the mode was entered.
      assertEquals(0, ed.getCaretPosition());
    });
  }

  @Test
  void theLineBreakPrecedingAnOffsetStandsBeforeIt() {
    LineBreaker breaker = new CharacterLineBreaker();
    // Breaks "ab\tcd" over its whole range, 0 to 5, with null for the second argument.
    breaker.init(new StringCharacterIterator("ab\tcd"), null, 0, 5);
    assertTrue(breaker.preceding(5) < 5);
    // At offset 0 there is no earlier break, so preceding returns NONE.
    assertEquals(LineBreaker.NONE, breaker.preceding(0));
  }
}
