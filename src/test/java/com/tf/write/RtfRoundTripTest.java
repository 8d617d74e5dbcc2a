package com.tf.write;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.tf.write.text.xml.Element;
import com.tf.write.text.xml.ElementProperties;
import com.tf.write.text.xml.PageSetup;
import com.tf.write.text.xml.Style;
import com.tf.write.text.xml.XMLDocument;

import com.tf.write.text.xml.view5.LayoutController;
import java.awt.GraphicsEnvironment;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A document saved as RTF (File > Save As) and opened again shows what it had, and saves again as the same RTF. */
class RtfRoundTripTest {

  static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<w:wordDocument "
      + "xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\" "
      + "xmlns:o=\"urn:schemas-microsoft-com:office:office\" xmlns:v=\"urn:schemas-microsoft-com:vml\" "
      + "xmlns:w10=\"urn:schemas-microsoft-com:office:word\" xmlns:aml=\"http://schemas.microsoft.com/aml/2001/core\">";
  static final String NORMAL = "<w:style w:type=\"paragraph\" w:default=\"on\" w:styleId=\"Normal\"><w:name w:val=\"Normal\"/>"
      + "<w:rPr><w:sz w:val=\"24\"/></w:rPr></w:style>";
  static final String PAGE = "<w:pgSz w:w=\"12240\" w:h=\"15840\"/><w:pgMar w:top=\"1440\" w:right=\"1800\" w:bottom=\"1440\" "
      + "w:left=\"1800\" w:header=\"720\" w:footer=\"720\" w:gutter=\"0\"/>";

  @TempDir Path dir;
  WriteFrame f;
  String firstRtf;

  @BeforeEach
  void start() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MainWindowTests.loadResources();
    for (String name : WindowManager.getNames() == null ? new String[0] : WindowManager.getNames()) {
      WindowManager.unregister(name);
    }
    f = MainWindowTests.showFrame();
    f.open(null);
  }

  @AfterEach
  void close() throws Exception {
    SwingUtilities.invokeAndWait(f::dispose);
  }

  /**
   * Opens the WordprocessingML document, saves it as RTF, closes it and opens the RTF; returns the
   * document read from the RTF, after checking that saving it again writes the same RTF.
   */
  XMLDocument roundTrip(String wordml) throws Exception {
    Path xml = dir.resolve("doc.xml");
    Files.write(xml, wordml.getBytes(StandardCharsets.UTF_8));
    open(xml);
    return saveAndReopen();
  }

  /** Saves the open document as RTF, closes it and opens the RTF, as roundTrip does. */
  XMLDocument saveAndReopen() throws Exception {
    Path rtf = dir.resolve("doc.rtf"), again = dir.resolve("again.rtf");
    FileJobsTest.runWithDialog(f, "SaveAs", FileJobsTest.choose(rtf));
    FileJobsTest.run(f, "Close");
    open(rtf);
    XMLDocument doc = (XMLDocument) f.getActivePanel().getEditorPane().getXmlDocument();
    FileJobsTest.runWithDialog(f, "SaveAs", FileJobsTest.choose(again));
    firstRtf = rtfContent(rtf);
    assertEquals(firstRtf, rtfContent(again));
    return doc;
  }

  void open(Path file) throws Exception {
    WindowManager.openDocument(file.toString(), f, false, true);
    MainWindowTests.awaitFile(f, file.toString());
    // and its pages laid out, whose count the RTF writes (\\nofpages)
    com.tf.write.text.xml.WriteEditorPane pane = f.getActivePanel().getEditorPane();
    com.tf.write.text.xml.view5.TextDocumentView pages = (com.tf.write.text.xml.view5.TextDocumentView) pane.getLayoutUI().getRootView(pane).getChild(0);
    for (int i = 0; i < 200 && pages.getHelper().getLoadState() != LayoutController.STATE_DONE; i++) Thread.sleep(50);
  }

  /** The saved RTF less the time and the number of the save (revision). */
  static String rtfContent(Path file) throws Exception {
    return new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).replaceAll("\\{\\\\(revtim|creatim|version)[^}]*\\}", "");
  }

  static String text(XMLDocument doc) throws Exception {
    return doc.getText(0, doc.getLength());
  }

  /** The paragraph (w:p) of the body that holds offset. */
  static Element paragraph(XMLDocument doc, int offset) {
    Element e = doc.getDefaultRootElement();
    while (!e.isLeaf() && !"w:p".equals(e.getName())) e = e.getElement(e.getElementIndex(offset));
    return e;
  }

  static String styleName(XMLDocument doc, String text) throws Exception {
    return ElementProperties.getStyleName((Style) paragraph(doc, text(doc).indexOf(text)).getAttributes().get(ElementProperties.RESOLVER_KEY));
  }

  /** The elements named name under e, in document order. */
  static java.util.List<Element> elements(Element e, String name) {
    java.util.List<Element> found = new java.util.ArrayList<>();
    if (name.equals(e.getName())) found.add(e);
    for (int i = 0; !e.isLeaf() && i < e.getElementCount(); i++) found.addAll(elements(e.getElement(i), name));
    return found;
  }

  static String text(XMLDocument doc, Element e) throws Exception {
    return doc.getText(e.getStartOffset(), e.getEndOffset() - e.getStartOffset());
  }

  @Test
  void pagesSectionsAndStylesComeBack() throws Exception {
    XMLDocument doc = roundTrip(HEAD + "<w:styles>" + NORMAL
        + "<w:style w:type=\"paragraph\" w:styleId=\"Heading1\"><w:name w:val=\"heading 1\"/><w:basedOn w:val=\"Normal\"/>"
        + "<w:next w:val=\"Normal\"/><w:pPr><w:keepNext/><w:spacing w:before=\"240\" w:after=\"60\"/><w:outlineLvl w:val=\"0\"/></w:pPr>"
        + "<w:rPr><w:b/><w:sz w:val=\"32\"/><w:kern w:val=\"32\"/></w:rPr></w:style>"
        + "<w:style w:type=\"paragraph\" w:styleId=\"MyHead\"><w:name w:val=\"MyHead\"/><w:basedOn w:val=\"Normal\"/>"
        + "<w:pPr><w:jc w:val=\"center\"/></w:pPr><w:rPr><w:i/><w:color w:val=\"0000FF\"/></w:rPr></w:style></w:styles>"
        + "<w:body><wx:sect><w:p><w:pPr><w:pStyle w:val=\"Heading1\"/></w:pPr><w:r><w:t>Chapter One</w:t></w:r></w:p>"
        + "<w:p><w:pPr><w:pStyle w:val=\"MyHead\"/></w:pPr><w:r><w:t>Styled</w:t></w:r></w:p>"
        + "<w:p><w:r><w:rPr><w:rFonts w:ascii=\"\ubc14\ud0d5\" w:fareast=\"\ubc14\ud0d5\" w:h-ansi=\"\ubc14\ud0d5\"/></w:rPr><w:t>Page one</w:t></w:r></w:p><w:p><w:r><w:br w:type=\"page\"/></w:r><w:r><w:t>Page two</w:t></w:r></w:p>"
        + "<w:p><w:pPr><w:sectPr>" + PAGE + "</w:sectPr></w:pPr><w:r><w:t>End of section one</w:t></w:r></w:p></wx:sect>"
        + "<wx:sect><w:p><w:r><w:t>Landscape in two columns</w:t></w:r><w:r><w:br w:type=\"column\"/></w:r><w:r><w:t>Column two</w:t></w:r></w:p><w:sectPr><w:pgSz w:w=\"15840\" w:h=\"12240\" w:orient=\"landscape\"/>"
        + "<w:pgMar w:top=\"1000\" w:right=\"1000\" w:bottom=\"1000\" w:left=\"1000\" w:header=\"720\" w:footer=\"720\" w:gutter=\"0\"/>"
        + "<w:cols w:num=\"2\" w:space=\"425\"/></w:sectPr></wx:sect></w:body></w:wordDocument>");

    assertTrue(text(doc).startsWith("Chapter One\nStyled\nPage one\n")
        && text(doc).contains("Page two\nEnd of section one\n"), text(doc));
    // the page break
    int two = text(doc).indexOf("Page two");
    assertEquals(4, ElementProperties.getBreakType(doc.getCharacterElement(two - 1).getAttributes()));
    // the styles, with their formats, and the paragraphs in them
    assertEquals("heading 1", styleName(doc, "Chapter One"));
    assertEquals("MyHead", styleName(doc, "Styled"));
    Style myHead = doc.getStyles().getStyle("MyHead");
    assertTrue(ElementProperties.isItalic(myHead) && java.awt.Color.BLUE.equals(ElementProperties.getColor(myHead)));
    assertTrue(ElementProperties.isBold(doc.getCharacterElement(0).getAttributes()));
    assertEquals(32, ElementProperties.getKerning(doc.getStyles().getStyle("heading 1")));
    // a Korean font, named in the font table in its character set (\fcharset129)
    assertEquals("\ubc14\ud0d5", ElementProperties.getAsciiFontName(doc.getCharacterElement(text(doc).indexOf("Page one")).getAttributes()));
    // two sections, the second on landscape pages in two columns
    Element second = doc.getSection(1);
    assertTrue(text(doc, second).startsWith("Landscape in two columns\u000eColumn two\n"), text(doc, second));
    PageSetup setup = (PageSetup) ElementProperties.getPageSetup(second.getAttributes());
    assertEquals(15840, setup.getWidth());
    assertEquals(2, ElementProperties.getColumnCount(second.getAttributes()));
    assertEquals(12240, ((PageSetup) ElementProperties.getPageSetup(doc.getSection(0).getAttributes())).getWidth());
    assertTrue(firstRtf.contains("\\sect\\sectd"), firstRtf);
    // the column break, as Insert > Break > Column break makes it
    assertEquals(5, ElementProperties.getBreakType(doc.getCharacterElement(text(doc).indexOf("Column two") - 1).getAttributes()));
    assertTrue(firstRtf.contains("\\column"), firstRtf);
  }

  static final String NOTE = "<w:r><w:rPr><w:vertAlign w:val=\"superscript\"/></w:rPr><w:footnote><w:p><w:r><w:rPr>"
      + "<w:vertAlign w:val=\"superscript\"/></w:rPr><w:footnoteRef/></w:r><w:r><w:t xml:space=\"preserve\"> %s</w:t></w:r></w:p></w:footnote></w:r>";

  static String field(String instruction, String result) {
    return "<w:r><w:fldChar w:fldCharType=\"begin\"/></w:r><w:r><w:instrText>" + instruction + "</w:instrText></w:r>"
        + "<w:r><w:fldChar w:fldCharType=\"separate\"/></w:r><w:r><w:t>" + result + "</w:t></w:r><w:r><w:fldChar w:fldCharType=\"end\"/></w:r>";
  }

  @Test
  void headerFooterFieldsBookmarksAndNotesComeBack() throws Exception {
    XMLDocument doc = roundTrip(HEAD + "<w:styles>" + NORMAL + "</w:styles><w:body><wx:sect>"
        + "<w:p>" + field(" TOC \\o &quot;1-3&quot; ", "Intro") + "</w:p>"
        + "<w:p><aml:annotation aml:id=\"0\" w:type=\"Word.Bookmark.Start\" w:name=\"mark1\"/><w:r><w:t>Intro</w:t></w:r>"
        + "<aml:annotation aml:id=\"0\" w:type=\"Word.Bookmark.End\"/><w:r><w:t xml:space=\"preserve\"> text</w:t></w:r></w:p>"
        + "<w:p><w:r><w:t xml:space=\"preserve\">Today is </w:t></w:r>" + field(" DATE ", "2024-01-02")
        + "<w:r><w:t xml:space=\"preserve\"> first</w:t></w:r>" + String.format(NOTE, "Note one")
        + "<w:r><w:t xml:space=\"preserve\"> second</w:t></w:r>" + String.format(NOTE, "Note two") + "</w:p>"
        + "<w:p><w:pPr><w:framePr w:drop-cap=\"drop\" w:lines=\"3\" w:hspace=\"0\" w:wrap=\"around\" w:vanchor=\"text\" w:hanchor=\"text\"/>"
        + "<w:spacing w:line=\"819\" w:line-rule=\"exact\"/></w:pPr><w:r><w:rPr><w:sz w:val=\"90\"/></w:rPr><w:t>Q</w:t></w:r></w:p><w:p><w:r><w:t>uiet</w:t></w:r></w:p>"
        + "<w:sectPr><w:hdr w:type=\"odd\"><w:p><w:pPr><w:framePr w:vanchor=\"text\" w:y=\"1\" w:hanchor=\"margin\" w:x-align=\"center\"/></w:pPr>"
        + "<w:r><w:t xml:space=\"preserve\">Head </w:t></w:r>" + field(" PAGE ", "1") + "</w:p></w:hdr>"
        + "<w:ftr w:type=\"odd\"><w:p><w:r><w:t>Foot</w:t></w:r></w:p></w:ftr><w:footnotePr><w:pos w:val=\"beneath-text\"/>"
        + "<w:numFmt w:val=\"lower-letter\"/><w:numStart w:val=\"3\"/><w:numRestart w:val=\"each-page\"/></w:footnotePr><w:endnotePr>"
        + "<w:numFmt w:val=\"upper-roman\"/><w:numStart w:val=\"2\"/><w:numRestart w:val=\"each-sect\"/></w:endnotePr>" + PAGE
        + "<w:pgNumType w:fmt=\"upper-roman\" w:start=\"3\"/></w:sectPr></wx:sect></w:body></w:wordDocument>");

    // the fields: their instructions and results
    String text = text(doc);
    for (String field : new String[] {" TOC \\o \"1-3\" ", " DATE "}) {
      assertTrue(text.contains(field), text);
      assertTrue(ElementProperties.isFieldInstruction(doc.getCharacterElement(text.indexOf(field) + 1).getAttributes()), field);
    }
    assertTrue(ElementProperties.isFieldRun(doc.getCharacterElement(text.indexOf("2024-01-02")).getAttributes()));
    // the bookmark around the heading's text
    java.util.List<Element> marks = elements(doc.getDefaultRootElement(), "aml:annotation");
    assertEquals(2, marks.size());
    assertEquals("mark1", marks.get(0).getAttributes().get(com.tf.write.text.xml.XmlAttrName.wName));
    int heading = text.indexOf("Intro", text.indexOf("Intro") + 1);
    assertEquals(heading - 1, marks.get(0).getStartOffset());
    assertEquals(heading + "Intro".length(), marks.get(1).getStartOffset());
    // the two footnotes with their marks
    java.util.List<Element> notes = elements(doc.getDefaultRootElement(), "w:footnote");
    assertEquals(2, notes.size());
    assertTrue(text(doc, notes.get(1)).contains(" Note two"));
    // the header with its PAGE field, the footer
    Element header = null, footer = null;
    for (Element e : elements(doc.getSection(0), "w:hdr")) if (text(doc, e).contains("Head")) header = e;
    for (Element e : elements(doc.getSection(0), "w:ftr")) if (text(doc, e).contains("Foot")) footer = e;
    assertTrue(header != null && text(doc, header).contains(" PAGE "), "header");
    // the pages numbered III, IV..., the number's paragraph framed in the middle of the margins
    assertEquals("upper-roman", ElementProperties.getPageNumberFormat(doc.getSection(0).getAttributes()));
    Element head = elements(header, "w:p").get(0);
    assertEquals("center", ((com.tf.write.text.xml.FrameAlignment) ElementProperties.getFrameAlignment(head.getAttributes())).getXAlign());
    assertTrue(footer != null, "footer");
    // the drop cap (Format > Drop Cap, Dropped, 3 lines)
    com.tf.write.text.xml.FrameAlignment drop = ElementProperties.getFrameAlignment(paragraph(doc, text.indexOf("Q\nuiet")).getAttributes());
    assertTrue(drop != null && "drop".equals(drop.getDropCap()) && "3".equals(drop.getLines()), firstRtf);
    // the notes' settings
    assertTrue(firstRtf.contains("\\sftntj\\sftnstart3\\saftnstart2\\sftnrstpg\\saftnrestart\\sftnnalc\\saftnnruc"), firstRtf);
    assertEquals("upper-roman", ElementProperties.getSectionNumbering(doc.getSection(0).getAttributes()).getNumFormat());
  }

  @Test
  void aFieldNestedInAFieldsCodeComesBack() throws Exception {
    // a PAGE field inside an IF field's code, between its quotes
    String begin = "<w:r><w:fldChar w:fldCharType=\"begin\"/></w:r>";
    XMLDocument doc = roundTrip(HEAD + "<w:body><wx:sect><w:p>" + begin + "<w:r><w:instrText>IF 1 = 1 &quot;</w:instrText></w:r>"
        + field("PAGE", "1") + field("&quot; &quot;yes&quot; &quot;no&quot;", "yes").substring(begin.length())
        + "</w:p><w:sectPr>" + PAGE + "</w:sectPr></wx:sect></w:body></w:wordDocument>");
    assertTrue(text(doc).startsWith("\u0013IF 1 = 1 \"\u0013PAGE\u00031\u0004\" \"yes\" \"no\"\u0003yes\u0004"), text(doc));
  }

  static String listItem(int ilfo, int ilvl, String text) {
    return "<w:p><w:pPr><w:listPr><w:ilvl w:val=\"" + ilvl + "\"/><w:ilfo w:val=\"" + ilfo + "\"/></w:listPr></w:pPr><w:r><w:t>" + text
        + "</w:t></w:r></w:p>";
  }

  @Test
  void listsTabStopsBordersAndTablesComeBack() throws Exception {
    String border = " w:sz=\"4\" wx:bdrwidth=\"10\" w:space=\"1\" w:color=\"FF0000\"/>";
    XMLDocument doc = roundTrip(HEAD + "<w:lists><w:listDef w:listDefId=\"0\"><w:lsid w:val=\"11111111\"/><w:plt w:val=\"HybridMultilevel\"/>"
        + "<w:lvl w:ilvl=\"0\"><w:start w:val=\"1\"/><w:nfc w:val=\"23\"/><w:lvlText w:val=\"\u2022\"/><w:lvlJc w:val=\"left\"/>"
        + "<w:pPr><w:ind w:left=\"720\" w:hanging=\"360\"/></w:pPr></w:lvl></w:listDef>"
        + "<w:listDef w:listDefId=\"1\"><w:lsid w:val=\"22222222\"/><w:plt w:val=\"HybridMultilevel\"/>"
        + "<w:lvl w:ilvl=\"0\"><w:start w:val=\"1\"/><w:lvlText w:val=\"%1.\"/><w:lvlJc w:val=\"left\"/><w:pPr><w:tabs><w:tab w:val=\"list\" w:pos=\"720\"/></w:tabs>"
        + "<w:ind w:left=\"720\" w:hanging=\"360\"/></w:pPr></w:lvl>"
        + "<w:lvl w:ilvl=\"1\"><w:start w:val=\"1\"/><w:nfc w:val=\"4\"/><w:lvlText w:val=\"%2)\"/><w:lvlJc w:val=\"left\"/><w:pPr><w:ind w:left=\"1440\" w:hanging=\"360\"/></w:pPr></w:lvl>"
        + "</w:listDef><w:list w:ilfo=\"1\"><w:ilst w:val=\"0\"/></w:list><w:list w:ilfo=\"2\"><w:ilst w:val=\"1\"/></w:list></w:lists>"
        + "<w:styles>" + NORMAL + "</w:styles><w:body><wx:sect>"
        + listItem(1, 0, "Bullet one") + listItem(1, 0, "Bullet two") + listItem(2, 0, "Number one") + listItem(2, 1, "Number sub")
        + "<w:p><w:pPr><w:tabs><w:tab w:val=\"right\" w:leader=\"dot\" w:pos=\"8000\"/></w:tabs></w:pPr><w:r><w:t>Name</w:t></w:r>"
        + "<w:r><w:tab/><w:t>42</w:t></w:r></w:p>"
        + "<w:p><w:pPr><w:pBdr><w:top w:val=\"single\"" + border + "<w:left w:val=\"single\"" + border + "<w:bottom w:val=\"double\"" + border
        + "<w:right w:val=\"single\"" + border + "</w:pBdr></w:pPr><w:r><w:t>Bordered</w:t></w:r></w:p>"
        + "<w:tbl><w:tblPr><w:tblpPr w:leftFromText=\"180\" w:rightFromText=\"180\" w:vertAnchor=\"page\" w:horzAnchor=\"margin\" w:tblpX=\"-1133\" w:tblpY=\"2000\"/>"
        + "<w:tblW w:w=\"6000\" w:type=\"dxa\"/><w:jc w:val=\"center\"/><w:tblInd w:w=\"720\" w:type=\"dxa\"/></w:tblPr>"
        + "<w:tblGrid><w:gridCol w:w=\"3000\"/><w:gridCol w:w=\"3000\"/></w:tblGrid><w:tr><w:trPr><w:tblHeader/></w:trPr><w:tc><w:tcPr><w:tcW w:w=\"3000\" w:type=\"dxa\"/></w:tcPr><w:p><w:r><w:t>A1</w:t></w:r></w:p></w:tc>"
        + "<w:tc><w:tcPr><w:tcW w:w=\"3000\" w:type=\"dxa\"/><w:shd w:val=\"clear\" w:color=\"auto\" w:fill=\"00FF00\"/></w:tcPr>"
        + "<w:p><w:r><w:t>B1</w:t></w:r></w:p></w:tc></w:tr><w:tr><w:tc><w:tcPr><w:tcW w:w=\"3000\" w:type=\"dxa\"/>"
        + "<w:vAlign w:val=\"center\"/></w:tcPr><w:p><w:r><w:t>A2</w:t></w:r></w:p></w:tc><w:tc><w:tcPr><w:tcW w:w=\"3000\" w:type=\"dxa\"/></w:tcPr><w:p><w:r><w:t>B2</w:t></w:r></w:p></w:tc></w:tr></w:tbl>"
        + "<w:p><w:r><w:t>After</w:t></w:r></w:p><w:sectPr>" + PAGE + "</w:sectPr></wx:sect></w:body></w:wordDocument>");

    // the bulleted and the numbered list with its second level
    String[] labels = new String[4];
    String[] items = {"Bullet one", "Bullet two", "Number one", "Number sub"};
    for (int i = 0; i < items.length; i++) {
      com.tf.write.text.xml.ListInfo info = ElementProperties.getListInfo(paragraph(doc, text(doc).indexOf(items[i])).getAttributes(), doc.getStyles());
      labels[i] = info.getLabel();
    }
    assertEquals(labels[0], labels[1]);
    assertEquals("1.", labels[2]);
    assertEquals("a)", labels[3]);
    assertTrue(firstRtf.contains("\\jclisttab\\tx720"), firstRtf); // the numbered list's tab
    // the right tab stop with its dotted leader
    com.tf.write.ui.control.ruler.TabStopList tabs = ElementProperties.getTabStops(paragraph(doc, text(doc).indexOf("Name")).getAttributes());
    assertEquals(1, tabs.getTabCount());
    assertEquals(8000, tabs.getTab(0).getPosition());
    assertEquals(com.tf.write.ui.control.ruler.TabStop.LEADER_DOT, tabs.getTab(0).getLeader());
    // the tab, a tab run as a typed tab is, which the views draw with the stop's leader
    assertEquals(3, ElementProperties.getRunType(doc.getCharacterElement(text(doc).indexOf('\t')).getAttributes()));
    // the bordered paragraph
    com.tf.write.text.xml.Borders borders = ElementProperties.getBorders(paragraph(doc, text(doc).indexOf("Bordered")).getAttributes());
    assertEquals(java.awt.Color.RED, borders.borders[0].color);
    assertTrue(borders.borders[2].style != borders.borders[0].style, borders.toString());
    // the table: two rows of two cells (and each row's end cell, as the reader ends a row), the shaded one green
    Element table = elements(doc.getDefaultRootElement(), "w:tbl").get(0);
    assertEquals(2, elements(table, "w:tr").size());
    // centred, its first row the heading row repeated on each page
    assertEquals(1, ElementProperties.getTableAlignment(table.getAttributes()));
    assertTrue(ElementProperties.isHeaderRow(elements(table, "w:tr").get(0).getAttributes()));
    assertTrue(firstRtf.contains("\\trhdr\\trqc") && !ElementProperties.isHeaderRow(elements(table, "w:tr").get(1).getAttributes()), firstRtf);
    assertEquals(6, elements(table, "w:tc").size());
    assertEquals("B1\n", text(doc, elements(table, "w:tc").get(1)));
    assertTrue(firstRtf.contains("\\clcbpat"), firstRtf);
    assertEquals(1, ElementProperties.getCellVerticalAlign(elements(table, "w:tc").get(3).getAttributes())); // A2, centred
    // at its indent (1.27 cm) and its preferred width, as saved: the row's edge a cell margin left of the indent
    assertEquals(720, ElementProperties.getTableIndent(table.getAttributes()).getValue());
    assertEquals(new com.tf.write.text.xml.MeasureValue(6000, com.tf.write.text.xml.MeasureValue.DXA), table.getAttributes().get(ElementProperties.TABLE_WIDTH_KEY));
    assertTrue(firstRtf.contains("\\trleft612") && firstRtf.contains("\\trftsWidth3\\trwWidth6000"), firstRtf);
    // floating 2 cm left of the margin and 2000 twips down the page (the writer writes \tposx and \tposy one less)
    com.tf.write.text.xml.TablePosition place = ElementProperties.getTablePosition(table.getAttributes());
    assertEquals("-1133 2000 2 3 180", place.getTblpX() + " " + place.getTblpY() + " " + place.getHorzAnchor() + " " + place.getVertAnchor() + " " + place.getSpacing(2));
    assertTrue(firstRtf.contains("\\tdfrmtxtLeft180\\tdfrmtxtRight180\\tdfrmtxtTop0\\tdfrmtxtBottom0\\tphmrg\\tposx-1134\\tposy1999\\tpvpg"), firstRtf);
    assertTrue(!firstRtf.contains("\\trowd\\trowd"), firstRtf); // each row's definition begun once
  }

  @Test
  void aNumberedListKeepsItsNumbersFont() throws Exception {
    java.awt.Font[] font = new java.awt.Font[2];
    MainWindowTests.onEdt(() -> {
      MainWindowTests.type(f.getActivePanel().getEditorPane(), "one");
      MainWindowTests.runCommand(f, "ListNumbered");
      font[1] = labelFont(0); // a list of the Numbering button: its numbers in the document's default fonts
      MainWindowTests.runCommand(f, "ListNumbered");
      numberWithTheDialog(); // numbers of 14 pt, not bold, not italic
      font[0] = labelFont(0);
    });
    saveAndReopen(); // and saved again as it was, the levels' \b0\i0\fs28 too
    assertTrue(firstRtf.contains("\\b0\\i0\\fs28\\loch"), firstRtf);
    MainWindowTests.onEdt(() -> {
      // the numbers' font, size and style read back with the level
      assertEquals(font[0], labelFont(0));
      // a list begun after reopening: its numbers in the document's default fonts as before
      MainWindowTests.runCommand(f, "ListNumbered");
      MainWindowTests.runCommand(f, "ListNumbered");
      assertEquals(font[1], labelFont(0));
    });
  }

  @Test
  void aBulletedListBegunAfterReopeningComesBackBulleted() throws Exception {
    MainWindowTests.onEdt(() -> {
      MainWindowTests.type(f.getActivePanel().getEditorPane(), "one");
      numberWithTheDialog();
    });
    saveAndReopen();
    String[] labels = new String[1];
    MainWindowTests.onEdt(() -> {
      // Enter, bb, the Bullets button: a list of its own, saved with its own \list, not the numbered one's
      f.getActivePanel().getEditor().setSelection(3, 3);
      f.getActivePanel().getEditor().replaceSelection("\nbb");
      MainWindowTests.runCommand(f, "ListBullet");
      labels[0] = label(0) + " " + label(4);
    });
    saveAndReopen();
    MainWindowTests.onEdt(() -> assertEquals(labels[0], label(0) + " " + label(4), firstRtf));
  }

  @Test
  void aListLevelFromElsewhereKeepsItsBoldAndSize() throws Exception {
    // numbers of 20 pt in bold, the level naming no font, as another program writes them
    Path rtf = dir.resolve("list.rtf");
    Files.write(rtf, ("{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0\\froman Times New Roman;}}{\\*\\listtable{\\list\\listtemplateid1001\\listhybrid"
        + "{\\listlevel\\levelnfc0\\leveljc0\\levelfollow0\\levelstartat1{\\leveltext\\'02\\'00.;}{\\levelnumbers\\'01;}\\b\\fs40\\fi-360\\li720}"
        + "{\\listname ;}\\listid1234}}{\\*\\listoverridetable{\\listoverride\\listid1234\\listoverridecount0\\ls1}}"
        + "\\pard\\plain\\ls1\\ilvl0\\fi-360\\li720\\f0\\fs24 One\\par\\pard\\plain\\ls1\\ilvl0\\fi-360\\li720\\f0\\fs24 Two\\par}").getBytes(StandardCharsets.ISO_8859_1));
    open(rtf);
    java.awt.Font[] font = new java.awt.Font[2];
    MainWindowTests.onEdt(() -> {
      XMLDocument doc = (XMLDocument) f.getActivePanel().getEditorPane().getXmlDocument();
      font[0] = labelFont(0);
      font[1] = doc.getStyles().getFont((com.tf.write.text.xml.PropertyTable) doc.getCharacterElement(0).getAttributes(), (byte) 0);
    });
    // drawn bold at 20 pt (the text's 12 pt), in the text's font, not one named "Default"
    assertTrue(font[0].isBold() && font[1].getName().equals(font[0].getName()), font[0] + " " + font[1]);
    assertEquals(font[1].getSize2D() * 20 / 12, font[0].getSize2D(), 0.01f);
    saveAndReopen(); // saved again as it was
    assertTrue(firstRtf.contains("{\\levelnumbers \\'01}\\b1\\fs40") && !firstRtf.contains("Default{"), firstRtf);
    MainWindowTests.onEdt(() -> assertEquals(font[0], labelFont(0)));
  }

  @Test
  void aListStartingAtThreeComesBackFromThree() throws Exception {
    Path rtf = dir.resolve("list.rtf");
    Files.write(rtf, ("{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Times New Roman;}}{\\*\\listtable{\\list\\listtemplateid1{\\listlevel\\levelnfc0\\leveljc0"
        + "\\levelfollow0\\levelstartat3{\\leveltext\\'02\\'00);}{\\levelnumbers\\'01;}\\fi-360\\li720}\\listid7}}"
        + "{\\*\\listoverridetable{\\listoverride\\listid7\\listoverridecount0\\ls1}}"
        + "\\pard\\ls1\\ilvl0\\fi-360\\li720 one\\par\\pard\\ls1\\ilvl0\\fi-360\\li720 two\\par}").getBytes(StandardCharsets.ISO_8859_1));
    open(rtf);
    saveAndReopen();
    assertTrue(firstRtf.contains("\\levelstartat3"), firstRtf);
    MainWindowTests.onEdt(() -> assertEquals("3) 4)", label(0) + " " + label(4)));
  }

  @Test
  void aWordWhoseUnderlineIsTakenOffInAnUnderlinedStyleComesBackWithout() throws Exception {
    Path xml = dir.resolve("doc.xml");
    Files.write(xml, (HEAD + "<w:styles>" + NORMAL + "<w:style w:type=\"paragraph\" w:styleId=\"U\"><w:name w:val=\"U\"/>"
        + "<w:basedOn w:val=\"Normal\"/><w:rPr><w:u w:val=\"double\"/></w:rPr></w:style></w:styles><w:body><wx:sect><w:p><w:pPr>"
        + "<w:pStyle w:val=\"U\"/></w:pPr><w:r><w:t>alpha beta gamma</w:t></w:r></w:p><w:sectPr>" + PAGE + "</w:sectPr></wx:sect></w:body></w:wordDocument>").getBytes(StandardCharsets.UTF_8));
    open(xml);
    MainWindowTests.onEdt(() -> {
      f.getActivePanel().getEditorPane().select(6, 10); // beta, Ctrl+U
      MainWindowTests.runCommand(f, "CharUnderline");
    });
    XMLDocument doc = saveAndReopen();
    int[] u = {0, 7, 12}; // the underline of alpha, beta and gamma
    MainWindowTests.onEdt(() -> {
      for (int i = 0; i < u.length; i++) u[i] = ElementProperties.getUnderlineStyle(doc.getCharacterElement(u[i]).getAttributes());
    });
    assertEquals("3 0 3", u[0] + " " + u[1] + " " + u[2], firstRtf);
  }

  @Test
  void aHighlightFromAnotherProgramIsDrawnAndComesBack() throws Exception {
    Path rtf = dir.resolve("hl.rtf");
    Files.write(rtf, ("{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Times New Roman;}}{\\colortbl;\\red255\\green255\\blue0;}"
        + "\\pard plain {\\highlight1 marked} plain\\par}").getBytes(StandardCharsets.ISO_8859_1));
    open(rtf);
    String[] yellow = new String[1];
    MainWindowTests.onEdt(() -> yellow[0] = yellowBehind(1) + " " + yellowBehind(7));
    assertEquals("false true", yellow[0]); // plain, marked
    saveAndReopen();
    assertTrue(firstRtf.matches("(?s).*\\\\highlight1 marked}.*"), firstRtf);
    MainWindowTests.onEdt(() -> assertEquals("false true", yellowBehind(1) + " " + yellowBehind(7)));
  }

  @Test
  void textGivenNoSizeInAnotherProgramsRtfIsTwelvePointAsRtfSays() throws Exception {
    Path rtf = dir.resolve("nosize.rtf");
    Files.write(rtf, "{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Times New Roman;}}\\pard Twelve {\\fs20 ten} points\\par}".getBytes(StandardCharsets.ISO_8859_1));
    open(rtf);
    String[] sizes = new String[2];
    MainWindowTests.onEdt(() -> sizes[0] = pointSizes((XMLDocument) f.getActivePanel().getEditorPane().getXmlDocument(), 0, 8, 12));
    assertEquals("12.0 10.0 12.0", sizes[0]); // Twelve, ten, points
    XMLDocument doc = saveAndReopen();
    MainWindowTests.onEdt(() -> sizes[1] = pointSizes(doc, 0, 8, 12));
    assertEquals(sizes[0], sizes[1], firstRtf);
  }

  /** The font sizes in points of the letters at the offsets, as their runs and styles give them. */
  static String pointSizes(XMLDocument doc, int... offsets) {
    StringBuilder sizes = new StringBuilder();
    for (int o : offsets) {
      sizes.append(sizes.length() == 0 ? "" : " ").append(ElementProperties.getFontSize(doc.getCharacterElement(o).getAttributes()) / 2f);
    }
    return sizes.toString();
  }

  @Test
  void aShadedParagraphAndAShadedRunFromAnotherProgramAreDrawnAndComeBack() throws Exception {
    Path rtf = dir.resolve("shd.rtf");
    Files.write(rtf, ("{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Times New Roman;}}{\\colortbl;\\red255\\green255\\blue0;}"
        + "\\pard\\cbpat1 Shaded\\par\\pard plain {\\chcbpat1 run} end\\par}").getBytes(StandardCharsets.ISO_8859_1));
    open(rtf);
    String[] yellow = new String[1];
    MainWindowTests.onEdt(() -> yellow[0] = yellowBehind(1) + " " + yellowBehind(8) + " " + yellowBehind(14));
    assertEquals("true false true", yellow[0]); // Shaded, plain, run
    saveAndReopen();
    assertTrue(firstRtf.contains("\\cbpat1") && firstRtf.contains("\\chcbpat1"), firstRtf);
    MainWindowTests.onEdt(() -> assertEquals("true false true", yellowBehind(1) + " " + yellowBehind(8) + " " + yellowBehind(14)));
  }

  /** Whether the page is painted yellow (a highlight or a shading) behind the letter at offset. */
  boolean yellowBehind(int offset) throws Exception {
    com.tf.write.text.xml.WriteEditorPane ed = f.getActivePanel().getEditorPane();
    java.awt.Rectangle r = ed.modelToView(offset);
    java.awt.image.BufferedImage image = MainWindowTests.paint(ed);
    for (int y = r.y; y < r.y + r.height; y++) {
      if ((image.getRGB(r.x + 1, y) & 0xffffff) == 0xffff00) return true;
    }
    return false;
  }

  @Test
  void aLineAllSuperscriptIsDrawnBelowTheLineAbove() throws Exception {
    MainWindowTests.onEdt(() -> {
      com.tf.write.text.xml.WriteEditorPane ed = f.getActivePanel().getEditor();
      MainWindowTests.type(ed, "TOP\n");
      MainWindowTests.runCommand(f, "Superscript");
      MainWindowTests.type(ed, "raised");
    });
    saveAndReopen();
    assertTrue(firstRtf.contains("\\super"), firstRtf);
    MainWindowTests.onEdt(() -> {
      // the raised word's line makes room for the raise: no ink of it in the two rows above the line
      com.tf.write.text.xml.WriteEditorPane ed = f.getActivePanel().getEditorPane();
      java.awt.Rectangle r = ed.modelToView(4), end = ed.modelToView(10);
      java.awt.image.BufferedImage image = MainWindowTests.paint(ed);
      for (int x = r.x + 2; x < end.x; x++) {
        for (int y = r.y - 2; y < r.y; y++) {
          assertTrue((image.getRGB(x, y) & 0xff) > 128, "ink at " + x + "," + y + " above " + r);
        }
      }
    });
  }

  /** Format > Bullets and Numbering, Numbered, 1. A. i., OK on the caret's paragraph. */
  void numberWithTheDialog() {
    com.tf.write.ui.dlg.ParagraphListDialog d = new com.tf.write.ui.dlg.ParagraphListDialog(f);
    d.setModal(false);
    d.setVisible(true);
    ((javax.swing.JTabbedPane) d.findComponent("IDC_TABBED_PANE")).setSelectedIndex(1);
    ((javax.swing.JList) d.findComponent("IDC_NUM_STYLE_LIST")).setSelectedIndex(2);
    ((javax.swing.AbstractButton) d.findComponent("IDC_OK")).doClick();
  }

  String label(int offset) {
    XMLDocument doc = (XMLDocument) f.getActivePanel().getEditorPane().getXmlDocument();
    return ElementProperties.getListInfo(paragraph(doc, offset).getAttributes(), doc.getStyles()).getLabel();
  }

  java.awt.Font labelFont(int offset) {
    XMLDocument doc = (XMLDocument) f.getActivePanel().getEditorPane().getXmlDocument();
    return ElementProperties.getListInfo(paragraph(doc, offset).getAttributes(), doc.getStyles()).getFont();
  }

  @Test
  void theParagraphAfterATableOfContentsKeepsItsStyle() throws Exception {
    MainWindowTests.onEdt(() -> {
      com.tf.write.text.xml.WriteEditorPane ed = f.getActivePanel().getEditor();
      ed.replaceSelection("\n");
      MainWindowTests.runCommand(f, "ApplyHeading1");
      ed.replaceSelection("One\nTwo");
      ed.setSelection(0, 0);
      // Insert > Reference > Index and Tables, Table of Contents, OK: the entries before the empty paragraph
      com.tf.write.ui.dlg.TableOfContentsDialog dialog = new com.tf.write.ui.dlg.TableOfContentsDialog(f);
      try {
        ((javax.swing.AbstractButton) dialog.findComponent("IDC_BTN_OK")).doClick();
      } finally {
        dialog.dispose();
      }
    });
    XMLDocument doc = saveAndReopen();
    int after = paragraph(doc, text(doc).indexOf("Two\t")).getEndOffset();
    assertEquals("toc 1", styleName(doc, "Two\t"));
    assertEquals("Normal", ElementProperties.getStyleName((Style) paragraph(doc, after).getAttributes().get(ElementProperties.RESOLVER_KEY)));
  }

  @Test
  void theTextAfterAFootnoteComesBackInTheBodysStyle() throws Exception {
    com.tf.write.text.xml.WriteEditorPane ed = f.getActivePanel().getEditor();
    MainWindowTests.onEdt(() -> ed.replaceSelection("Violet moss"));
    FileJobsTest.runWithDialog(f, "InsertFootnote", d -> ((javax.swing.AbstractButton) ((com.tf.write.ui.dlg.ControlDialog) d).findComponent("IDC_INSERT")).doClick());
    MainWindowTests.onEdt(() -> {
      ed.replaceSelection("a note");
      int after = ((XMLDocument) ed.getModel()).getFootnoteAt(12).getEndOffset();
      ed.select(after, after);
      MainWindowTests.type(ed, " dark bank");
    });
    XMLDocument doc = saveAndReopen();
    Element bank = doc.getCharacterElement(text(doc).indexOf("dark"));
    assertEquals("Normal", ElementProperties.getStyleName((Style) bank.getAttributes().get(ElementProperties.RESOLVER_KEY)));
    assertEquals(ElementProperties.getFontSize(doc.getCharacterElement(0).getAttributes()), ElementProperties.getFontSize(bank.getAttributes()));
  }

  @Test
  void theTextAfterANoteComesBackInItsParagraphsFont() throws Exception {
    Path rtf = dir.resolve("notes.rtf");
    // a footnote in a body paragraph, then in a table cell, both paragraphs in a style with the mono font
    String note = "\\s20\\f1 Seven blue{\\cs11\\super\\chftn{\\footnote\\pard\\plain\\s12\\fs14 {\\cs11\\super\\chftn} a note\\par}} after note blue";
    Files.write(rtf, ("{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Times New Roman;}{\\f1 DejaVu Sans Mono;}}{\\stylesheet{\\s0\\fs24 Normal;}"
        + "{\\s20\\f1 Blue Body;}{\\*\\cs11\\super footnote reference;}{\\s12\\fs14 footnote text;}}\\pard\\plain" + note + "\\par"
        + "\\trowd\\cellx5000\\pard\\plain\\intbl" + note + "\\cell\\row\\pard\\plain end\\par}").getBytes(StandardCharsets.ISO_8859_1));
    open(rtf);
    XMLDocument doc = saveAndReopen();
    String t = text(doc);
    for (int at : new int[] {t.indexOf("after"), t.lastIndexOf("after")}) {
      assertEquals("DejaVu Sans Mono", ElementProperties.getAsciiFontName(doc.getCharacterElement(at).getAttributes()), firstRtf);
    }
  }

  @Test
  void aTableCentredInTheMarginsComesBackCentred() throws Exception {
    XMLDocument doc = roundTrip(HEAD + "<w:styles>" + NORMAL + "</w:styles><w:body><wx:sect><w:tbl><w:tblPr><w:tblpPr w:vertAnchor=\"margin\" "
        + "w:horzAnchor=\"margin\" w:tblpXSpec=\"center\" w:tblpYSpec=\"center\"/><w:tblW w:w=\"3000\" w:type=\"dxa\"/></w:tblPr>"
        + "<w:tblGrid><w:gridCol w:w=\"3000\"/></w:tblGrid><w:tr><w:tc><w:tcPr><w:tcW w:w=\"3000\" w:type=\"dxa\"/></w:tcPr>"
        + "<w:p><w:r><w:t>A1</w:t></w:r></w:p></w:tc></w:tr></w:tbl><w:p/><w:sectPr>" + PAGE + "</w:sectPr></wx:sect></w:body></w:wordDocument>");

    // centred (w:tblpYSpec), not an offset; saved as \tposyc, which is read back as centred
    assertTrue(firstRtf.contains("\\tphmrg\\tposxc\\tposyc\\tpvmrg"), firstRtf);
    Element table = elements(doc.getDefaultRootElement(), "w:tbl").get(0);
    assertEquals(com.tf.write.text.xml.TablePosition.CENTER, ElementProperties.getTablePosition(table.getAttributes()).getTblpYSpec());
  }

  @Test
  void cellWidthsInPercentFromAnotherProgramComeBackInPercent() throws Exception {
    Path rtf = dir.resolve("pct.rtf");
    Files.write(rtf, ("{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Times New Roman;}}\\trowd\\trftsWidth2\\trwWidth5000\\clftsWidth2\\clwWidth1250"
        + "\\cellx2000\\clftsWidth2\\clwWidth2500\\cellx6000\\pard\\intbl A1\\cell B1\\cell\\row\\pard\\par}").getBytes(StandardCharsets.ISO_8859_1));
    open(rtf);
    saveAndReopen();
    // 50 %, in fiftieths of a per cent, not 2500 twips (\clftsWidth3)
    assertTrue(firstRtf.contains("\\clftsWidth2\\clwWidth2500\\"), firstRtf);
  }

  @Test
  void aTableInsertedInACellComesBackInTheCell() throws Exception {
    MainWindowTests.onEdt(() -> {
      MainWindowTests.runCommand(f, "InsertTable"); // the caret in its first cell
      MainWindowTests.runCommand(f, "InsertTable"); // Table > Insert > Table there
      MainWindowTests.type(f.getActivePanel().getEditorPane(), "in1\tin2");
    });
    XMLDocument doc = saveAndReopen();
    // saved as a nested table (\itap2, \nestcell, \nestrow) and read back as one in the first cell, not as the cell's text
    assertTrue(firstRtf.contains("\\itap2") && firstRtf.contains("in1\\nestcell") && firstRtf.contains("\\nestrow"), firstRtf);
    Element inner = elements(elements(doc.getDefaultRootElement(), "w:tc").get(0), "w:tbl").get(0);
    assertEquals("in2\n", text(doc, elements(inner, "w:tc").get(1)));
  }

  /** The shapes of the document's runs, in order. */
  static java.util.List<com.tf.drawing.DrawingObject> shapes(XMLDocument doc) {
    java.util.List<com.tf.drawing.DrawingObject> shapes = new java.util.ArrayList<>();
    for (Element r : elements(doc.getDefaultRootElement(), "w:r")) {
      Object shape = ElementProperties.getDrawingObject(r.getAttributes());
      if (shape != null) shapes.add((com.tf.drawing.DrawingObject) shape);
    }
    return shapes;
  }

  @Test
  void picturesShapesAndTextBoxesComeBack() throws Exception {
    java.awt.image.BufferedImage red = new java.awt.image.BufferedImage(60, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
    red.getGraphics().setColor(java.awt.Color.RED);
    red.getGraphics().fillRect(0, 0, 60, 40);
    java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
    javax.imageio.ImageIO.write(red, "png", png);
    XMLDocument doc = roundTrip(HEAD + "<w:styles>" + NORMAL + "</w:styles><w:body><wx:sect>"
        + "<w:p><w:r><w:t xml:space=\"preserve\">Picture: </w:t></w:r><w:r><w:pict><w:binData w:name=\"wordml://1.png\">"
        + java.util.Base64.getEncoder().encodeToString(png.toByteArray()) + "</w:binData><v:shape id=\"_x0000_i1030\" type=\"#_x0000_t75\" "
        + "style=\"width:45pt;height:30pt\"><v:imagedata src=\"wordml://1.png\"/></v:shape></w:pict></w:r></w:p>"
        + "<w:p><w:r><w:pict><v:rect id=\"_x0000_s1026\" style=\"position:absolute;margin-left:50pt;margin-top:40pt;width:100pt;height:60pt;"
        + "z-index:2\" fillcolor=\"#00ff00\" strokecolor=\"red\"/></w:pict></w:r><w:r><w:t>Rectangle</w:t></w:r></w:p>"
        + "<w:p><w:r><w:pict><v:shape id=\"_x0000_s1027\" type=\"#_x0000_t202\" style=\"position:absolute;margin-left:200pt;margin-top:40pt;"
        + "width:120pt;height:50pt;z-index:1\"><v:textbox><w:txbxContent><w:p><w:r><w:t>Box line one</w:t></w:r></w:p>"
        + "<w:p><w:r><w:t>Box line two</w:t></w:r></w:p></w:txbxContent></v:textbox><w10:wrap type=\"square\"/></v:shape></w:pict></w:r><w:r><w:t>Text box</w:t></w:r></w:p>"
        + "<w:p><w:r><w:pict><v:shape id=\"_x0000_s1028\" type=\"#_x0000_t20\" o:spt=\"20\" style=\"position:absolute;margin-left:50pt;"
        + "margin-top:150pt;width:100.05pt;height:40pt;z-index:-1;rotation:90;flip:x\" strokeweight=\"3pt\"><v:stroke startarrow=\"oval\" endarrow=\"block\"/></v:shape></w:pict></w:r></w:p>"
        + "<w:p><w:r><w:pict><v:group id=\"_x0000_s1029\" style=\"position:absolute;margin-left:50pt;margin-top:250pt;width:150pt;height:50pt;"
        + "z-index:3\" coordorigin=\"0,0\" coordsize=\"3000,1000\"><v:rect id=\"_x0000_s1030\" style=\"position:absolute;left:0;top:0;width:1000;"
        + "height:1000\"/><v:oval id=\"_x0000_s1031\" style=\"position:absolute;left:2000;top:0;width:1000;height:1000\"/></v:group></w:pict></w:r></w:p>"
        + "<w:sectPr>" + PAGE + "</w:sectPr></wx:sect></w:body></w:wordDocument>");

    // the picture, the rectangle, the text box, the arrow and the group, each in its run, the group's two shapes in theirs
    java.util.List<com.tf.drawing.DrawingObject> shapes = shapes(doc);
    assertEquals(7, shapes.size());
    // the group (\shpgrp) holding its two shapes, saved again with the same place and places in it
    com.tf.drawing.DrawingContainer group = (com.tf.drawing.DrawingContainer) shapes.get(4);
    assertTrue(group.getChildCount() == 2 && shapes.get(5).getParent() == group && shapes.get(6).getParent() == group);
    assertTrue(firstRtf.contains("{\\shpgrp{\\*\\shpinst\\shpleft1000\\shptop5000\\shpbottom6000\\shpright4000"), firstRtf);
    // the picture with the line it was read with (no stroked="f")
    assertTrue(shapes.get(0).getLineFormat().isOn());
    // the arrow turned a quarter, flipped, with its arrowheads (an oval at its start), behind the text
    com.tf.drawing.DrawingObject arrow = shapes.get(3);
    assertTrue(arrow.getRotation() == 90 && arrow.isFlipHorizontal() && arrow.getLineFormat().getEndArrowhead() == 1);
    assertEquals(4, arrow.getLineFormat().getStartArrowhead(), firstRtf);
    assertEquals(3, arrow.getLineFormat().getWeight(), 0.01); // its 3 pt line
    assertTrue(((com.tf.writefilter.drawing.DrawingAttributes) arrow.getProperty(com.tf.writefilter.drawing.DrawingKeys.ATTRIBUTES)).isBehindText());
    // the picture's bytes, written again as they were read
    StringBuilder hex = new StringBuilder();
    for (byte b : png.toByteArray()) hex.append(String.format("%02x", b));
    assertTrue(firstRtf.contains(hex), firstRtf);
    // the rectangle's place and fill
    assertEquals(0x00ff00, shapes.get(1).getFillColor());
    com.tf.writefilter.drawing.BoundedShape at = (com.tf.writefilter.drawing.BoundedShape) shapes.get(1).getClientBounds();
    assertTrue(firstRtf.contains("\\shpleft" + at.getX() + "\\shptop" + at.getY()), firstRtf);
    // the text box under the rectangle (z-index 1 and 2), though after it in the text
    assertTrue(shapes.get(2).getZOrder() < shapes.get(1).getZOrder(), firstRtf);
    // the text box's two lines, the text wrapped square around it (\shpwr2)
    assertEquals(1, com.tf.write.text.xml.view5.format.WrapLayout.getWrapType(shapes.get(2)));
    Element box = elements(doc.getDefaultRootElement(), "w:txbxContent").get(0);
    assertEquals("Box line one\nBox line two\n", text(doc, box));
  }

  @Test
  void aFloatingPictureAndARectangleWithoutALineComeBackWithout() throws Exception {
    java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
    javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
    XMLDocument doc = roundTrip(HEAD + "<w:styles>" + NORMAL + "</w:styles><w:body><wx:sect><w:p><w:r><w:pict><w:binData w:name=\"wordml://1.png\">"
        + java.util.Base64.getEncoder().encodeToString(png.toByteArray()) + "</w:binData><v:shape id=\"_x0000_s1026\" type=\"#_x0000_t75\" stroked=\"f\" "
        + "style=\"position:absolute;margin-left:50pt;margin-top:40pt;width:30pt;height:22.5pt;z-index:1\"><v:imagedata src=\"wordml://1.png\"/>"
        + "<w10:wrap type=\"square\"/></v:shape></w:pict></w:r><w:r><w:pict><v:rect id=\"_x0000_s1027\" stroked=\"f\" style=\"position:absolute;"
        + "margin-left:150pt;margin-top:40pt;width:100pt;height:60pt;z-index:2\"/></w:pict></w:r><w:r><w:pict><v:rect id=\"_x0000_s1028\" "
        + "style=\"position:absolute;margin-left:300pt;margin-top:40pt;width:100pt;height:60pt;z-index:3\"/></w:pict></w:r></w:p>"
        + "<w:sectPr>" + PAGE + "</w:sectPr></wx:sect></w:body></w:wordDocument>");
    // the picture (a \shp) and the first rectangle saved with fLine 0 and read back without a line; the second keeps its line
    java.util.List<com.tf.drawing.DrawingObject> shapes = shapes(doc);
    assertTrue(firstRtf.contains("{\\sn fLine}{\\sv 0}"), firstRtf);
    assertTrue(!shapes.get(0).getLineFormat().isOn() && !shapes.get(1).getLineFormat().isOn() && shapes.get(2).getLineFormat().isOn());
  }

  @Test
  void aPicturesFillColourComesBack() throws Exception {
    roundTrip(clearPicture("fillcolor=\"red\""));
    // saved with its fillColor (red as 0xBBGGRR), and red drawn behind the clear picture after reopening
    assertTrue(firstRtf.contains("{\\sn fillColor}{\\sv 255}"), firstRtf);
    MainWindowTests.onEdt(() -> assertTrue(redPixels(MainWindowTests.paint(f.getActivePanel().getEditorPane())) > 400));
  }

  @Test
  void aPicturesLineColourComesBack() throws Exception {
    roundTrip(clearPicture("strokecolor=\"blue\""));
    // saved with its lineColor (blue as 0xBBGGRR), and its frame drawn blue after reopening
    assertTrue(firstRtf.contains("{\\sn lineColor}{\\sv 16711680}"), firstRtf);
    MainWindowTests.onEdt(() -> assertTrue(pixels(MainWindowTests.paint(f.getActivePanel().getEditorPane()), 0x0000ff) > 100));
  }

  @Test
  void aCopiedPictureIsPastedWithItsFill() throws Exception {
    Path xml = dir.resolve("doc.xml");
    Files.writeString(xml, clearPicture("fillcolor=\"red\""));
    open(xml);
    MainWindowTests.onEdt(() -> {
      com.tf.write.text.xml.WriteEditorPane pane = f.getActivePanel().getEditorPane();
      int one = redPixels(MainWindowTests.paint(pane));
      MainWindowTests.runCommand(f, "SelectAll");
      MainWindowTests.runCommand(f, "Copy");
      pane.select(1, 1); // after the picture
      MainWindowTests.runCommand(f, "Paste");
      // red behind the pasted picture too
      assertTrue(redPixels(MainWindowTests.paint(pane)) > one * 19 / 10, one + " red before");
    });
  }

  @Test
  void aCopiedPictureIsPastedWithItsLineColour() throws Exception {
    Path xml = dir.resolve("doc.xml");
    Files.writeString(xml, clearPicture("strokecolor=\"blue\""));
    open(xml);
    MainWindowTests.onEdt(() -> {
      com.tf.write.text.xml.WriteEditorPane pane = f.getActivePanel().getEditorPane();
      int one = pixels(MainWindowTests.paint(pane), 0x0000ff);
      MainWindowTests.runCommand(f, "SelectAll");
      MainWindowTests.runCommand(f, "Copy");
      pane.select(1, 1); // after the picture
      MainWindowTests.runCommand(f, "Paste");
      // the pasted picture's line blue too
      assertTrue(pixels(MainWindowTests.paint(pane), 0x0000ff) > one * 3 / 2, one + " blue before");
    });
  }

  @Test
  void aPictureWithALinePastedOnANewLineIsDrawnWithItsTopEdge() throws Exception {
    Path xml = dir.resolve("doc.xml");
    Files.writeString(xml, clearPicture("strokecolor=\"blue\""));
    open(xml);
    MainWindowTests.onEdt(() -> {
      com.tf.write.text.xml.WriteEditorPane pane = f.getActivePanel().getEditorPane();
      MainWindowTests.runCommand(f, "SelectAll");
      MainWindowTests.runCommand(f, "Copy");
      pane.select(1, 1);
      for (String line : new String[] {"\n", "\nx"}) { // pasted on a line of its own, then after a word on a new line
        pane.replaceSelection(line);
        java.awt.image.BufferedImage image = MainWindowTests.paint(pane); // the screen before pasting
        java.util.List<java.awt.Rectangle> repainted = new java.util.ArrayList<>();
        javax.swing.RepaintManager manager = javax.swing.RepaintManager.currentManager(pane);
        javax.swing.RepaintManager.setCurrentManager(new javax.swing.RepaintManager() {
          @Override
          public void addDirtyRegion(javax.swing.JComponent c, int x, int y, int w, int h) {
            if (c == pane) repainted.add(new java.awt.Rectangle(x, y, w, h));
            super.addDirtyRegion(c, x, y, w, h);
          }
        });
        try {
          MainWindowTests.runCommand(f, "Paste");
        } finally {
          javax.swing.RepaintManager.setCurrentManager(manager);
        }
        for (java.awt.Rectangle d : repainted) { // painted again only where the pane asked
          java.awt.Graphics g = image.getGraphics();
          g.setClip(d);
          pane.paint(g);
        }
        // the frames drawn whole, the pasted one's top edge too, as a full paint draws them
        assertEquals(pixels(MainWindowTests.paint(pane), 0x0000ff), pixels(image, 0x0000ff), line + repainted);
      }
    });
  }

  /** A document of a 30 x 30 pt picture, all clear, its v:shape given look. */
  static String clearPicture(String look) throws Exception {
    java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
    javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_ARGB), "png", png);
    return HEAD + "<w:styles>" + NORMAL + "</w:styles><w:body><wx:sect><w:p><w:r><w:pict><w:binData w:name=\"wordml://1.png\">"
        + java.util.Base64.getEncoder().encodeToString(png.toByteArray()) + "</w:binData><v:shape id=\"_x0000_i1026\" type=\"#_x0000_t75\" "
        + look + " style=\"width:30pt;height:30pt\"><v:imagedata src=\"wordml://1.png\"/></v:shape></w:pict></w:r></w:p>"
        + "<w:sectPr>" + PAGE + "</w:sectPr></wx:sect></w:body></w:wordDocument>";
  }

  @Test
  void aPictureWrittenAsAPlainPictIsDrawn() throws Exception {
    openPlainPict();
    // its red drawn (over the white fill it is read with), before and after saving and reopening
    int[] drawn = new int[2];
    MainWindowTests.onEdt(() -> drawn[0] = redPixels(MainWindowTests.paint(f.getActivePanel().getEditorPane())));
    saveAndReopen();
    MainWindowTests.onEdt(() -> drawn[1] = redPixels(MainWindowTests.paint(f.getActivePanel().getEditorPane())));
    assertTrue(drawn[0] > 400 && drawn[1] > 400, drawn[0] + " " + drawn[1]);
  }

  @Test
  void aPictureWrittenAsAPlainPictHasNoLine() throws Exception {
    openPlainPict();
    // the page's white, not a black line, beside the picture's left, right and bottom edges, before and after saving
    String[] edges = new String[1];
    MainWindowTests.onEdt(() -> edges[0] = edgesOfRed(MainWindowTests.paint(f.getActivePanel().getEditorPane())));
    assertEquals("ffffff ffffff ffffff", edges[0]);
    saveAndReopen();
    assertTrue(firstRtf.contains("{\\sn fLine}{\\sv 0}"), firstRtf);
    MainWindowTests.onEdt(() -> assertEquals("ffffff ffffff ffffff", edgesOfRed(MainWindowTests.paint(f.getActivePanel().getEditorPane()))));
  }

  @Test
  void aPictureCopiedAsAPlainPictIsPastedWithoutALine() throws Exception {
    openPlainPict();
    String copied = Files.readString(dir.resolve("plain.rtf"), StandardCharsets.ISO_8859_1);
    // the same RTF as another program puts it on the clipboard, pasted into a new document; the window is activated again, as
    // coming back to it from that program does, which sets Paste by the clipboard (a refresh while the open replaced the
    // document may have greyed it by the clipboard as it was, empty)
    MainWindowTests.onEdt(() -> {
      f.open(null);
      com.tf.common.awt.ScreenMetrics.getClipboard().setContents(new com.tf.write.text.xml.MultiFlavorTransferable(copied, null, null), null);
      f.windowActivated(new java.awt.event.WindowEvent(f, java.awt.event.WindowEvent.WINDOW_ACTIVATED));
      MainWindowTests.runCommand(f, "Paste");
      assertEquals("ffffff ffffff ffffff", edgesOfRed(MainWindowTests.paint(f.getActivePanel().getEditorPane())));
    });
  }

  /** As other programs write a picture: a red 40 x 40 PNG in a plain \pict (no \shp, no \picprop, so no fFilled 0 nor fLine 0), opened. */
  void openPlainPict() throws Exception {
    java.awt.image.BufferedImage red = new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
    java.awt.Graphics g = red.getGraphics();
    g.setColor(java.awt.Color.RED);
    g.fillRect(0, 0, 40, 40);
    java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
    javax.imageio.ImageIO.write(red, "png", png);
    StringBuilder hex = new StringBuilder();
    for (byte b : png.toByteArray()) hex.append(String.format("%02x", b));
    Path rtf = dir.resolve("plain.rtf");
    Files.write(rtf, ("{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Times New Roman;}}\\pard Before {\\pict\\pngblip\\picw40\\pich40\\picwgoal600\\pichgoal600 "
        + hex + "} after\\par}").getBytes(StandardCharsets.ISO_8859_1));
    open(rtf);
  }

  /** The colours just left of, right of and below the red drawn in image. */
  static String edgesOfRed(java.awt.image.BufferedImage image) {
    int x0 = image.getWidth(), x1 = -1, y0 = image.getHeight(), y1 = -1;
    for (int x = 0; x < image.getWidth(); x++) {
      for (int y = 0; y < image.getHeight(); y++) {
        if ((image.getRGB(x, y) & 0xffffff) == 0xff0000) {
          x0 = Math.min(x0, x); x1 = Math.max(x1, x); y0 = Math.min(y0, y); y1 = Math.max(y1, y);
        }
      }
    }
    int ym = (y0 + y1) / 2;
    return Integer.toHexString(image.getRGB(x0 - 1, ym) & 0xffffff) + " " + Integer.toHexString(image.getRGB(x1 + 1, ym) & 0xffffff)
        + " " + Integer.toHexString(image.getRGB((x0 + x1) / 2, y1 + 1) & 0xffffff);
  }

  static int redPixels(java.awt.image.BufferedImage image) {
    return pixels(image, 0xff0000);
  }

  static int pixels(java.awt.image.BufferedImage image, int rgb) {
    int n = 0;
    for (int x = 0; x < image.getWidth(); x++) {
      for (int y = 0; y < image.getHeight(); y++) if ((image.getRGB(x, y) & 0xffffff) == rgb) n++;
    }
    return n;
  }

  @Test
  void documentPropertiesComeBack() throws Exception {
    FileJobsTest.type(f, "Some text");
    String[][] fields = {{"IDC_TXT_TITLE", "My Title"}, {"IDC_TXT_SUBJECT", "Subj"}, {"IDC_TXT_AUTHOR", "Ann Author"},
        {"IDC_TXT_KEYWORDS", "k1 k2"}, {"IDC_TXT_CATEGORY", "Cat"}, {"IDC_TXT_COMPANY", "Firm"}, {"IDC_TXT_COMMENTS", "Notes"}};
    FileJobsTest.runWithDialog(f, "DocumentInfo", d -> {
      for (String[] field : fields) ((javax.swing.text.JTextComponent) ComponentFinder.findComponent(d, field[0])).setText(field[1]);
      ((javax.swing.JButton) ComponentFinder.findComponent(d, "IDC_BTN_OK")).doClick();
    });
    XMLDocument doc = saveAndReopen();

    com.tf.write.text.xml.AttributeSet2 props = doc.getDocumentProperties();
    assertEquals("My Title", ElementProperties.getTitle(props));
    assertEquals("Subj", ElementProperties.getSubject(props));
    assertEquals("Ann Author", ElementProperties.getAuthor(props));
    assertEquals("k1 k2", ElementProperties.getKeywords(props));
    assertEquals("Cat", ElementProperties.getCategory(props));
    assertEquals("Firm", ElementProperties.getCompany(props));
    assertEquals("Notes", ElementProperties.getComments(props));
    // the time the document was made is the first save's
    java.util.regex.Matcher created = java.util.regex.Pattern.compile("\\{\\\\creatim[^}]*\\}").matcher(
        new String(Files.readAllBytes(dir.resolve("doc.rtf")), StandardCharsets.ISO_8859_1));
    assertTrue(created.find());
    assertTrue(new String(Files.readAllBytes(dir.resolve("again.rtf")), StandardCharsets.ISO_8859_1).contains(created.group()));
  }

  @Test
  void commentsKeepTheirLineBreaks() throws Exception {
    FileJobsTest.type(f, "Some text");
    FileJobsTest.runWithDialog(f, "DocumentInfo", d -> {
      ((javax.swing.text.JTextComponent) ComponentFinder.findComponent(d, "IDC_TXT_COMMENTS")).setText("first line\nsecond {\u00e9}\\");
      ((javax.swing.JButton) ComponentFinder.findComponent(d, "IDC_BTN_OK")).doClick();
    });
    XMLDocument doc = saveAndReopen();
    assertTrue(firstRtf.contains("{\\comment first line\\'0d\\'0asecond \\{\\u233?\\}\\\\}"), firstRtf);
    assertEquals("first line\nsecond {\u00e9}\\", ElementProperties.getComments(doc.getDocumentProperties()));
  }

  @Test
  void plainTextInARaisedCharacterStyleComesBackPlain() throws Exception {
    String raised = "<w:r><w:rPr><w:rStyle w:val=\"Raised\"/>%s</w:rPr><w:t xml:space=\"preserve\">%s</w:t></w:r>";
    XMLDocument doc = roundTrip(HEAD + "<w:styles>" + NORMAL + "<w:style w:type=\"character\" w:styleId=\"Raised\"><w:name w:val=\"Raised\"/>"
        + "<w:rPr><w:vertAlign w:val=\"superscript\"/></w:rPr></w:style></w:styles><w:body><wx:sect><w:p><w:r><w:t>Lark</w:t></w:r>"
        + String.format(raised, "", "+") + String.format(raised, "<w:vertAlign w:val=\"baseline\"/>", " flat") + "</w:p></wx:sect></w:body></w:wordDocument>");
    assertEquals(1, ElementProperties.getVerticalAlign(doc.getCharacterElement(text(doc).indexOf("+")).getAttributes()));
    // was raised: saved as the style's \super alone
    assertEquals(0, ElementProperties.getVerticalAlign(doc.getCharacterElement(text(doc).indexOf("flat")).getAttributes()), firstRtf);
  }
}
