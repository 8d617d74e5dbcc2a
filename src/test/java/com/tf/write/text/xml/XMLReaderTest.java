/*
 * Feeds WordML strings through XmlStreamParser into an XMLReader that fills a new XMLDocument,
 * then checks the text, the element tree and the attributes that come out. Each test builds its
 * XML and calls read. It then walks the tree with find, which returns every element with a given
 * tag in document order, or with leafAt, which returns the leaf covering an offset.
 * ElementProperties turns the attribute tables into values. Resources are set up once for the
 * class, and every document gets new default styles, so no test sees state from another.
 */
package com.tf.write.text.xml;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.write.text.xml.parser.XmlStreamParser;
import com.tf.write.ui.WriteResources2;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class XMLReaderTest {

    /**
     * Namespace declarations for the w and wx prefixes, spliced into every root element below so
     * each prefixed element and attribute resolves; tests that use the o or v prefixes add their
     * own declaration after it.
     */
    private static final String W = "xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" "
            + "xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\"";

    /**
     * One section holding a styled heading, a paragraph of three runs (bold, plain with preserved
     * spaces, italic), a two-column table whose second row skips one grid column, a closing
     * paragraph, and the page size and margins.
     */
    private static final String DOC = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n"
            + "<w:wordDocument " + W + ">\n"
            + " <w:styles>\n"
            + "  <w:style w:type=\"paragraph\" w:styleId=\"Heading1\">\n"
            + "   <w:name w:val=\"heading 1\"/>\n"
            + "   <w:rPr><w:b/><w:sz w:val=\"32\"/></w:rPr>\n"
            + "  </w:style>\n"
            + " </w:styles>\n"
            + " <w:body>\n"
            + "  <wx:sect>\n"
            + "   <w:p><w:pPr><w:pStyle w:val=\"Heading1\"/></w:pPr><w:r><w:t>Title</w:t></w:r></w:p>\n"
            + "   <w:p><w:r><w:rPr><w:b/></w:rPr><w:t>Bold</w:t></w:r><w:r><w:t xml:space=\"preserve\"> and </w:t></w:r>"
            + "<w:r><w:rPr><w:i/></w:rPr><w:t>italic</w:t></w:r></w:p>\n"
            + "   <w:tbl>\n"
            + "    <w:tblGrid><w:gridCol w:w=\"3000\"/><w:gridCol w:w=\"3000\"/></w:tblGrid>\n"
            + "    <w:tr>\n"
            + "     <w:tc><w:p><w:r><w:t>A1</w:t></w:r></w:p></w:tc>\n"
            + "     <w:tc><w:p><w:r><w:t>B1</w:t></w:r></w:p></w:tc>\n"
            + "    </w:tr>\n"
            + "    <w:tr><w:trPr><w:gridBefore w:val=\"1\"/></w:trPr><w:tc><w:p><w:r><w:t>B2</w:t></w:r></w:p></w:tc></w:tr>\n"
            + "   </w:tbl>\n"
            + "   <w:p><w:r><w:t>End</w:t></w:r></w:p>\n"
            + "   <w:sectPr><w:pgSz w:w=\"12240\" w:h=\"15840\"/>"
            + "<w:pgMar w:top=\"1440\" w:right=\"1800\" w:bottom=\"1440\" w:left=\"1800\" w:header=\"720\" w:footer=\"720\" w:gutter=\"0\"/></w:sectPr>\n"
            + "  </wx:sect>\n"
            + " </w:body>\n"
            + "</w:wordDocument>\n";

    @BeforeAll
    static void resources() {
        // Runs once for the whole class, before any document is read.
        WriteResources2.initResources();
    }

    @Test
    void readsParagraphsRunsStyleTableAndSection() throws Exception {
        XMLDocument doc = read(DOC);

        // Each paragraph, cell paragraphs included, adds its text plus a newline, so the heading
        // gives "Title\n" and the three runs give "Bold and italic\n"; the text is expected to end
        // with the last body paragraph's "End", with no newline after it.
        String text = doc.getText(0, doc.getLength());
        // The xml:space attribute keeps the spaces on both sides of "and", so the three runs join
        // as one sentence.
        assertTrue(text.startsWith("Title\nBold and italic\n"), text);
        assertTrue(text.contains("A1\n") && text.contains("B1\n") && text.endsWith("End"), text);

        Element root = doc.getDefaultRootElement();
        // leafAt descends to the character element covering each word's first offset; bold and
        // italic come from each run's own rPr, so the bold run must not report italic.
        Element bold = leafAt(root, text.indexOf("Bold"));
        Element italic = leafAt(root, text.indexOf("italic"));
        assertTrue(ElementProperties.isBold(bold.getAttributes()));
        assertFalse(ElementProperties.isItalic(bold.getAttributes()));
        assertTrue(ElementProperties.isItalic(italic.getAttributes()));

        // The first P in document order is the heading paragraph; its pStyle resolves to the Style
        // defined in w:styles, kept under RESOLVER_KEY, and the name and the bold flag of that
        // style's rPr are read from there.
        Element title = find(root, XML.Tag.P).get(0);
        Style heading = (Style) title.getAttributes().get(ElementProperties.RESOLVER_KEY);
        assertEquals("heading 1", heading.get(XML.Tag.NAME));
        assertTrue(ElementProperties.isBold(heading));

        List<Element> tables = find(root, XML.Tag.TBL);
        assertEquals(1, tables.size());
        // The widths come from the two gridCol entries, in order.
        assertArrayEquals(new int[] {3000, 3000}, ElementProperties.getTableGrid(tables.get(0).getAttributes()).getWidths());
        // Index 1 is the second row, whose trPr carries gridBefore 1.
        assertEquals(1, ElementProperties.getGridBefore(find(tables.get(0), XML.Tag.TR).get(1).getAttributes()));
        List<Element> cells = find(tables.get(0), XML.Tag.TC);
        // There are at least the two cells of the first row; the first cell's range covers its one
        // paragraph, newline included, so its text is "A1\n".
        assertTrue(cells.size() >= 2);
        assertEquals("A1\n", doc.getText(cells.get(0).getStartOffset(),
                cells.get(0).getEndOffset() - cells.get(0).getStartOffset()));

        // wx:sect becomes an element of its own, and the sectPr inside it is read into a PageSetup
        // on that element: pgSz w gives the width and pgMar left gives the left margin.
        List<Element> sections = find(root, XML.Tag.WX_SECT);
        assertEquals(1, sections.size());
        PageSetup page = ElementProperties.getPageSetup(sections.get(0).getAttributes());
        assertNotNull(page);
        assertEquals(12240, page.getWidth());
        assertEquals(1800, page.getMargins().left);
    }

    @Test
    void readsDocumentPropertiesAndParagraphFormats() throws Exception {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<w:wordDocument " + W
                + " xmlns:o=\"urn:schemas-microsoft-com:office:office\">\n"
                + " <o:DocumentProperties>\n  <o:Title>Report</o:Title>\n  <o:Author>Jane Doe</o:Author>\n"
                + "  <o:Revision>3</o:Revision>\n </o:DocumentProperties>\n"
                + " <w:body><wx:sect><w:p><w:pPr><w:jc w:val=\"center\"/><w:spacing w:before=\"120\" w:after=\"240\"/>"
                + "<w:ind w:left=\"360\"/></w:pPr><w:r><w:t>Text</w:t></w:r></w:p></wx:sect></w:body></w:wordDocument>";
        XMLDocument doc = read(xml);

        // The o:DocumentProperties block is read into a table reached from the document rather
        // than into the element tree; Revision's text "3" comes back as an int.
        PropertyTable props = doc.getDocumentProperties();
        assertEquals("Report", ElementProperties.getTitle(props));
        assertEquals("Jane Doe", ElementProperties.getAuthor(props));
        assertEquals(3, ElementProperties.getRevisionNumber(props));

        PropertyTable p = find(doc.getDefaultRootElement(), XML.Tag.P).get(0).getAttributes();
        // jc center is read as alignment 1; spacing before and after and the left indent keep the
        // twip values written in the XML.
        assertEquals(1, ElementProperties.getAlignment(p));
        assertEquals(120, ElementProperties.getSpacingBefore(p));
        assertEquals(240, ElementProperties.getSpacingAfter(p));
        assertEquals(360, ElementProperties.getLeftIndent(p));
    }

    @Test
    void numbersTheItemsOfAList() throws Exception {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<w:wordDocument " + W + ">\n"
                + " <w:lists><w:listDef w:listDefId=\"0\"><w:lvl w:ilvl=\"0\"><w:start w:val=\"1\"/><w:nfc w:val=\"0\"/>"
                + "<w:lvlText w:val=\"%1.\"/><w:pPr><w:ind w:left=\"720\" w:hanging=\"360\"/></w:pPr></w:lvl></w:listDef>"
                + "<w:listDef w:listDefId=\"1\"><w:styleLink w:val=\"Bullets\"/></w:listDef>" // a style not met yet
                + "<w:list w:ilfo=\"1\"><w:ilst w:val=\"0\"/></w:list></w:lists>\n"
                + " <w:body><wx:sect>"
                + "<w:p><w:pPr><w:listPr><w:ilvl w:val=\"0\"/><w:ilfo w:val=\"1\"/></w:listPr></w:pPr><w:r><w:t>one</w:t></w:r></w:p>"
                + "<w:p><w:pPr><w:listPr><w:ilvl w:val=\"0\"/><w:ilfo w:val=\"1\"/></w:listPr></w:pPr><w:r><w:t>two</w:t></w:r></w:p>"
                + "</wx:sect></w:body></w:wordDocument>";
        XMLDocument doc = read(xml);

        // Both paragraphs name ilfo 1 at level 0, and list 1 points through ilst to listDef 0,
        // whose level 0 starts at 1 with text "%1.". So the first item is labelled "1." and the
        // second, counted on from it, "2.". Each label is worked out from the paragraph's
        // attributes together with the document's styles.
        List<Element> paras = find(doc.getDefaultRootElement(), XML.Tag.P);
        assertEquals("1.", ElementProperties.getListInfo(paras.get(0).getAttributes(), doc.getStyles()).getLabel());
        assertEquals("2.", ElementProperties.getListInfo(paras.get(1).getAttributes(), doc.getStyles()).getLabel());
    }

    @Test
    void readsAPictureWhoseNameHasNoDot() throws Exception {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<w:wordDocument " + W
                + " xmlns:v=\"urn:schemas-microsoft-com:vml\">\n <w:body><wx:sect>"
                + "<w:p><w:r><w:pict><w:binData w:name=\"wordml://image\">iVBORw0KGgo=</w:binData>"
                + "<v:shape id=\"_x0000_i1025\" type=\"#_x0000_t75\" style=\"width:45pt;height:30pt\"><v:imagedata src=\"wordml://image\"/></v:shape>"
                + "</w:pict></w:r></w:p><w:p><w:r><w:t>After</w:t></w:r></w:p></wx:sect></w:body></w:wordDocument>";
        XMLDocument doc = read(xml);

        // The binData is stored as image 1 in the document's image table even though its name has
        // no extension, and reading goes on to the paragraph after the picture.
        assertNotNull(doc.getResources().getImageTable().getImage(1));
        assertTrue(doc.getText(0, doc.getLength()).endsWith("After"));
    }

    /** Reads the WordML into a new document with the default styles, as opening a file does. */
    private static XMLDocument read(String xml) throws Exception {
        // A new styles object with its defaults for each document, so no test sees styles or lists
        // left by another.
        DocumentStyles2 styles = new DocumentStyles2();
        styles.initDefaults();
        XMLDocument doc = new XMLDocument(styles);
        XMLReader reader = new XMLReader(0, doc);
        // Encoded as UTF-8 to match the encoding each XML declaration names; the parser pushes its
        // events into reader, which builds doc.
        new XmlStreamParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), reader);
        // Called only after parse has returned, and before doc is handed back for inspection.
        reader.flush();
        return doc;
    }

    /**
     * Walks from e down to the leaf whose half-open range [start, end) holds offset. The offset
     * must lie inside e's own range; otherwise no child matches and the walk has no element to go
     * on with.
     */
    private static Element leafAt(Element e, int offset) {
        while (!e.isLeaf()) {
            Element next = null;
            // Stops at the first matching child; because end is exclusive, an offset on a boundary
            // belongs to the later child.
            for (int i = 0; i < e.getChildCount() && next == null; i++) {
                Element c = e.getChild(i);
                if (c.getStartOffset() <= offset && offset < c.getEndOffset()) {
                    next = c;
                }
            }
            e = next;
        }
        return e;
    }

    /**
     * Collects e and every descendant whose NAME_KEY is tag, parent before children, so the list
     * is in document order; tags are compared by identity.
     */
    private static List<Element> find(Element e, XML.Tag tag) {
        List<Element> found = new ArrayList<>();
        if (e.getAttributes().get(ElementProperties.NAME_KEY) == tag) {
            found.add(e);
        }
        // The leaf check comes first, so getChildCount is never asked of a leaf.
        for (int i = 0; !e.isLeaf() && i < e.getChildCount(); i++) {
            found.addAll(find(e.getChild(i), tag));
        }
        return found;
    }
}
