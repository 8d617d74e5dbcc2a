package com.tf.write.field;

import static com.tf.write.MainWindowTests.onEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.tf.common.awt.ScreenMetrics;
import com.tf.write.MainWindowTests;
import com.tf.write.WriteFrame;
import com.tf.write.action.FieldUpdate;
import com.tf.write.action.InsertFieldPage;
import com.tf.write.action.SelectAll;
import com.tf.write.action.UpdateTOC;
import com.tf.write.export.rtf.RtfExporter;
import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.Style;
import com.tf.write.text.xml.WriteEditorPane;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.view5.LayoutController;
import com.tf.write.text.xml.view5.TextDocumentView;
import com.tf.write.ui.control.ruler.TabStop;
import com.tf.write.ui.dlg.TableOfContentsDialog;
import com.tf.write.ui.dlg.field.DialogHost;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Fields in the main window: inserted by the page number command, updated by Update Field over a document opened. */
class FieldsTest {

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

  private static void command(ActionListener action) {
    action.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, ""));
  }

  /** The first paragraphs as shown, each field by its result. */
  private static String[] paragraphs(int count) {
    XMLDocument doc = (XMLDocument) frame.getCommandSet().getDocument().getXmlDocument();
    String[] text = new String[count];
    for (int i = 0, offset = 0; i < count; i++) {
      Element p = doc.getParagraphElement(offset);
      text[i] = AbstractField.getTextRange(p.getStartOffset(), p.getEndOffset() - 1, frame);
      offset = p.getEndOffset();
    }
    return text;
  }

  private static String field(String code) {
    return "<w:p><w:r><w:fldChar w:fldCharType=\"begin\"/></w:r><w:r><w:instrText>" + code + "</w:instrText></w:r>"
        + "<w:r><w:fldChar w:fldCharType=\"separate\"/></w:r><w:r><w:t>old</w:t></w:r>"
        + "<w:r><w:fldChar w:fldCharType=\"end\"/></w:r></w:p>";
  }

  @Test
  void pageNumberCommandShowsThePage() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      command(new InsertFieldPage());
      assertEquals("1", paragraphs(1)[0]);
    });
  }

  @Test
  void aFieldShowsItsResultAloneNotItsCodeOrMarks() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      command(new InsertFieldPage());
      WriteEditorPane ed = frame.getActivePanel().getDocumentModel();
      String text = ((XMLDocument) ed.getDocument()).getText(0, 9);
      int result = text.indexOf('\u0003') + 1, end = text.indexOf('\u0004');
      // the begin mark, the code "PAGE" and the separator take no room, nor the end mark after "1"
      assertEquals(ed.modelToView(0).x, ed.modelToView(result).x);
      assertTrue(ed.modelToView(end).x > ed.modelToView(result).x);
      assertEquals(ed.modelToView(end).x, ed.modelToView(end + 1).x);
    });
  }

  @Test
  void updateFieldShowsDateFormulaNumberFormatTimeAndPage(@TempDir File dir) throws Exception {
    File file = new File(dir, "fields.xml");
    Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
        + "<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" "
        + "xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\"><w:body><wx:sect>"
        + field("DATE \\@ \"yyyy-MM-dd\"") + field("= 2*(3+4)") + field("= FOO(2)")
        + field("= 1994 \\* ROMAN") + field("= 0 \\* ROMAN") + field("TIME")
        + field("SYMBOL 65") + field("= ROUND(-2.7,0)") + field("= 1/0")
        + "<w:p><w:r><w:br w:type=\"page\"/></w:r></w:p>" + field("PAGE")
        + "<w:sectPr><w:pgSz w:w=\"12240\" w:h=\"15840\"/></w:sectPr></wx:sect></w:body></w:wordDocument>")
        .getBytes(StandardCharsets.UTF_8));
    MainWindowTests.onEdt(() -> frame.open(file.getPath()));
    onEdt(() -> {
      command(new SelectAll());
      command(new FieldUpdate());
      String[] shown = paragraphs(11);
      assertTrue(shown[5].matches("1?[0-9]:[0-5][0-9] [AP]M"), shown[5]);
      shown[5] = "time";
      assertArrayEquals(new String[] { LocalDate.now().toString(), "14",
          FieldException.UNDEFINED_REFERENCE + "FOO", "MCMXCIV",
          FieldException.prefixedError2 + FieldException.error3, "time", "A", "-3", "Zero divide", "\f", "2" }, shown);
    });
  }

  @Test
  void aRefOrABookmarksNameInsideItsOwnBookmarkShowsAnErrorOnUpdate(@TempDir File dir) throws Exception {
    File file = new File(dir, "selfref.xml");
    String inside = field("REF bm") + field("bm");
    Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
        + "<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" "
        + "xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\" xmlns:aml=\"http://schemas.microsoft.com/aml/2001/core\">"
        + "<w:body><wx:sect><w:p><aml:annotation aml:id=\"1\" w:type=\"Word.Bookmark.Start\" w:name=\"bm\"/><w:r><w:t>a</w:t></w:r>"
        + inside.replaceAll("</?w:p>", "") + "<w:r><w:t>bc</w:t></w:r><aml:annotation aml:id=\"1\" w:type=\"Word.Bookmark.End\"/></w:p>"
        + "<w:sectPr><w:pgSz w:w=\"12240\" w:h=\"15840\"/></w:sectPr></wx:sect></w:body></w:wordDocument>")
        .getBytes(StandardCharsets.UTF_8));
    MainWindowTests.onEdt(() -> frame.open(file.getPath()));
    onEdt(() -> {
      command(new SelectAll());
      command(new FieldUpdate());
      // inside the bookmark each would read its own text, itself in it, again without end
      String error = FieldException.prefixedError2 + FieldException.error22;
      assertEquals("a" + error + error + "bc", paragraphs(1)[0]);
    });
  }

  @Test
  void pageRefShowsTheNumberThePageCarriesInItsSectionsFormatUnlessASwitchGivesOne(@TempDir File dir) throws Exception {
    File file = new File(dir, "pageref.xml");
    String page = "<w:p><w:r><w:br w:type=\"page\"/></w:r></w:p>";
    Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
        + "<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" "
        + "xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\" xmlns:aml=\"http://schemas.microsoft.com/aml/2001/core\">"
        + "<w:body><wx:sect>" + field("PAGEREF Kf4") + field("PAGEREF Kf4 \\* arabic") + page + page + page
        + "<w:p><aml:annotation aml:id=\"1\" w:type=\"Word.Bookmark.Start\" w:name=\"Kf4\"/><w:r><w:t>Kelp four</w:t></w:r>"
        + "<aml:annotation aml:id=\"1\" w:type=\"Word.Bookmark.End\"/></w:p>"
        + "<w:sectPr><w:pgSz w:w=\"12240\" w:h=\"15840\"/><w:pgNumType w:fmt=\"lower-roman\" w:start=\"3\"/></w:sectPr>"
        + "</wx:sect></w:body></w:wordDocument>").getBytes(StandardCharsets.UTF_8));
    MainWindowTests.onEdt(() -> frame.open(file.getPath()));
    waitForPages();
    onEdt(() -> {
      command(new SelectAll());
      command(new FieldUpdate());
      // the fourth page of a section numbered from 3 carries vi, as a PAGE field there shows it
      assertArrayEquals(new String[] { "vi", "6" }, paragraphs(2));
    });
  }

  @Test
  void anAuthorFieldsFormatSwitchShowsTheAuthorInCapitalsButLeavesTheDocumentsAuthor(@TempDir File dir) throws Exception {
    File file = new File(dir, "author.xml");
    Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
        + "<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" "
        + "xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\" xmlns:o=\"urn:schemas-microsoft-com:office:office\">"
        + "<o:DocumentProperties><o:Author>ann lee</o:Author></o:DocumentProperties><w:body><wx:sect>"
        + field("AUTHOR \\* Upper") + "<w:sectPr><w:pgSz w:w=\"12240\" w:h=\"15840\"/></w:sectPr></wx:sect></w:body></w:wordDocument>")
        .getBytes(StandardCharsets.UTF_8));
    MainWindowTests.onEdt(() -> frame.open(file.getPath()));
    onEdt(() -> {
      command(new SelectAll());
      command(new FieldUpdate());
      assertEquals("ANN LEE", paragraphs(1)[0]);
      XMLDocument doc = (XMLDocument) frame.getCommandSet().getDocument().getXmlDocument();
      assertEquals("ann lee", ElementProperties.getAuthor(doc.getDocumentProperties()));
    });
  }

  @Test
  void numPagesShowsThePagesLaidOutInTheTextAndTheHeaderReadAsFldSimpleOrInserted(@TempDir File dir) throws Exception {
    File file = new File(dir, "numpages.xml");
    String numPages = "<w:fldSimple w:instr=\" NUMPAGES \"><w:r><w:t>9</w:t></w:r></w:fldSimple>";
    StringBuilder lines = new StringBuilder();
    for (int i = 0; i < 70; i++) lines.append("<w:p><w:r><w:t>Line " + i + "</w:t></w:r></w:p>");
    Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
        + "<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" "
        + "xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\"><w:body><wx:sect><w:p>" + numPages + "</w:p>" + lines
        + "<w:sectPr><w:hdr w:type=\"odd\"><w:p><w:r><w:t xml:space=\"preserve\">of </w:t></w:r>" + numPages + "</w:p></w:hdr>"
        + "<w:pgSz w:w=\"12240\" w:h=\"15840\"/></w:sectPr></wx:sect></w:body></w:wordDocument>").getBytes(StandardCharsets.UTF_8));
    MainWindowTests.onEdt(() -> frame.open(file.getPath()));
    XMLDocument doc = (XMLDocument) frame.getCommandSet().getDocument().getXmlDocument();
    // the lines fill two pages; a page break before the last makes a third
    pageBreakBefore(doc, "Line 69");
    onEdt(() -> {
      WriteEditorPane ed = frame.getCommandSet().getDocument();
      int pages = ed.getViewFactory().getRootView(ed).getPageCount();
      assertEquals(3, pages);
      command(new SelectAll());
      command(new FieldUpdate());
      assertEquals("3", paragraphs(1)[0]);
      // F9 with the caret in the header's field
      int header = doc.getText(0, doc.getLength()).lastIndexOf("\u0013 NUMPAGES");
      ed.setSelection(header + 12, header + 12);
      command(new FieldUpdate());
      assertTrue(doc.getText(0, doc.getLength()).contains("of \u0013 NUMPAGES \u00033\u0004"), doc.getText(0, doc.getLength()));
      // Insert > Field > NUMPAGES
      ed.setSelection(0, 0);
      DialogHost dialog = new DialogHost(frame);
      try {
        ((JList) dialog.findComponent("IDC_LST_FIELD_NAMES")).setSelectedValue("NUMPAGES", false);
        dialog.onOk();
      } finally {
        dialog.dispose();
      }
      assertEquals("33", paragraphs(1)[0]);
    });
  }

  @Test
  void anOpenedDocumentsNumPagesInTheHeaderFollowsTheLayout(@TempDir File dir) throws Exception {
    File file = new File(dir, "opened.xml");
    StringBuilder lines = new StringBuilder();
    for (int i = 0; i < 110; i++) lines.append("<w:p><w:r><w:t>Line " + i + "</w:t></w:r></w:p>");
    Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
        + "<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" "
        + "xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\"><w:body><wx:sect>" + lines
        + "<w:sectPr><w:hdr w:type=\"odd\"><w:p><w:r><w:t xml:space=\"preserve\">of </w:t></w:r>"
        + field("NUMPAGES").substring(5) + "</w:hdr><w:pgSz w:w=\"12240\" w:h=\"15840\"/></w:sectPr></wx:sect></w:body></w:wordDocument>")
        .getBytes(StandardCharsets.UTF_8));
    // as File > Open: the fields are refreshed on open, before the background layout has laid out the three pages
    MainWindowTests.onEdt(() -> frame.open(file.getPath()));
    waitForPages();
    // the layout tells the pane when it has laid out the pages, once the event queue is idle
    XMLDocument doc = (XMLDocument) frame.getCommandSet().getDocument().getXmlDocument();
    String[] text = { "" };
    for (int i = 0; i < 100 && !text[0].contains("of \u0013NUMPAGES\u00033\u0004"); i++) {
      Thread.sleep(50);
      onEdt(() -> text[0] = doc.getText(0, doc.getLength()));
    }
    assertTrue(text[0].contains("of \u0013NUMPAGES\u00033\u0004"), text[0]);
  }

  @Test
  void numPagesPutInTheHeaderOfANewDocumentFollowsAPageAdded() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    // Body, Two; View > Header and Footer, "of " and the bar's Insert Number of Pages, Close
    MainWindowTests.onEdt(() -> {
      MainWindowTests.type(frame.getActivePanel().getEditor(), "Body\nTwo");
      MainWindowTests.runCommand(frame, "ViewHeaderFooter");
    });
    MainWindowTests.onEdt(() -> {
      MainWindowTests.type(frame.getCommandSet().getDocument(), "of ");
      MainWindowTests.runCommand(frame, "InsertNumberOfPages");
      MainWindowTests.runCommand(frame, "HeaderFooterClose");
    });
    XMLDocument doc = (XMLDocument) frame.getCommandSet().getDocument().getXmlDocument();
    // a page break before Two: the header says of 2 (its paragraph is not the section's last: another, empty, header of the new document follows it)
    pageBreakBefore(doc, "Two");
    String[] text = { "" };
    for (int i = 0; i < 100 && !text[0].contains("of \u0013NUMPAGES\u00032\u0004"); i++) {
      Thread.sleep(50);
      onEdt(() -> text[0] = doc.getText(0, doc.getLength()));
    }
    assertTrue(text[0].contains("of \u0013NUMPAGES\u00032\u0004"), text[0]);
  }

  @Test
  void updateTocBuildsTheTableOfContentsFromTheHeadings(@TempDir File dir) throws Exception {
    File file = new File(dir, "toc.xml");
    String heading = "<w:style w:type=\"paragraph\" w:styleId=\"Heading%1$d\"><w:name w:val=\"heading %1$d\"/>"
        + "<w:pPr><w:outlineLvl w:val=\"%2$d\"/></w:pPr></w:style>";
    Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
        + "<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" "
        + "xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\"><w:styles>"
        + String.format(heading, 1, 0) + String.format(heading, 2, 1) + "</w:styles><w:body><wx:sect>"
        + field("TOC \\o \"1-3\"") + "<w:p><w:pPr><w:pStyle w:val=\"Heading1\"/></w:pPr><w:r><w:t>Intro &amp; aims</w:t></w:r></w:p>"
        + "<w:p><w:r><w:t>Body text</w:t></w:r></w:p><w:p><w:pPr><w:pStyle w:val=\"Heading2\"/></w:pPr><w:r><w:t>Detail</w:t></w:r></w:p>"
        + "<w:sectPr><w:pgSz w:w=\"12240\" w:h=\"15840\"/></w:sectPr></wx:sect></w:body></w:wordDocument>")
        .getBytes(StandardCharsets.UTF_8));
    MainWindowTests.onEdt(() -> frame.open(file.getPath()));
    XMLDocument doc = (XMLDocument) frame.getCommandSet().getDocument().getXmlDocument();
    // a page break typed before the second heading: its entry gets page 2
    pageBreakBefore(doc, "Detail");
    onEdt(() -> {
      int body = doc.getText(0, doc.getLength()).indexOf("Body");
      frame.getCommandSet().getDocument().setSelection(body, body);
      command(new UpdateTOC());
      // the entries as shown: each field's code and marks left out
      String text = doc.getText(0, doc.getLength()).replaceAll("\u0013[^\u0003]*\u0003|\u0004", "");
      assertTrue(text.startsWith("Intro & aims\t1\nDetail\t2\n"), text);
      // a heading retyped, Update TOC rebuilds the table in place
      int detail = doc.getText(0, doc.getLength()).lastIndexOf("Detail") + 3;
      frame.getCommandSet().getDocument().setSelection(detail, detail);
      frame.getCommandSet().getDocument().replaceSelection("x");
      command(new UpdateTOC());
      text = doc.getText(0, doc.getLength()).replaceAll("\u0013[^\u0003]*\u0003|\u0004", "");
      assertTrue(text.startsWith("Intro & aims\t1\nDetxail\t2\n") && !text.contains("Detail\t"), text);
    });
    // a page break before the first heading, whose bookmark is kept: both entries move on a page;
    // text typed at a heading's end (before its bookmark's end mark) is in its entry
    pageBreakBefore(doc, "Intro & aims");
    onEdt(() -> {
      int end = doc.getParagraphElement(doc.getText(0, doc.getLength()).lastIndexOf("Detxail")).getEndOffset() - 2;
      frame.getCommandSet().getDocument().setSelection(end, end);
      frame.getCommandSet().getDocument().replaceSelection("s");
      command(new UpdateTOC());
      String text = doc.getText(0, doc.getLength()).replaceAll("\u0013[^\u0003]*\u0003|\u0004", "");
      assertTrue(text.startsWith("Intro & aims\t2\nDetxails\t3\n"), text);
    });
  }

  @Test
  void updateTocGivesAHeadingReadWithAPageBreakInItsRunItsPage(@TempDir File dir) throws Exception {
    File file = new File(dir, "tocbr.xml");
    Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
        + "<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" "
        + "xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\"><w:styles>"
        + "<w:style w:type=\"paragraph\" w:styleId=\"Heading1\"><w:name w:val=\"heading 1\"/>"
        + "<w:pPr><w:outlineLvl w:val=\"0\"/></w:pPr></w:style></w:styles><w:body><wx:sect>" + field("TOC \\o \"1-3\"")
        + "<w:p><w:pPr><w:pStyle w:val=\"Heading1\"/></w:pPr><w:r><w:br w:type=\"page\"/><w:t>Later</w:t></w:r></w:p>"
        + "<w:sectPr><w:pgSz w:w=\"12240\" w:h=\"15840\"/></w:sectPr></wx:sect></w:body></w:wordDocument>")
        .getBytes(StandardCharsets.UTF_8));
    MainWindowTests.onEdt(() -> frame.open(file.getPath()));
    XMLDocument doc = (XMLDocument) frame.getCommandSet().getDocument().getXmlDocument();
    waitForPages();
    onEdt(() -> {
      frame.getCommandSet().getDocument().setSelection(0, 0);
      command(new UpdateTOC());
      String text = doc.getText(0, doc.getLength()).replaceAll("\u0013[^\u0003]*\u0003|\u0004", "");
      assertTrue(text.startsWith("Later\t2\n"), text);
    });
  }

  @Test
  void insertTableOfContentsDialogListsTheHeadings() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      WriteEditorPane ed = frame.getActivePanel().getEditor();
      ed.replaceSelection("One");
      frame.getActionMap().get("ApplyHeading1").actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "ApplyHeading1"));
      ed.replaceSelection("\n");
      frame.getActionMap().get("ApplyNormal").actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "ApplyNormal"));
      // OK with the dialog's settings as it opens (three levels, page numbers)
      TableOfContentsDialog dialog = new TableOfContentsDialog(frame);
      try {
        ((AbstractButton) dialog.findComponent("IDC_BTN_OK")).doClick();
      } finally {
        dialog.dispose();
      }
      XMLDocument doc = (XMLDocument) ed.getModel();
      String text = doc.getText(0, doc.getLength()).replaceAll("\u0013[^\u0003]*\u0003|\u0004", "");
      assertTrue(text.contains("One\t1\n"), text);
      // the entry's tab a tab run, as a typed tab is; its stop, at the right margin, dotted; the page
      // number ends at it (the number's PAGEREF code and the paragraph mark after it take no room)
      String raw = doc.getText(0, doc.getLength());
      int tab = raw.indexOf("One\t") + 3, number = raw.indexOf("\u00031", tab) + 1;
      assertEquals(3, ElementProperties.getRunType(doc.getCharacterElement(tab).getAttributes()));
      TabStop stop = ElementProperties.getTabStops(doc.getParagraphElement(tab).getAttributes(), doc.getStyles()).getTab(0);
      assertEquals(TabStop.LEADER_DOT, stop.getLeader());
      int start = ed.modelToView(doc.getParagraphElement(tab).getStartOffset()).x;
      assertEquals(stop.getPosition() * ScreenMetrics.getDpi() / 1440.0, ed.modelToView(number + 1).x - start, 1);
    });
  }

  @Test
  void updateTocLeavesTheParagraphAfterTheTableItsOwnStyleAndTabs() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      tableOfContentsAboveNormalWords();
      updateAllAndCheckNormalWords();
    });
  }

  @Test
  void textTypedAfterAClickLeftOfTheParagraphAfterTheTableStaysOutsideItOnF9() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      tableOfContentsAboveNormalWords();
      // the paragraph begins with the field's end mark: a click just left of Normal lands after it, as Home does
      WriteEditorPane ed = frame.getActivePanel().getEditor();
      XMLDocument doc = (XMLDocument) ed.getModel();
      Rectangle r = ed.modelToView(doc.getText(0, doc.getLength()).indexOf("Normal words"));
      MainWindowTests.click(ed, r.x - 2, r.y + r.height / 2, 1);
      MainWindowTests.type(ed, "Pre ");
      command(new SelectAll());
      command(new FieldUpdate());
      String text = doc.getText(0, doc.getLength());
      assertTrue(text.contains("\u0004Pre Normal words\n"), text);
    });
  }

  @Test
  void updateTocInAReopenedRtfLeavesOneTocStyleOfALevel(@TempDir File dir) throws Exception {
    File rtf = new File(dir, "toc.rtf");
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      tableOfContentsAboveNormalWords();
      Files.write(rtf.toPath(), rtf().getBytes(StandardCharsets.ISO_8859_1));
    });
    MainWindowTests.onEdt(() -> frame.open(rtf.getPath()));
    MainWindowTests.awaitFile(frame, rtf.getPath());
    onEdt(() -> {
      // the file's toc 1 (written as Toc1) is read into the template's (TOC1): the style box lists one toc 1
      XMLDocument doc = (XMLDocument) frame.getActivePanel().getEditor().getModel();
      assertEquals(1, ElementProperties.getVisibleNames(doc.getStyles()).stream()
          .filter(s -> "toc 1".equals(ElementProperties.getStyleName((Style) s))).count());
      String saved = updateAllAndCheckNormalWords();
      assertEquals(1, saved.split(" toc 1;", -1).length - 1, saved);
    });
  }

  @Test
  void anEmptyHeadingParagraphIsNoEntryOfTheTableOfContents() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    onEdt(() -> {
      // Enter, One, an empty paragraph and Two, each in heading 1; Index and Tables, OK at the start
      WriteEditorPane ed = frame.getActivePanel().getEditor();
      for (String heading : new String[] {"\nOne", "\n", "\nTwo"}) {
        MainWindowTests.type(ed, heading);
        MainWindowTests.runCommand(frame, "ApplyHeading1");
      }
      ed.setSelection(0, 0);
      TableOfContentsDialog dialog = new TableOfContentsDialog(frame);
      try {
        ((AbstractButton) dialog.findComponent("IDC_BTN_OK")).doClick();
      } finally {
        dialog.dispose();
      }
      XMLDocument doc = (XMLDocument) ed.getModel();
      String text = doc.getText(0, doc.getLength()).replaceAll("\u0013[^\u0003]*\u0003|\u0004", "");
      assertTrue(text.startsWith("One\t1\nTwo\t1\n"), text);
    });
  }

  @Test
  void aPageBreakAtTheStartOfAHeadingListedInTheTableGoesBeforeItsBookmarkWithoutAnEmptyParagraph() throws Exception {
    MainWindowTests.onEdt(() -> frame.open(null));
    XMLDocument doc = (XMLDocument) frame.getCommandSet().getDocument().getXmlDocument();
    onEdt(() -> {
      tableOfContentsAboveNormalWords();
      // a click in Two, Home (after the mark of the heading's bookmark), Insert > Break, Page break
      WriteEditorPane ed = frame.getActivePanel().getEditor();
      int two = doc.getText(0, doc.getLength()).lastIndexOf("Two") + 1;
      ed.setSelection(two, two);
      ed.getActionMap().get("caret-begin-line").actionPerformed(new ActionEvent(ed, ActionEvent.ACTION_PERFORMED, ""));
      frame.getActionMap().get("PageBreak").actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "PageBreak"));
    });
    waitForPages();
    onEdt(() -> {
      Element p = doc.getParagraphElement(doc.getText(0, doc.getLength()).lastIndexOf("Two"));
      Element before = doc.getParagraphElement(p.getStartOffset() - 1);
      assertEquals("One", AbstractField.getTextRange(before.getStartOffset(), before.getEndOffset() - 1, frame));
      assertEquals('\f', doc.getText(p.getStartOffset(), 1).charAt(0));
      command(new UpdateTOC());
      String text = doc.getText(0, doc.getLength()).replaceAll("\u0013[^\u0003]*\u0003|\u0004", "");
      assertTrue(text.startsWith("One\t1\nTwo\t2\n"), text);
    });
  }

  /** Enter, One and Two in heading 1, the table of contents above them (Index and Tables, OK), and Normal words typed after it, Ctrl+E. */
  private static void tableOfContentsAboveNormalWords() {
    WriteEditorPane ed = frame.getActivePanel().getEditor();
    MainWindowTests.type(ed, "\nOne");
    MainWindowTests.runCommand(frame, "ApplyHeading1");
    MainWindowTests.type(ed, "\nTwo");
    MainWindowTests.runCommand(frame, "ApplyHeading1");
    ed.setSelection(0, 0);
    TableOfContentsDialog dialog = new TableOfContentsDialog(frame);
    try {
      ((AbstractButton) dialog.findComponent("IDC_BTN_OK")).doClick();
    } finally {
      dialog.dispose();
    }
    MainWindowTests.type(ed, "Normal words");
    MainWindowTests.runCommand(frame, "AlignCenter");
  }

  /** Ctrl+A, F9: Normal words keeps its paragraph's Normal and centring, without toc 1's dotted tab, the first entry toc 1 alone, saved so; gives the RTF. */
  private static String updateAllAndCheckNormalWords() throws Exception {
    command(new SelectAll());
    command(new FieldUpdate());
    XMLDocument doc = (XMLDocument) frame.getActivePanel().getEditor().getModel();
    String text = doc.getText(0, doc.getLength());
    assertTrue(text.replaceAll("\u0013[^\u0003]*\u0003|\u0004", "").startsWith("One\t1\nTwo\t1\nNormal words\n"), text);
    Element p = doc.getParagraphElement(text.indexOf("Normal words"));
    assertEquals("Normal", ElementProperties.getStyleName(p.getAttributes()));
    assertEquals(0, ElementProperties.getTabStops(p.getAttributes(), doc.getStyles()).getTabCount());
    String rtf = rtf();
    int words = rtf.indexOf("Normal words");
    String after = rtf.substring(rtf.lastIndexOf("\\pard", words), words);
    assertTrue(words > 0 && !after.contains("\\tqr") && after.contains("\\qc"), rtf);
    String first = rtf.substring(rtf.lastIndexOf("\\pard", rtf.indexOf(" TOC ")), rtf.indexOf(" TOC "));
    assertTrue(first.contains("\\s10") && !first.contains("\\qc"), rtf);
    return rtf;
  }

  /** The document as Save As writes it in RTF. */
  private static String rtf() throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    new RtfExporter(new OutputStreamWriter(bytes), (XMLDocument) frame.getActivePanel().getEditor().getModel()).exportDocument();
    return bytes.toString("ISO-8859-1");
  }

  /** Page Break at the start of the heading's paragraph, then waits for the pages to be laid out. */
  private static void pageBreakBefore(XMLDocument doc, String heading) throws Exception {
    onEdt(() -> {
      int at = doc.getParagraphElement(doc.getText(0, doc.getLength()).lastIndexOf(heading)).getStartOffset();
      frame.getCommandSet().getDocument().setSelection(at, at);
      frame.getActionMap().get("PageBreak").actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "PageBreak"));
    });
    waitForPages();
  }

  private static void waitForPages() throws Exception {
    WriteEditorPane ed = frame.getCommandSet().getDocument();
    for (int i = 0; i < 100 && ((TextDocumentView) ed.getLayoutUI().getRootView(ed).getChild(0)).getHelper().getLoadState() != LayoutController.STATE_DONE; i++) {
      Thread.sleep(50);
    }
  }

  @Test
  void aFieldsPositionContainsARangeOnlyWithinItsStartAndEnd() {
    FieldPosition field = new FieldPosition();
    field.start = 4;
    field.end = 10;
    assertTrue(field.contains(5, 10));
    assertTrue(!field.contains(2, 8) && !field.contains(11, 12));
  }
}
