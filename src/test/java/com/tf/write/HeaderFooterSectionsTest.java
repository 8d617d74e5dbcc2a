/*
 * Drives the shared main window through menu actions, dialogs, clicks and key events to check
 * headers, footers, page numbers, breaks and sections. Results are read back three ways: the
 * header text each laid-out page shows (headers), the characters a recording Painter is asked to
 * draw (drawn), and the RTF that Save As writes (saveRtf). One frame serves the whole class, and
 * each test starts from a fresh empty document. Files a test writes go in its own temporary
 * directory and are opened with WindowManager.openDocument, then awaitFile. Most checks first call
 * pages(), so the page-based lookups read a finished layout.
 */
package com.tf.write;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.view5.LayoutController;
import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.text.xml.view5.utils.ElementUtils;
import com.tf.write.text.xml.view5.view.Painter;
import com.tf.write.ui.dlg.ControlDialog;
import com.tf.write.ui.dlg.FormatDialog;
import com.tf.write.ui.dlg.InsertPageNumberDialog;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Headers, footers, page numbers, breaks and sections in the main window, on screen and in the saved RTF. */
class HeaderFooterSectionsTest {

  /**
   * Shared by every test: created once in start and disposed in close, so each test relies on
   * newDocument to replace the previous test's document.
   */
  private static WriteFrame f;
  /**
   * A fresh directory per test, so the fixed file names that several tests write (saved.rtf,
   * facing.rtf, three.rtf, title.rtf) never collide.
   */
  @TempDir Path dir;

  @BeforeAll
  static void start() throws Exception {
    // Without a display the assumption fails and JUnit skips the whole class instead of failing
    // it, since the frame cannot be shown.
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    f = MainWindowTests.showFrame(900, 800);
  }

  @AfterAll
  static void close() throws Exception {
    // The null check covers a class whose start stopped before f was set; disposal runs on the
    // event thread and is waited for.
    if (f != null) SwingUtilities.invokeAndWait(f::dispose);
  }

  @BeforeEach
  void newDocument() throws Exception {
    // Opening null gives a new empty document, so offsets in each test count from an empty text;
    // it runs on the event thread through onEdt.
    MainWindowTests.onEdt(() -> f.open(null));
  }

  private static XMLDocument doc() {
    // Reads the active panel on each call, because tests open new files and the active document
    // changes under the same frame.
    return (XMLDocument) f.getActivePanel().getDocument();
  }

  /** Insert > Break with the given choice of the dialog at the caret. */
  private static void insertBreak(String choice) throws Exception {
    // runWithDialog runs the InsertBreak action and hands its dialog to the callback; choice is
    // the component name of a button such as IDC_PAGE_BREAK, selected before OK so the break goes
    // in at the current caret.
    FileJobsTest.runWithDialog(f, "InsertBreak", d -> {
      ((AbstractButton) ComponentFinder.findComponent(d, choice)).setSelected(true);
      ((AbstractButton) ComponentFinder.findComponent(d, "IDC_OK")).doClick();
    });
  }

  /** Enter, as the kit's insert-break action makes a new paragraph. */
  private static void enter() throws Exception {
    // Runs on the event thread and waits, so the new paragraph exists when enter returns.
    SwingUtilities.invokeAndWait(() -> {
      Object pane = f.getActivePanel().getEditorPane();
      for (javax.swing.Action a : ((com.tf.write.text.xml.XMLEditorKit) f.getActivePanel().getEditorPane().getKit()).getActions()) {
        // Every kit action named insert-break is fired with the pane as source; the id 1001 is
        // ActionEvent.ACTION_PERFORMED and the command is a newline.
        if ("insert-break".equals(a.getValue(javax.swing.Action.NAME))) a.actionPerformed(new java.awt.event.ActionEvent(pane, 1001, "\n"));
      }
    });
  }

  /** The page view, once the pages are laid out. */
  private static TextDocumentView pages() throws Exception {
    WriteEditorPane pane = f.getActivePanel().getEditorPane();
    // Child 0 of the pane's root view is the TextDocumentView that holds the pages.
    TextDocumentView view = (TextDocumentView) pane.getLayoutUI().getRootView(pane).getChild(0);
    // Polls every 50 ms for at most 100 rounds, about five seconds; if layout is still not done
    // then, the view is returned anyway and the caller reads a partial layout.
    for (int i = 0; i < 100 && view.getHelper().getLoadState() != LayoutController.STATE_DONE; i++) {
      Thread.sleep(50);
    }
    return view;
  }

  private static void caret(int offset) throws Exception {
    // An empty selection at offset places the caret there without selecting text; it is waited
    // for, so the next action sees the new caret.
    SwingUtilities.invokeAndWait(() -> f.getActivePanel().getEditorPane().setSelection(offset, offset));
  }

  /** A click in the second section's text, which selects its page (the page whose header is edited). */
  private static void clickInSectionTwo(WriteEditorPane pane) throws Exception {
    MainWindowTests.onEdt(() -> {
      // One past the start of section index 1 lands inside the second section's first line;
      // clicking at half the caret rectangle's height hits that line rather than its edge.
      Rectangle two = pane.modelToView(doc().getSection(1).getStartOffset() + 1);
      MainWindowTests.click(pane, two.x, two.y + two.height / 2, 1);
    });
  }

  /** The document saved as RTF by Save As. */
  private String saveRtf() throws Exception {
    // Always the same name, so tests that reopen the saved document resolve saved.rtf in dir again
    // instead of being handed the path.
    Path file = dir.resolve("saved.rtf");
    FileJobsTest.runWithDialog(f, "SaveAs", FileJobsTest.choose(file));
    // ISO_8859_1 maps each byte to one char, so control words and text can be searched as plain
    // substrings whatever bytes the file holds.
    return new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
  }

  @Test
  void headerWithPageFieldAndFooterAreSaved() throws Exception {
    FileJobsTest.type(f, "Body");
    FileJobsTest.run(f, "ViewHeaderFooter");
    FileJobsTest.type(f, "Page ");
    // The PAGE field goes in at the caret, right after the typed Page text in the header.
    FileJobsTest.run(f, "InsertPageNumber");
    // Switch moves the caret from the header to the footer, where Foot text is typed.
    FileJobsTest.run(f, "SwitchBTNHeaderNFooter");
    FileJobsTest.type(f, "Foot text");
    String rtf = saveRtf();
    // Each later search starts at the header group, so the text, the field and its PAGE
    // instruction must all come after that group's start.
    int header = rtf.indexOf("{\\headerr");
    assertTrue(header > 0 && rtf.indexOf("Page }{\\field", header) > header
        && rtf.indexOf("{\\*\\fldinst{\\hich\\af0\\loch\\f0 PAGE}}", header) > header, rtf);
    // The footer text must close the footer group: its paragraph mark and then two closing braces.
    int footer = rtf.indexOf("{\\footerr");
    assertTrue(footer > 0 && rtf.indexOf("Foot text\\par}}", footer) > footer, rtf);
  }

  @Test
  void headerParagraphKeepsItsStyleInTheRtfAndAfterReopening() throws Exception {
    FileJobsTest.type(f, "Body");
    FileJobsTest.run(f, "ViewHeaderFooter");
    FileJobsTest.type(f, "Head");
    String rtf = saveRtf();
    // Finds the style sheet entry named header and captures its number; the pattern cannot cross a
    // semicolon, so the match stays inside one style entry.
    java.util.regex.Matcher header = java.util.regex.Pattern.compile("\\{\\\\s(\\d+)[^;]*header;\\}").matcher(rtf);
    assertTrue(header.find(), rtf);
    // the paragraph names its style by index; sbasedon belongs to the style sheet only
    assertTrue(rtf.contains("{\\headerr\\pard\\plain\\s" + header.group(1) + "\\"), rtf);
    // The search starts at the info group; if there is none, indexOf gives -1 and the whole text
    // is searched.
    assertTrue(rtf.indexOf("\\sbasedon", rtf.indexOf("{\\info")) < 0, rtf);
    String path = dir.resolve("saved.rtf").toString();
    // A blank document replaces the edited one before the saved file is opened and awaited.
    MainWindowTests.onEdt(() -> f.open(null));
    WindowManager.openDocument(path, f, false, true);
    MainWindowTests.awaitFile(f, path);
    // styleName gives the style of the paragraph holding Head, which must still be header after
    // the round trip.
    assertEquals("header", RtfRoundTripTest.styleName(doc(), "Head"));
  }

  @Test
  void evenPagesHeaderComesBackFromTheSavedRtf() throws Exception {
    Path file = dir.resolve("evenodd.rtf");
    // With facingp, headerl serves even pages and headerr odd ones; the two page breaks give three
    // pages, so pages 1, 2 and 3 show Odd, Even and Odd.
    Files.write(file, ("{\\rtf1\\ansi\\facingp\\sectd{\\headerl\\pard Even\\par}{\\headerr\\pard Odd\\par}"
        + "\\pard One\\par\\page Two\\par\\page Three\\par}").getBytes(StandardCharsets.ISO_8859_1));
    WindowManager.openDocument(file.toString(), f, false, true);
    MainWindowTests.awaitFile(f, file.toString());
    assertEquals("Odd|Even|Odd", headers());
    String rtf = saveRtf();
    // Only the facingp flag is checked in the text; reopening the file and reading the pages again
    // shows that the even header came back too.
    assertTrue(rtf.contains("\\facingp"), rtf);
    String path = dir.resolve("saved.rtf").toString();
    MainWindowTests.onEdt(() -> f.open(null));
    WindowManager.openDocument(path, f, false, true);
    MainWindowTests.awaitFile(f, path);
    assertEquals("Odd|Even|Odd", headers());
  }

  @Test
  void viewHeaderInASectionWithoutItsOwnOpensTheHeaderItsPagesShow() throws Exception {
    Path file = dir.resolve("linked.rtf");
    // Section 2 has no header of its own, so both pages show section 1's Head; the header opened
    // from section 2 must be that shared one, so one typed X shows on both pages.
    Files.write(file, "{\\rtf1\\ansi\\sectd{\\headerr\\pard Head\\par}\\pard One\\par\\sect\\sectd\\pard Two\\par}"
        .getBytes(StandardCharsets.ISO_8859_1));
    WindowManager.openDocument(file.toString(), f, false, true);
    MainWindowTests.awaitFile(f, file.toString());
    caret(doc().getSection(1).getStartOffset() + 1);
    FileJobsTest.run(f, "ViewHeaderFooter");
    FileJobsTest.type(f, "X");
    assertEquals("XHead|XHead", headers());
  }

  @Test
  void viewHeaderJustAfterOpeningALongDocumentOpensTheHeaderOfTheCaretsSection() throws Exception {
    Path file = dir.resolve("long.rtf");
    // 1000 paragraphs of One push section 2 many pages down, past what layout has reached when the
    // file has just opened.
    Files.write(file, ("{\\rtf1\\ansi\\sectd{\\headerr\\pard Head\\par}\\pard " + "One\\par ".repeat(1000) + "\\sect\\sectd\\pard Two\\par}")
        .getBytes(StandardCharsets.ISO_8859_1));
    WindowManager.openDocument(file.toString(), f, false, true);
    MainWindowTests.awaitFile(f, file.toString());
    caret(doc().getSection(1).getStartOffset() + 1); // on the last page, not laid out yet
    FileJobsTest.run(f, "ViewHeaderFooter");
    FileJobsTest.type(f, "X");
    // Reads section 0's odd header element directly: the X must land there, in the header that
    // section 2's page shows.
    com.tf.write.text.xml.Element header = ElementUtils.getOddHeader(doc().getSection(0));
    assertEquals("XHead", doc().getText(header.getStartOffset(), header.getEndOffset() - header.getStartOffset()).trim());
  }

  @Test
  void viewHeaderOnATitlePageOpensItsFirstPageHeader() throws Exception {
    Path file = dir.resolve("title.rtf");
    // titlepg gives page 1 the headerf First header; the later odd page gets headerr Odd.
    Files.write(file, "{\\rtf1\\ansi\\sectd\\titlepg{\\headerf\\pard First\\par}{\\headerr\\pard Odd\\par}\\pard One\\par\\page Two\\par}"
        .getBytes(StandardCharsets.ISO_8859_1));
    WindowManager.openDocument(file.toString(), f, false, true);
    MainWindowTests.awaitFile(f, file.toString());
    // Layout is waited for before the caret moves, so the caret's page is known to be the title
    // page when the header is opened.
    pages();
    caret(0);
    FileJobsTest.run(f, "ViewHeaderFooter");
    FileJobsTest.type(f, "X");
    // X goes into First, page 1's header, while page 2 keeps Odd.
    assertEquals("XFirst|Odd", headers());
  }

  @Test
  void sameAsPreviousInTheLastSectionsHeaderShowsThePreviousOneAndIsUndone() throws Exception {
    Path file = dir.resolve("own.rtf");
    // Both sections have headers of their own: HeadOne and HeadTwo.
    Files.write(file, "{\\rtf1\\ansi\\sectd{\\headerr\\pard HeadOne\\par}\\pard One\\par\\sect\\sectd{\\headerr\\pard HeadTwo\\par}\\pard Two\\par}"
        .getBytes(StandardCharsets.ISO_8859_1));
    WindowManager.openDocument(file.toString(), f, false, true);
    MainWindowTests.awaitFile(f, file.toString());
    pages(); // page 2, whose header View > Header and Footer opens, laid out
    caret(doc().getSection(1).getStartOffset() + 1);
    FileJobsTest.run(f, "ViewHeaderFooter");
    // the section's own header is the document's last element
    FileJobsTest.run(f, "LinkToPrevious");
    // Linking drops section 2's own header, so page 2 shows section 1's HeadOne.
    assertEquals("HeadOne|HeadOne", headers());
    String rtf = saveRtf();
    // Only one headerr group is left and HeadTwo is gone from the file: the link removed that
    // header rather than hiding it.
    assertTrue(rtf.indexOf("{\\headerr") == rtf.lastIndexOf("{\\headerr") && !rtf.contains("HeadTwo"), rtf);
    // One Undo reverses the link and brings HeadTwo back on page 2.
    FileJobsTest.run(f, "Undo");
    assertEquals("HeadOne|HeadTwo", headers());
  }

  @Test
  void sameAsPreviousUncheckedOnTheLastPageGivesItsSectionACopyUndoneAndRedone() throws Exception {
    Path file = dir.resolve("linked2.rtf");
    Files.write(file, "{\\rtf1\\ansi\\sectd{\\headerr\\pard HeadOne\\par}\\pard One\\par\\sect\\sectd\\pard Two\\par}"
        .getBytes(StandardCharsets.ISO_8859_1));
    WindowManager.openDocument(file.toString(), f, false, true);
    MainWindowTests.awaitFile(f, file.toString());
    pages();
    WriteEditorPane pane = f.getActivePanel().getEditorPane();
    // A click rather than caret(), so page 2 becomes the page selected for headers, as
    // clickInSectionTwo does.
    clickInSectionTwo(pane);
    // page 2's header is section 1's; the new copy is the document's last element
    FileJobsTest.run(f, "ViewHeaderFooter");
    pages();
    java.awt.geom.Area dirty = new java.awt.geom.Area();
    // Recording starts after this paint, so only regions asked for after the header opens count as
    // dirty.
    BufferedImage shown = paintAndWatch(pane, dirty);
    // Here the link is on, since section 2 has no header; toggling it off gives section 2 its own
    // copy of HeadOne.
    FileJobsTest.run(f, "LinkToPrevious");
    pages();
    assertChangesRepainted(pane, shown, dirty); // the Same as Previous label over page 2's header goes
    FileJobsTest.type(f, "X");
    assertEquals("HeadOne|XHeadOne", headers());
    String rtf = saveRtf();
    // Three chained searches: after the body text One, then after the section break that follows
    // it, the copy must show X before HeadOne, close its header group and be followed by the
    // section's pard.
    assertTrue(rtf.indexOf("X}{\\hich\\af1\\loch\\f1 HeadOne\\par}}\\pard", rtf.indexOf("\\sect\\sectd", rtf.indexOf("One\\par"))) > 0, rtf);
    FileJobsTest.run(f, "Undo");
    // Two Undos: the first takes out the typed X, the second the copy the unlinking made.
    FileJobsTest.run(f, "Undo");
    assertEquals("HeadOne|HeadOne", headers());
    // Section 1 is back to one child, so the copy element is gone rather than emptied.
    assertEquals(1, doc().getSection(1).getChildCount());
    assertTrue(pane.getLayoutMode().isHeaderFooterMode()); // the caret back in the header it was in
    FileJobsTest.run(f, "Redo");
    // Two Redos replay both steps in order: the copy, then the X.
    FileJobsTest.run(f, "Redo");
    assertEquals("HeadOne|XHeadOne", headers());
  }

  @Test
  void sameAsPreviousCheckedLeavesTheCaretInTheHeaderThePageShows() throws Exception {
    FileJobsTest.run(f, "ViewHeaderFooter");
    FileJobsTest.type(f, "Head");
    // Closing header mode puts the caret back in the body, so One and the break go into the body
    // text.
    FileJobsTest.run(f, "HeaderFooterClose");
    FileJobsTest.type(f, "One");
    insertBreak("IDC_SECTION_NEXT_PAGE");
    FileJobsTest.type(f, "Tres");
    pages();
    WriteEditorPane pane = f.getActivePanel().getEditorPane();
    clickInSectionTwo(pane);
    FileJobsTest.run(f, "ViewHeaderFooter");
    pages();
    FileJobsTest.run(f, "LinkToPrevious"); // the break gave section 2 a copy: page 2 now shows section 1's header
    FileJobsTest.type(f, "U");
    // U lands in section 1's Head, which both pages now show.
    assertEquals("UHead|UHead", headers());
  }

  @Test
  void switchAfterSameAsPreviousGoesToTheFooterThePageShows() throws Exception {
    Path file = dir.resolve("oak.rtf");
    Files.write(file, ("{\\rtf1\\ansi\\sectd{\\headerr\\pard HdOak\\par}{\\footerr\\pard FtOak\\par}\\pard Birch\\par"
        + "\\sect\\sectd{\\headerr\\pard HdPine\\par}{\\footerr\\pard FtPine\\par}\\pard Cedar\\par}").getBytes(StandardCharsets.ISO_8859_1));
    WindowManager.openDocument(file.toString(), f, false, true);
    MainWindowTests.awaitFile(f, file.toString());
    pages();
    clickInSectionTwo(f.getActivePanel().getEditorPane());
    FileJobsTest.run(f, "ViewHeaderFooter");
    pages();
    FileJobsTest.run(f, "LinkToPrevious"); // page 2 shows HdOak, section 1's, the caret in it
    // Switch follows the section of the page for the footer: section 2 keeps FtPine, though its
    // header now comes from section 1.
    FileJobsTest.run(f, "SwitchBTNHeaderNFooter");
    FileJobsTest.type(f, "S");
    // caretParagraph includes the paragraph's end mark, hence the trailing newline.
    assertEquals("SFtPine\n", caretParagraph());
  }

  @Test
  void viewHeaderAndSwitchOnAnOddPageOfASectionWithoutOddPartsGoToTheEarlierSections() throws Exception {
    Path file = dir.resolve("facing.rtf");
    // Both sections have titlepg under facingp. A has a first header, an odd header and an odd
    // footer; B has a first header, a first footer and an even header, but no odd parts.
    Files.write(file, ("{\\rtf1\\ansi\\facingp\\sectd\\titlepg{\\headerf\\pard FirstHA\\par}{\\headerr\\pard OddHA\\par}{\\footerr\\pard OddFA\\par}"
        + "\\pard One\\par\\page Two\\par\\sect\\sectd\\titlepg{\\headerf\\pard FirstHB\\par}{\\footerf\\pard FirstFB\\par}{\\headerl\\pard EvenHB\\par}"
        + "\\pard Three\\par\\page Four\\par\\page Five\\par}").getBytes(StandardCharsets.ISO_8859_1));
    WindowManager.openDocument(file.toString(), f, false, true);
    MainWindowTests.awaitFile(f, file.toString());
    pages();
    caret(doc().getText(0, doc().getLength()).indexOf("Five")); // page 5 shows OddHA and OddFA
    FileJobsTest.run(f, "ViewHeaderFooter");
    FileJobsTest.type(f, "X");
    FileJobsTest.run(f, "SwitchBTNHeaderNFooter");
    FileJobsTest.type(f, "Y");
    assertEquals("YOddFA\n", caretParagraph());
    // Pages 1 to 5 show FirstHA, nothing (A has no even header), FirstHB, EvenHB and OddHA taken
    // from section A; X went into OddHA and Y into OddFA.
    assertEquals("FirstHA||FirstHB|EvenHB|XOddHA", headers());
  }

  @Test
  void showPreviousAndNextFromAPageShowingAnEarlierSectionsHeaderGoBySectionOfThePage() throws Exception {
    Path file = dir.resolve("facing.rtf");
    Files.write(file, ("{\\rtf1\\ansi\\facingp\\sectd\\titlepg{\\headerf\\pard FirstHA\\par}{\\headerr\\pard OddHA\\par}"
        + "\\pard One\\par\\page Two\\par\\sect\\sectd\\titlepg{\\headerf\\pard FirstHB\\par}{\\headerl\\pard EvenHB\\par}"
        + "\\pard Three\\par\\page Four\\par\\page Five\\par}").getBytes(StandardCharsets.ISO_8859_1));
    WindowManager.openDocument(file.toString(), f, false, true);
    MainWindowTests.awaitFile(f, file.toString());
    pages();
    caret(doc().getText(0, doc().getLength()).indexOf("Five")); // page 5, of the last section, shows OddHA of section 1
    FileJobsTest.run(f, "ViewHeaderFooter");
    FileJobsTest.run(f, "ShowPrevious"); // section 1's odd header
    FileJobsTest.run(f, "ShowNext"); // none after the last section
    FileJobsTest.type(f, "X");
    // X in OddHA shows that ShowNext left the caret where ShowPrevious had put it.
    assertEquals("FirstHA||FirstHB|EvenHB|XOddHA", headers());
  }

  @Test
  void showPreviousAndNextPassOverTheHeaderOfAContinuousSectionThatStartsNoPage() throws Exception {
    Path file = dir.resolve("continuous.rtf");
    // sbknone makes section 2 continuous: its text follows section 1's on page 1, so HdTwo heads
    // no page and the document has two pages.
    Files.write(file, ("{\\rtf1\\ansi\\sectd{\\headerr\\pard HdOne\\par}\\pard One\\par\\sect\\sectd\\sbknone{\\headerr\\pard HdTwo\\par}"
        + "\\pard Two\\par\\sect\\sectd{\\headerr\\pard HdThree\\par}\\pard Three\\par}").getBytes(StandardCharsets.ISO_8859_1));
    WindowManager.openDocument(file.toString(), f, false, true);
    MainWindowTests.awaitFile(f, file.toString());
    pages();
    caret(doc().getText(0, doc().getLength()).indexOf("Three")); // page 2; section 2's text follows section 1's on page 1
    FileJobsTest.run(f, "ViewHeaderFooter");
    // From section 3's header, ShowPrevious skips HdTwo and lands in HdOne; ShowNext then skips it
    // again and reaches HdThree.
    FileJobsTest.run(f, "ShowPrevious");
    FileJobsTest.type(f, "P");
    FileJobsTest.run(f, "ShowNext");
    FileJobsTest.type(f, "N");
    assertEquals("PHdOne|NHdThree", headers());
  }

  @Test
  void theStatusBarShowsThePageWhoseHeaderIsEdited() throws Exception {
    Path file = dir.resolve("three.rtf");
    Files.write(file, ("{\\rtf1\\ansi\\sectd{\\headerr\\pard HdOne\\par}\\pard One\\par\\sect\\sectd{\\headerr\\pard HdTwo\\par}"
        + "\\pard Two\\par\\sect\\sectd{\\headerr\\pard HdThree\\par}\\pard Three\\par}").getBytes(StandardCharsets.ISO_8859_1));
    WindowManager.openDocument(file.toString(), f, false, true);
    MainWindowTests.awaitFile(f, file.toString());
    pages();
    caret(doc().getText(0, doc().getLength()).indexOf("Two"));
    // Component 0 of the size control is the page label, read as current page / page count.
    javax.swing.JLabel page = (javax.swing.JLabel) f.getSizeControl().getComponent(0);
    // Refreshing the kit updates that label; it is run on the event thread after each header
    // action.
    Runnable refresh = () -> ((com.tf.write.text.xml.XMLEditorKit) f.getActivePanel().getEditorPane().getKit()).refresh();
    FileJobsTest.run(f, "ViewHeaderFooter");
    SwingUtilities.invokeAndWait(refresh);
    // 2 / 3: the page of the header being edited, the second of three sections that each start a
    // page.
    assertEquals("2 / 3", page.getText());
    FileJobsTest.run(f, "ShowPrevious");
    SwingUtilities.invokeAndWait(refresh);
    assertEquals("1 / 3", page.getText());
  }

  @Test
  void theStatusBarShowsThePageTheCaretIsShownOnAfterEndAtAPageBreak() throws Exception {
    Path file = dir.resolve("breaks.rtf");
    // Two is followed by a page break with no paragraph end, so Three starts page 3 inside the
    // same paragraph.
    Files.write(file, "{\\rtf1\\ansi\\pard One\\par\\page Two\\page Three\\par}".getBytes(StandardCharsets.ISO_8859_1));
    WindowManager.openDocument(file.toString(), f, false, true);
    MainWindowTests.awaitFile(f, file.toString());
    pages();
    caret(doc().getText(0, doc().getLength()).indexOf("Three"));
    press(KeyEvent.VK_UP, KeyEvent.VK_END); // the caret after page 2's page break, shown there by a backward bias
    SwingUtilities.invokeAndWait(((com.tf.write.text.xml.XMLEditorKit) f.getActivePanel().getEditorPane().getKit())::refresh);
    assertEquals("2 / 3", ((javax.swing.JLabel) f.getSizeControl().getComponent(0)).getText());
  }

  /** The text of the paragraph the caret is in. */
  private static String caretParagraph() throws Exception {
    // The text runs from the paragraph's start to its end offset, so it ends with the paragraph
    // mark as a newline.
    com.tf.write.text.xml.Element p = doc().getParagraphElement(f.getActivePanel().getEditorPane().getCaretPosition());
    return doc().getText(p.getStartOffset(), p.getEndOffset() - p.getStartOffset());
  }

  @Test
  void sameAsPreviousCheckedPaintsTheEarlierHeaderOnEachPageAtOnce() throws Exception {
    Path file = dir.resolve("five.rtf");
    Files.write(file, ("{\\rtf1\\ansi\\sectd{\\headerr\\pard HeadOne\\par}\\pard One\\par\\sect\\sectd{\\headerr\\pard HeadTwo\\par}"
        + "\\pard Two\\par\\sect\\sectd\\pard Three\\par\\sect\\sectd\\pard Four\\par\\sect\\sectd\\pard Five\\par}").getBytes(StandardCharsets.ISO_8859_1));
    WindowManager.openDocument(file.toString(), f, false, true);
    MainWindowTests.awaitFile(f, file.toString());
    pages();
    WriteEditorPane pane = f.getActivePanel().getEditorPane();
    clickInSectionTwo(pane);
    FileJobsTest.run(f, "ViewHeaderFooter");
    pages();
    MainWindowTests.onEdt(() -> { // pages 2 to 5 showed HeadTwo; painted before the background layout goes on
      // Fired through the frame's action map, with the frame as source, inside the same onEdt task
      // as the paint, rather than through FileJobsTest.run.
      f.getActionMap().get("LinkToPrevious").actionPerformed(new java.awt.event.ActionEvent(f, java.awt.event.ActionEvent.ACTION_PERFORMED, "LinkToPrevious"));
      MainWindowTests.paint(pane);
    });
    // headers() waits for layout again, so it reads the final state: every one of the five pages
    // shows HeadOne.
    assertEquals("HeadOne|HeadOne|HeadOne|HeadOne|HeadOne", headers());
  }

  @Test
  void columnBreakIsSaved() throws Exception {
    FileJobsTest.type(f, "one two");
    insertBreak("IDC_COLUMN_BREAK");
    FileJobsTest.type(f, "three");
    // the break starts a paragraph of its own (Insert > Break puts a column break at a paragraph start)
    String rtf = saveRtf();
    // The column break is a run of its own at the start of the three paragraph, after the end mark
    // of one two.
    assertTrue(rtf.contains("one two\\par}{\\hich\\af0\\loch\\f0 \\column three\\par}"), rtf);
  }

  @Test
  void infoCountsAreSavedUnderTheirWords() throws Exception {
    FileJobsTest.type(f, "one two three");
    String rtf = saveRtf();
    // three words, eleven characters without spaces; RTF has no line or paragraph count
    assertTrue(rtf.contains("{\\nofwords3}{\\nofchars11}{"), rtf);
    // Only the count without spaces is written, never the count with spaces.
    assertTrue(!rtf.contains("nofcharsws"), rtf);
  }

  @Test
  void sectionBreakAtParagraphStartAndMidParagraph() throws Exception {
    FileJobsTest.type(f, "abc");
    enter();
    FileJobsTest.type(f, "def");
    // abc and its mark take offsets 0 to 3, so 4 is the start of def: this break falls at a
    // paragraph start.
    caret(4);
    insertBreak("IDC_SECTION_NEXT_PAGE");
    // Five chars: abc, its mark, and the break's empty paragraph that ends section 1.
    assertEquals("abc\n\n", doc().getText(0, 5));
    assertEquals("def\n", firstParagraph(1));
    // the first section ends with the break's empty paragraph, which its page shows
    pages();
    // The pane is painted once, so the second break goes in after the pages have been drawn.
    SwingUtilities.invokeAndWait(() -> MainWindowTests.paint(f.getActivePanel().getEditorPane()));
    // Start plus 1 lies between d and ef, so this break splits the paragraph mid-text: section 2
    // keeps d and section 3 gets ef.
    caret(doc().getSection(1).getStartOffset() + 1);
    insertBreak("IDC_SECTION_CONTINUOUS");
    assertEquals("d\n", firstParagraph(1));
    assertEquals("ef\n", firstParagraph(2));
  }

  @Test
  void sectionBreaksKeepTheEarlierPagesHeaderAndShowPreviousGoesToIt() throws Exception {
    FileJobsTest.type(f, "abc");
    enter();
    FileJobsTest.type(f, "defg");
    FileJobsTest.run(f, "ViewHeaderFooter");
    FileJobsTest.type(f, "Head");
    FileJobsTest.run(f, "HeaderFooterClose");
    // Offset 4 is the start of defg; the second break, at section 2's start plus 2, falls between
    // de and fg.
    caret(4);
    insertBreak("IDC_SECTION_NEXT_PAGE");
    caret(doc().getSection(1).getStartOffset() + 2);
    insertBreak("IDC_SECTION_NEXT_PAGE");
    assertEquals("de\n", firstParagraph(1));
    // Each new section shows Head, so all three pages show it.
    assertEquals("Head|Head|Head", headers());
    // in the last section's header, Show Previous goes to the header the page before shows
    caret(doc().getSection(2).getStartOffset());
    FileJobsTest.run(f, "ViewHeaderFooter");
    FileJobsTest.run(f, "ShowPrevious");
    FileJobsTest.type(f, "X");
    // X shows on page 2 only, so ShowPrevious reached the header page 2 shows, a part distinct
    // from those of pages 1 and 3.
    assertEquals("Head|XHead|Head", headers());
  }

  @Test
  void continuousSectionBreakKeepsThePageAlsoAfterReopeningItsRtf() throws Exception {
    FileJobsTest.type(f, "abc");
    insertBreak("IDC_SECTION_CONTINUOUS");
    FileJobsTest.type(f, "def");
    insertBreak("IDC_SECTION_NEXT_PAGE");
    FileJobsTest.type(f, "ghi");
    // abc and def share page 1 across the continuous break; the next-page break puts ghi on page 2
    // of 2.
    assertEquals("abc 1, def 1, ghi 2 of 2", pagesOf("abc", "def", "ghi"));
    String rtf = saveRtf();
    // The first section break carries sbknone; no sbk word follows def, so the next-page break is
    // written without one.
    assertTrue(rtf.contains("abc\\par}\\sect\\sectd\\endnhere\\sbknone\\") && rtf.indexOf("\\sbk", rtf.indexOf("def\\par")) < 0, rtf);
    // File > Open of the saved file reads the break back as continuous (w:type continuous)
    String path = dir.resolve("saved.rtf").toString();
    MainWindowTests.onEdt(() -> f.open(null));
    WindowManager.openDocument(path, f, false, true);
    MainWindowTests.awaitFile(f, path);
    assertEquals("abc 1, def 1, ghi 2 of 2", pagesOf("abc", "def", "ghi"));
  }

  /** The page (from 1) each text starts on, and the page count. */
  private static String pagesOf(String... texts) throws Exception {
    TextDocumentView view = pages();
    String all = doc().getText(0, doc().getLength());
    StringBuilder out = new StringBuilder();
    for (String text : texts) {
      int page = 0;
      while (view.getLayout().getChild(page).getLayout().getEnd() <= all.indexOf(text)) page++;
      out.append(text).append(' ').append(page + 1).append(", ");
    }
    // Drops the final comma and space, then adds the page count.
    return out.substring(0, out.length() - 2) + " of " + view.getPageCount();
  }

  /** The header text each page shows, in page order, joined by |. */
  private static String headers() throws Exception {
    TextDocumentView view = pages();
    StringBuilder text = new StringBuilder();
    for (int i = 0; i < view.getPageCount(); i++) {
      // A page's header layout is the start float of its block layout; the cast takes each page's
      // layout to be a BlockLayout2.
      com.tf.write.text.xml.view5.layout.Layout header = ((com.tf.write.text.xml.view5.layout.BlockLayout2) view.getLayout().getChild(i).getLayout()).getStartFloat();
      // the part the page's header stands in, whole: the layout's own range may not yet take in a key just typed there
      com.tf.write.text.xml.Element part = header == null ? null : doc().getHeaderFooterAt(header.getStart());
      // A page without a header adds an empty entry, so the pages A, none, B read A||B.
      text.append(i > 0 ? "|" : "").append(part == null ? "" : doc().getText(part.getStartOffset(), part.getEndOffset() - part.getStartOffset()).trim());
    }
    return text.toString();
  }

  /** Three pages: First, Second and Third with page breaks between. */
  private static void threePages() throws Exception {
    FileJobsTest.type(f, "First");
    insertBreak("IDC_PAGE_BREAK");
    FileJobsTest.type(f, "Second");
    insertBreak("IDC_PAGE_BREAK");
    FileJobsTest.type(f, "Third");
  }

  @Test
  void pageNumberInTheHeaderShowsEachPagesNumber() throws Exception {
    threePages();
    // Insert > Page Numbers at the top of the page
    FileJobsTest.runWithDialog(f, "InsertPageNumberFrame", d -> {
      ((ControlDialog) d).setComboIndex("IDC_POSITION", 0);
      ((AbstractButton) ComponentFinder.findComponent(d, "IDC_OK")).doClick();
    });
    // Each page draws its header number before its text: 1First, 2Second, 3Third.
    assertEquals("1First2Second3Third", drawn());
  }

  @Test
  void pageNumberWithoutTheFirstPagesIsNotShownOnPageOneAlsoInTheRtf() throws Exception {
    threePages();
    // Insert > Page Numbers at the top of the page, Show number on first page cleared
    FileJobsTest.runWithDialog(f, "InsertPageNumberFrame", d -> {
      ((ControlDialog) d).setComboIndex("IDC_POSITION", 0);
      ((ControlDialog) d).setChecked("IDC_SHOW_NUM_FIRST_PAGE", false);
      ((AbstractButton) ComponentFinder.findComponent(d, "IDC_OK")).doClick();
    });
    // Page 1 draws no number, and the RTF marks the section titlepg so that page 1 takes a
    // first-page header.
    assertEquals("First2Second3Third", drawn());
    String rtf = saveRtf();
    assertTrue(rtf.contains("\\titlepg"), rtf);
  }

  @Test
  void switchGoesToTheFooterOfThePageTheHeaderIsOn() throws Exception {
    threePages();
    // Insert > Page Numbers at the foot of the page, Show number on first page cleared
    FileJobsTest.runWithDialog(f, "InsertPageNumberFrame", d -> {
      ((ControlDialog) d).setChecked("IDC_SHOW_NUM_FIRST_PAGE", false);
      ((AbstractButton) ComponentFinder.findComponent(d, "IDC_OK")).doClick();
    });
    FileJobsTest.run(f, "ViewHeaderFooter"); // the odd pages' header
    FileJobsTest.run(f, "SwitchBTNHeaderNFooter"); // their footer, its page number frame first
    FileJobsTest.type(f, "Odd foot ");
    pages(); // page 1 with its first page header laid out
    WriteEditorPane pane = f.getActivePanel().getEditorPane();
    MainWindowTests.onEdt(() -> { // a click in page 1's header, the first page's
      // The first header's start maps to a point on page 1's header, which is clicked to make that
      // header the edited one.
      Rectangle r = pane.modelToView(ElementUtils.getFirstHeader(doc().getSection(0)).getStartOffset());
      MainWindowTests.click(pane, r.x, r.y + r.height / 2, 1);
    });
    // From page 1's first header, Switch must reach page 1's first footer, not the odd footer
    // edited before.
    FileJobsTest.run(f, "SwitchBTNHeaderNFooter");
    FileJobsTest.type(f, "Cover foot");
    String rtf = saveRtf();
    // the first page's footer, then the odd pages' (its page number after the text), then the even pages'
    assertTrue(rtf.indexOf("{\\footerf") > 0 && rtf.substring(rtf.indexOf("{\\footerf"), rtf.indexOf("{\\footerr")).contains("Cover foot\\par}}")
        && rtf.substring(rtf.indexOf("{\\footerr"), rtf.indexOf("{\\footerl")).contains("Odd foot }{\\field"), rtf);
  }

  @Test
  void homeAndEndMoveTheCaretInTheFootersPageNumberFrame() throws Exception {
    FileJobsTest.type(f, "Body");
    FileJobsTest.runWithDialog(f, "InsertPageNumberFrame", d -> ((AbstractButton) ComponentFinder.findComponent(d, "IDC_OK")).doClick());
    FileJobsTest.run(f, "ViewHeaderFooter");
    FileJobsTest.run(f, "SwitchBTNHeaderNFooter"); // the caret at the start of the footer's page number frame
    WriteEditorPane pane = f.getActivePanel().getEditorPane();
    // The caret starts in the frame's paragraph, and its offset finds that paragraph afterwards.
    int frame = pane.getCaretPosition();
    for (int key : new int[] {KeyEvent.VK_END, KeyEvent.VK_HOME}) {
      // A bare KEY_PRESSED with no modifiers goes through the pane's key bindings; the letter
      // typed after each key marks where that key left the caret.
      MainWindowTests.onEdt(() -> pane.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0L, 0, key, KeyEvent.CHAR_UNDEFINED)));
      FileJobsTest.type(f, key == KeyEvent.VK_END ? "E" : "H");
    }
    com.tf.write.text.xml.Element p = doc().getParagraphElement(frame);
    String text = doc().getText(p.getStartOffset(), p.getEndOffset() - p.getStartOffset());
    // H before and E after the PAGE field's instruction and its shown 1, once the control marks
    // are stripped.
    assertEquals("HPAGE1E", text.replaceAll("\\p{Cntrl}", "")); // the field's marks left out
  }

  /** The keys pressed in the pane, one after the other. */
  private static void press(int... keys) throws Exception {
    WriteEditorPane pane = f.getActivePanel().getEditorPane();
    for (int key : keys) {
      // Each key is sent in its own event-thread task, so one key's caret move is done before the
      // next key is sent.
      MainWindowTests.onEdt(() -> pane.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0L, 0, key, KeyEvent.CHAR_UNDEFINED)));
    }
  }

  @Test
  void aHeaderLeftWithItsPageNumberFrameOnlyIsPainted() throws Exception {
    FileJobsTest.type(f, "Body");
    FileJobsTest.runWithDialog(f, "InsertPageNumberFrame", d -> {
      ((ControlDialog) d).setComboIndex("IDC_POSITION", 0);
      ((AbstractButton) ComponentFinder.findComponent(d, "IDC_OK")).doClick();
    });
    FileJobsTest.run(f, "ViewHeaderFooter"); // the caret in the page number's frame
    press(KeyEvent.VK_END, KeyEvent.VK_DELETE); // the header's empty paragraph joins the frame's
    FileJobsTest.type(f, "X");
    // The header still draws 1, then the new X, before Body.
    assertEquals("1XBody", drawn());
  }

  /** Page numbers at the foot, the caret in the footer's frame, then Down; gives the frame's start. */
  private int downFromTheFootersPageNumberFrame() throws Exception {
    FileJobsTest.type(f, "Body");
    FileJobsTest.runWithDialog(f, "InsertPageNumberFrame", d -> ((AbstractButton) ComponentFinder.findComponent(d, "IDC_OK")).doClick());
    FileJobsTest.run(f, "ViewHeaderFooter");
    FileJobsTest.run(f, "SwitchBTNHeaderNFooter"); // the caret at the start of the footer's page number frame
    int frame = f.getActivePanel().getEditorPane().getCaretPosition();
    press(KeyEvent.VK_DOWN); // to the footer's empty paragraph, set beside the frame
    return frame;
  }

  @Test
  void downFromTheFootersPageNumberFrameGoesToTheLineAfterIt() throws Exception {
    // The helper leaves the caret on the footer's line beside the frame and returns the frame's
    // start.
    int frame = downFromTheFootersPageNumberFrame();
    FileJobsTest.type(f, "D");
    com.tf.write.text.xml.Element p = doc().getParagraphElement(frame);
    // The two chars after the frame's paragraph are D and the next mark, so D went into the
    // paragraph just after the frame.
    assertEquals("D\n", doc().getText(p.getEndOffset(), 2));
  }

  @Test
  void upFromTheLineBesideTheFootersPageNumberFrameGoesIntoTheFrame() throws Exception {
    int frame = downFromTheFootersPageNumberFrame();
    FileJobsTest.type(f, "Foot");
    // Up from Foot, on the line beside the frame, enters the frame; U lands at its start.
    press(KeyEvent.VK_UP);
    FileJobsTest.type(f, "U");
    com.tf.write.text.xml.Element p = doc().getParagraphElement(frame);
    assertEquals("UPAGE1", doc().getText(p.getStartOffset(), p.getEndOffset() - p.getStartOffset()).replaceAll("\\p{Cntrl}", ""));
  }

  @Test
  void shiftRightAtTheEndOfTheHeaderKeepsTheSelectionInTheHeader() throws Exception {
    Path file = dir.resolve("hf.rtf");
    // The header holds two paragraphs, HdOne and Two; the footer follows it with FtOne.
    Files.write(file, "{\\rtf1\\ansi{\\headerr\\pard HdOne\\par\\pard Two\\par}{\\footerr\\pard FtOne\\par}\\pard Body\\par}"
        .getBytes(StandardCharsets.ISO_8859_1));
    WindowManager.openDocument(file.toString(), f, false, true);
    MainWindowTests.awaitFile(f, file.toString());
    FileJobsTest.run(f, "ViewHeaderFooter");
    press(KeyEvent.VK_DOWN); // to Two
    WriteEditorPane pane = f.getActivePanel().getEditorPane();
    for (int key : new int[] {KeyEvent.VK_END, KeyEvent.VK_RIGHT, KeyEvent.VK_RIGHT}) { // Shift+End takes Two with its mark
      // Each key carries SHIFT_DOWN_MASK and extends the selection; the two Shift+Right presses
      // past the header's end must not reach the footer.
      MainWindowTests.onEdt(() -> pane.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0L, KeyEvent.SHIFT_DOWN_MASK, key, KeyEvent.CHAR_UNDEFINED)));
    }
    FileJobsTest.type(f, "Q");
    com.tf.write.text.xml.Element header = ElementUtils.getOddHeader(doc().getSection(0)), footer = ElementUtils.getOddFooter(doc().getSection(0));
    // Q replaced Two and its mark, leaving HdOne, a newline and Q; the footer's first five chars
    // are still FtOne.
    assertEquals("HdOne\nQ|FtOne", doc().getText(header.getStartOffset(), header.getEndOffset() - header.getStartOffset()).trim()
        + "|" + doc().getText(footer.getStartOffset(), 5));
  }

  @Test
  void downFromAParagraphWithFramePropertiesInAHeadersTableGoesToTheLineBelow() throws Exception {
    Path file = dir.resolve("cell.rtf");
    // A one-cell table row whose paragraph has the positioning words phmrg, posxr, pvpara and
    // posy0, then Head last as the header's next paragraph.
    Files.write(file, ("{\\rtf1\\ansi{\\headerr\\trowd\\cellx3000\\pard\\intbl\\phmrg\\posxr\\pvpara\\posy0 Framed\\cell\\row"
        + "\\pard Head last\\par}\\pard Body\\par}").getBytes(StandardCharsets.ISO_8859_1));
    WindowManager.openDocument(file.toString(), f, false, true);
    MainWindowTests.awaitFile(f, file.toString());
    FileJobsTest.run(f, "ViewHeaderFooter");
    caret(doc().getText(0, doc().getLength()).indexOf("Framed") + 1); // laid out in its cell, not as a frame
    press(KeyEvent.VK_DOWN);
    FileJobsTest.type(f, "D");
    com.tf.write.text.xml.Element p = doc().getParagraphElement(doc().getText(0, doc().getLength()).indexOf('D'));
    // D was typed into Head last; removing it leaves that paragraph's text and mark.
    assertEquals("Head last\n", doc().getText(p.getStartOffset(), p.getEndOffset() - p.getStartOffset()).replace("D", ""));
  }

  @Test
  void pageNumberFormatAndStartAreShownAndSaved() throws Exception {
    threePages();
    // Insert > Page Numbers at the top of the page, Format...: I, II, III starting at 3
    FileJobsTest.runWithDialog(f, "InsertPageNumberFrame", d -> {
      ((ControlDialog) d).setComboIndex("IDC_POSITION", 0);
      // invokeLater lets the callback return before Format opens its dialog, which answer then
      // picks up.
      SwingUtilities.invokeLater(() -> ((AbstractButton) ComponentFinder.findComponent(d, "IDC_FORMAT")).doClick());
    });
    answer(FormatDialog.class, d -> {
      d.setComboIndex("IDC_NUMBER_FORMAT", 1);
      d.setChecked("IDC_START_AT", true);
      // Spin value 3 in the range 0 to 32767: the numbering starts at 3.
      d.setSpinIntRange("IDC_START_AT_SPIN", 3, 0, 32767);
      ((AbstractButton) ComponentFinder.findComponent(d, "IDC_OK")).doClick();
    });
    // After Format closes, the page number dialog is still showing and is confirmed with OK.
    answer(InsertPageNumberDialog.class, d -> ((AbstractButton) ComponentFinder.findComponent(d, "IDC_OK")).doClick());
    // and a PAGE field on the first page's text
    caret(0);
    FileJobsTest.run(f, "InsertFieldPage");
    // Numbers start at III: page 1 draws the header's III and the field's III before First, and
    // pages 2 and 3 draw IV and V.
    assertEquals("IIIIIIFirstIVSecondVThird", drawn());
    String rtf = saveRtf();
    // pgnucrm is the upper roman format and pgnstarts3 the start at 3.
    assertTrue(rtf.contains("\\pgnucrm") && rtf.contains("\\pgnstarts3"), rtf);
  }

  /** Waits for a dialog of the type to show and hands it to answer on the event thread. */
  private static <T extends javax.swing.JDialog> void answer(Class<T> type, java.util.function.Consumer<T> answer) throws Exception {
    for (int i = 0; i < 100; i++, Thread.sleep(100)) {
      for (java.awt.Window w : java.awt.Window.getWindows()) {
        if (type.isInstance(w) && w.isShowing()) {
          SwingUtilities.invokeAndWait(() -> answer.accept(type.cast(w)));
          SwingUtilities.invokeAndWait(() -> { });
          return;
        }
      }
    }
    throw new AssertionError("no " + type.getSimpleName());
  }

  @Test
  void pageFieldFormattedRomanInTheHeaderShowsEachPagesNumberInRoman() throws Exception {
    Path file = dir.resolve("roman.rtf"); // as Insert > Field, PAGE, Format i, ii, iii in the header saves it
    // The field instruction PAGE \* roman asks for lower roman; its stored result is i.
    Files.write(file, ("{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Times New Roman;}}{\\header\\pard Hd {\\field{\\*\\fldinst PAGE \\\\* roman}"
        + "{\\fldrslt i}}\\par}\\pard One\\par\\page Two\\par\\page Three\\par}").getBytes(StandardCharsets.ISO_8859_1));
    WindowManager.openDocument(file.toString(), f, false, true);
    MainWindowTests.awaitFile(f, file.toString());
    // Each page draws Hd and its own number, i, ii and iii, so the field is worked out per page
    // rather than drawn from its stored result.
    assertEquals("HdiOneHdiiTwoHdiiiThree", drawn());
  }

  @Test
  void doubleClickOnTheHeaderInTheBodyOpensTheHeader() throws Exception {
    FileJobsTest.type(f, "Body text");
    FileJobsTest.run(f, "ViewHeaderFooter");
    WriteEditorPane pane = f.getActivePanel().getEditorPane();
    int header = pane.getCaretPosition();
    FileJobsTest.type(f, "Head text");
    FileJobsTest.run(f, "HeaderFooterClose");
    pages();
    MainWindowTests.onEdt(() -> {
      // Offset 6 into Head text lies inside its text.
      Rectangle text = pane.modelToView(header + 6);
      // on the header's text, and on the empty space of its box under it
      for (int y : new int[] {text.y + text.height / 2, text.y + text.height * 2}) {
        // The caret goes back to body offset 2 each round, so each double-click starts outside
        // header mode.
        pane.setCaretPosition(2);
        assertTrue(!pane.getLayoutMode().isHeaderFooterMode());
        // Clicks with counts 1 and then 2 at the same point make a double-click.
        for (int n = 1; n <= 2; n++) MainWindowTests.click(pane, text.x, y, n);
        assertEquals(header, pane.getCaretPosition(), "y " + y);
        assertTrue(pane.getLayoutMode().isHeaderFooterMode());
        // The double-click selects no word.
        assertEquals(null, pane.getSelectedText());
      }
    });
  }

  @Test
  void viewHeaderAfterAClickOnPageTwoOpensPageTwosHeader() throws Exception {
    FileJobsTest.type(f, "One");
    insertBreak("IDC_PAGE_BREAK");
    FileJobsTest.type(f, "Two");
    FileJobsTest.run(f, "ViewHeaderFooter");
    FileJobsTest.type(f, "Head");
    FileJobsTest.run(f, "HeaderFooterClose");
    pages();
    WriteEditorPane pane = f.getActivePanel().getEditorPane();
    String all = doc().getText(0, doc().getLength());
    // An array, so the event-thread lambda can hand its rectangles back.
    Rectangle[] r = new Rectangle[3];
    MainWindowTests.onEdt(() -> {
      r[0] = pane.modelToView(all.indexOf("One"));
      r[1] = pane.modelToView(all.indexOf("Two") + 1);
      MainWindowTests.click(pane, r[1].x, r[1].y + r[1].height / 2, 1);
    });
    FileJobsTest.run(f, "ViewHeaderFooter");
    // the header's caret on page 2: below page 1's text, above page 2's
    MainWindowTests.onEdt(() -> r[2] = pane.modelToView(pane.getCaretPosition()));
    assertTrue(r[2].y > r[0].y && r[2].y < r[1].y, r[0] + " " + r[2] + " " + r[1]);
  }

  @Test
  void viewHeaderFromTheLastPageOfAFileWithoutAHeaderOpensThatPagesHeaderAndSwitchItsFooter() throws Exception {
    Path file = dir.resolve("footer.rtf");
    // Only a footer with a PAGE field; the file has no header group.
    Files.write(file, "{\\rtf1\\ansi{\\footer\\pard Page {\\field{\\*\\fldinst PAGE}{\\fldrslt 1}}\\par}\\pard One\\par\\page Two\\par\\page Three\\par}"
        .getBytes(StandardCharsets.ISO_8859_1));
    WindowManager.openDocument(file.toString(), f, false, true);
    MainWindowTests.awaitFile(f, file.toString());
    pages();
    String all = doc().getText(0, doc().getLength());
    caret(all.indexOf("Three") + 5); // on page 3; the page selected for headers is still page 1
    FileJobsTest.run(f, "ViewHeaderFooter");
    FileJobsTest.type(f, "Top");
    WriteEditorPane pane = f.getActivePanel().getEditorPane();
    int[] y = new int[4];
    MainWindowTests.onEdt(() -> y[0] = pane.modelToView(pane.getCaretPosition()).y);
    FileJobsTest.run(f, "SwitchBTNHeaderNFooter");
    MainWindowTests.onEdt(() -> {
      y[1] = pane.modelToView(pane.getCaretPosition()).y;
      y[2] = pane.modelToView(all.indexOf("Two")).y;
      y[3] = pane.modelToView(all.indexOf("Three")).y;
    });
    // the header put in on load, edited on page 3 (below page 2's text, above page 3's), and page 3's footer
    assertTrue(y[2] < y[0] && y[0] < y[3] && y[3] < y[1], java.util.Arrays.toString(y));
    // All three pages show Top, the one header created on load.
    assertEquals("Top|Top|Top", headers());
  }

  @Test
  void headerAndFooterChosenAgainInTheHeaderLeavesIt() throws Exception {
    FileJobsTest.type(f, "Body");
    FileJobsTest.run(f, "ViewHeaderFooter");
    FileJobsTest.type(f, "Head");
    FileJobsTest.run(f, "ViewHeaderFooter"); // its menu item checked
    assertTrue(!f.getActivePanel().getEditorPane().getLayoutMode().isHeaderFooterMode());
    FileJobsTest.type(f, "X");
    // X went into the body's first paragraph, before Body, so header mode was left.
    assertEquals("XBody\n", firstParagraph(0));
  }

  @Test
  void pageNumberFormatChosenInTheHeaderIsDrawnAtOnce() throws Exception {
    FileJobsTest.type(f, "Body");
    FileJobsTest.runWithDialog(f, "InsertPageNumberFrame", d -> {
      ((ControlDialog) d).setComboIndex("IDC_POSITION", 0);
      ((AbstractButton) ComponentFinder.findComponent(d, "IDC_OK")).doClick();
    });
    FileJobsTest.run(f, "ViewHeaderFooter");
    WriteEditorPane pane = f.getActivePanel().getEditorPane();
    pages();
    java.awt.geom.Area dirty = new java.awt.geom.Area();
    // The pane is painted before the format change; regions asked for after that go into dirty.
    BufferedImage shown = paintAndWatch(pane, dirty);
    // the header and footer bar's Format Page Number: I, II, III
    FileJobsTest.runWithDialog(f, "FormatPageNumber", d -> {
      ((ControlDialog) d).setComboIndex("IDC_NUMBER_FORMAT", 1);
      ((AbstractButton) ComponentFinder.findComponent(d, "IDC_OK")).doClick();
    });
    // Only the header's number changes: 1 becomes I.
    assertEquals("IBody", drawn());
    assertChangesRepainted(pane, shown, dirty); // each pixel that changes from 1 to I
  }

  /** The pane as painted now; from then on the regions it asks to be painted again go into dirty. */
  private static BufferedImage paintAndWatch(WriteEditorPane pane, java.awt.geom.Area dirty) throws Exception {
    // An array, so the event-thread task can return the image.
    BufferedImage[] shown = new BufferedImage[1];
    MainWindowTests.onEdt(() -> {
      shown[0] = MainWindowTests.paint(pane);
      // The RepaintManager is global, so assertChangesRepainted must reset it; until then every
      // repaint request for the pane is added to dirty and still passed on to be painted.
      javax.swing.RepaintManager.setCurrentManager(new javax.swing.RepaintManager() {
        public void addDirtyRegion(javax.swing.JComponent c, int x, int y, int w, int h) {
          // Only requests for this pane count; other components give regions in their own
          // coordinates.
          if (c == pane) dirty.add(new java.awt.geom.Area(new Rectangle(x, y, w, h)));
          super.addDirtyRegion(c, x, y, w, h);
        }
      });
    });
    return shown[0];
  }

  /** Some pixels of the pane changed since shown, and each lies in a region it asked to be painted again. */
  private static void assertChangesRepainted(WriteEditorPane pane, BufferedImage shown, java.awt.geom.Area dirty) throws Exception {
    MainWindowTests.onEdt(() -> {
      // Restores the default manager before the final paint, so that paint is not recorded.
      javax.swing.RepaintManager.setCurrentManager(null);
      BufferedImage now = MainWindowTests.paint(pane);
      int changed = 0;
      for (int x = 0; x < now.getWidth(); x++) {
        for (int y = 0; y < now.getHeight(); y++) {
          // changed++ >= 0 is always true, so each changed pixel is counted and then must lie in a
          // dirty region.
          if (now.getRGB(x, y) != shown.getRGB(x, y) && changed++ >= 0) assertTrue(dirty.contains(x, y), x + "," + y + " " + dirty.getBounds());
        }
      }
      // At least one pixel must differ, otherwise the check above would pass with nothing changed.
      assertTrue(changed > 0);
    });
  }

  @Test
  void tableIsInsertedAtTheCaretInTheHeader() throws Exception {
    FileJobsTest.type(f, "Body");
    FileJobsTest.run(f, "ViewHeaderFooter");
    FileJobsTest.type(f, "Head");
    FileJobsTest.run(f, "InsertTable");
    FileJobsTest.type(f, "cell");
    int caret = f.getActivePanel().getEditorPane().getCaretPosition();
    // The table sits directly in the header element, w:hdr, not in the body.
    assertEquals("w:hdr", doc().getTableElement(caret).getParent().getName());
    // Head, then the cell, then the body's text.
    assertEquals("HeadcellBody", drawn());
  }

  @Test
  void tableInAWordMLHeaderIsShown() throws Exception {
    Path file = dir.resolve("header.xml");
    // An odd header holding Head, a two-column table with A1 and B1, and Tail after the table.
    Files.write(file, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\">"
        + "<w:body><w:p><w:r><w:t>Body</w:t></w:r></w:p><w:sectPr><w:hdr w:type=\"odd\"><w:p><w:r><w:t>Head</w:t></w:r></w:p>"
        + "<w:tbl><w:tblGrid><w:gridCol w:w=\"3000\"/><w:gridCol w:w=\"3000\"/></w:tblGrid><w:tr><w:tc><w:p><w:r><w:t>A1</w:t></w:r></w:p></w:tc>"
        + "<w:tc><w:p><w:r><w:t>B1</w:t></w:r></w:p></w:tc></w:tr></w:tbl><w:p><w:r><w:t>Tail</w:t></w:r></w:p></w:hdr></w:sectPr></w:body></w:wordDocument>")
        .getBytes(StandardCharsets.UTF_8));
    WindowManager.openDocument(file.toString(), f, false, true);
    MainWindowTests.awaitFile(f, file.toString());
    // the header's view paints its table and the paragraph after it, not only its first line
    assertEquals("HeadA1B1TailBody", drawn());
  }

  @Test
  void threeColumnsEndedByAContinuousSectionAreBalanced() throws Exception {
    // a line, one much taller (a 72 pt letter), a line: balancing moves lines over the three columns
    Path file = dir.resolve("columns.xml");
    // The same page setup is used for both sections.
    String page = "<w:pgSz w:w=\"12240\" w:h=\"15840\"/><w:pgMar w:top=\"1440\" w:right=\"1800\" w:bottom=\"1440\" w:left=\"1800\" w:header=\"720\" w:footer=\"720\" w:gutter=\"0\"/>";
    Files.write(file, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" "
        + "xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\"><w:body><wx:sect><w:p><w:r><w:t>Small</w:t></w:r></w:p>"
        + "<w:p><w:r><w:rPr><w:sz w:val=\"144\"/></w:rPr><w:t>W</w:t></w:r></w:p><w:p><w:pPr><w:sectPr>" + page + "<w:cols w:num=\"3\" w:space=\"425\"/>"
        + "</w:sectPr></w:pPr><w:r><w:t>Tail</w:t></w:r></w:p></wx:sect><wx:sect><w:p><w:r><w:t>After</w:t></w:r></w:p><w:sectPr>"
        + "<w:type w:val=\"continuous\"/>" + page + "</w:sectPr></wx:sect></w:body></w:wordDocument>").getBytes(StandardCharsets.UTF_8));
    WindowManager.openDocument(file.toString(), f, false, true);
    MainWindowTests.awaitFile(f, file.toString());
    // All four texts are drawn, Tail and After included.
    assertEquals("SmallWTailAfter", drawn());
  }

  @Test
  void theHeaderAndFooterBoxesAreDrawnOnlyWhileTheyAreEdited() throws Exception {
    assertEquals(0, dashedBoxes()); // a new document
    FileJobsTest.type(f, "Body");
    assertEquals(0, dashedBoxes());
    FileJobsTest.run(f, "ViewHeaderFooter");
    assertEquals(2, dashedBoxes()); // the header's and the footer's
  }

  /** The dashed rectangles the pages draw. */
  private static int dashedBoxes() throws Exception {
    TextDocumentView view = pages();
    int[] boxes = new int[1];
    SwingUtilities.invokeAndWait(() -> {
      Painter p = new Painter() {
        public void drawRect(int x, int y, int width, int height) {
          // Only drawRect calls are counted; the cast takes the stroke to be a BasicStroke, and a
          // null dash array means a solid line.
          if (((java.awt.BasicStroke) getStroke()).getDashArray() != null) boxes[0]++;
        }
      };
      // The small image's Graphics only backs the Painter; the overridden draw method decides what
      // is recorded.
      p.setGraphics(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics());
      // A clip of 1 << 20 by 1 << 24 pixels, 1048576 by 16777216, takes in every page.
      view.getLayout().paint(p, new Rectangle(0, 0, 1 << 20, 1 << 24));
    });
    return boxes[0];
  }

  /** The characters the pages draw, in page order (a page's header before its text). */
  private static String drawn() throws Exception {
    TextDocumentView view = pages();
    StringBuilder chars = new StringBuilder();
    SwingUtilities.invokeAndWait(() -> {
      Painter p = new Painter() {
        public void drawChar(char ch, float x, int y) {
          // Every char passed to drawChar is appended in paint order, which is page order.
          chars.append(ch);
        }
      };
      p.setGraphics(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics());
      view.getLayout().paint(p, new Rectangle(0, 0, 1 << 20, 1 << 24));
    });
    return chars.toString();
  }

  /** The text of the first paragraph of the index-th section. */
  private static String firstParagraph(int index) throws Exception {
    // The paragraph at the section's start offset, returned with its end mark.
    com.tf.write.text.xml.Element p = doc().getParagraphElement(doc().getSection(index).getStartOffset());
    return doc().getText(p.getStartOffset(), p.getEndOffset() - p.getStartOffset());
  }

  @Test
  void showPreviousAndNextReachTheFirstPageHeaderOfATitlePageSectionOfOnePage() throws Exception {
    Path file = dir.resolve("title.rtf");
    // Section 2 has titlepg and a single page, so it shows FirstTwo only and HdTwo heads no page.
    Files.write(file, ("{\\rtf1\\ansi\\sectd{\\headerr\\pard HdOne\\par}\\pard One\\par\\sect\\sectd\\titlepg{\\headerf\\pard FirstTwo\\par}"
        + "{\\headerr\\pard HdTwo\\par}\\pard Two\\par\\sect\\sectd{\\headerr\\pard HdThree\\par}\\pard Three\\par}").getBytes(StandardCharsets.ISO_8859_1));
    WindowManager.openDocument(file.toString(), f, false, true);
    MainWindowTests.awaitFile(f, file.toString());
    pages();
    caret(doc().getText(0, doc().getLength()).indexOf("Three")); // page 3; page 2 shows FirstTwo, HdTwo no page
    FileJobsTest.run(f, "ViewHeaderFooter");
    FileJobsTest.run(f, "ShowPrevious");
    FileJobsTest.type(f, "P");
    FileJobsTest.run(f, "ShowPrevious");
    FileJobsTest.run(f, "ShowNext");
    // From HdThree, ShowPrevious goes to FirstTwo, where P is typed; a second ShowPrevious reaches
    // HdOne, and ShowNext returns to FirstTwo, skipping HdTwo.
    FileJobsTest.type(f, "N");
    // N and P are both in FirstTwo, N first, because ShowNext put the caret at that header's
    // start.
    assertEquals("HdOne|NPFirstTwo|HdThree", headers());
  }

  @Test
  void breaksGoInTheLastParagraphOfASectionBeforeTheLast() throws Exception {
    Path file = dir.resolve("sections.rtf");
    Files.write(file, "{\\rtf1\\ansi\\sectd\\pard One\\par\\sect\\sectd\\pard Two more\\par\\sect\\sectd\\pard Three\\par}"
        .getBytes(StandardCharsets.ISO_8859_1));
    WindowManager.openDocument(file.toString(), f, false, true);
    MainWindowTests.awaitFile(f, file.toString());
    pages();
    // the second section is one paragraph: a page break at its start, a section break in its text
    caret(doc().getSection(1).getStartOffset());
    insertBreak("IDC_PAGE_BREAK");
    caret(doc().getText(0, doc().getLength()).indexOf("more"));
    insertBreak("IDC_SECTION_CONTINUOUS");
    // The section break split Two more, so section 2 ends with Two and section 3 starts with more.
    assertEquals("more\n", firstParagraph(2));
    String rtf = saveRtf();
    // The page break stays at Two's start and the continuous break follows the paragraph Two, its
    // trailing space kept.
    assertTrue(rtf.contains("\\page Two \\par}\\sect\\sectd\\endnhere\\sbknone\\"), rtf);
  }

  @Test
  void viewHeaderAfterEndAtAPageBreakOpensTheHeaderOfThePageTheCaretIsShownOn() throws Exception {
    Path file = dir.resolve("facing.rtf");
    // Section B has only an even header and no footers, so its even pages show EvenFA from section
    // A.
    Files.write(file, ("{\\rtf1\\ansi\\facingp\\sectd{\\headerl\\pard EvenHA\\par}{\\footerl\\pard EvenFA\\par}{\\headerr\\pard OddHA\\par}"
        + "\\pard One\\par\\page Two\\par\\sect\\sectd{\\headerl\\pard EvenHB\\par}\\pard Three\\par\\page Four\\par\\page Five\\par}")
        .getBytes(StandardCharsets.ISO_8859_1));
    WindowManager.openDocument(file.toString(), f, false, true);
    MainWindowTests.awaitFile(f, file.toString());
    pages();
    caret(doc().getText(0, doc().getLength()).indexOf("Five"));
    press(KeyEvent.VK_UP, KeyEvent.VK_END); // the caret after page 4's page break, shown there by a backward bias
    FileJobsTest.run(f, "ViewHeaderFooter");
    // the header page 4 shows, with the header's bar and boxes (the body's mode read the body's last mark, before EvenHB)
    assertEquals("EvenHB\n", caretParagraph());
    assertTrue(f.getActivePanel().getEditorPane().getLayoutMode().isHeaderFooterMode());
    FileJobsTest.run(f, "SwitchBTNHeaderNFooter");
    // Switch goes to the even footer that page 4 shows, EvenFA from section A.
    assertEquals("EvenFA\n", caretParagraph());
  }

  @Test
  void continuousSectionBreakAtTheStartOfASectionKeepsItsTextOnThePage() throws Exception {
    Path file = dir.resolve("three.rtf");
    // Sections 2 and 3 start new pages with sbkpage.
    Files.write(file, "{\\rtf1\\ansi\\sectd\\pard One\\par\\sect\\sectd\\sbkpage\\pard Two\\par\\sect\\sectd\\sbkpage\\pard Three\\par}"
        .getBytes(StandardCharsets.ISO_8859_1));
    WindowManager.openDocument(file.toString(), f, false, true);
    MainWindowTests.awaitFile(f, file.toString());
    pages();
    // The caret sits at section 2's start, so the continuous break goes in before Two.
    caret(doc().getSection(1).getStartOffset());
    insertBreak("IDC_SECTION_CONTINUOUS");
    // the new section's empty paragraph starts page 2; "Two", now a continuous section, goes on it
    assertEquals("One 1, Two 2, Three 3 of 3", pagesOf("One", "Two", "Three"));
  }
}
