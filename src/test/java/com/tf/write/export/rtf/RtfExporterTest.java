/*
 * Tests saving WordML as RTF. Each test parses a WordML string with read(), which builds the
 * document the way opening a file does, then runs RtfExporter.exportDocument. The main test checks
 * the RTF text with regular expressions and then reads it back through Swing's RTFEditorKit to
 * check the text and the bold and italic attributes. The picture tests put a generated PNG into
 * the same base document and check the crop properties written for it. They also check that the
 * exporter's suppression is lifted after a picture.
 */
package com.tf.write.export.rtf;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.write.text.xml.DocumentStyles2;
import com.tf.write.text.xml.XMLDocument;
import com.tf.write.text.xml.XMLReader;
import com.tf.write.text.xml.parser.XmlStreamParser;
import com.tf.write.ui.WriteResources2;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import javax.imageio.ImageIO;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.rtf.RTFEditorKit;
import org.junit.jupiter.api.Test;

public class RtfExporterTest {

  /**
   * A bold run, a plain run and an italic run shaded yellow, then a second paragraph, a one-row
   * table of two cells, an End paragraph, and an odd-page header holding "Head".
   */
  private static final String DOC = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<w:wordDocument "
      + "xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\" "
      + "xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\">"
      + "<w:fonts><w:defaultFonts w:ascii=\"Times New Roman\" w:fareast=\"Times New Roman\" "
      + "w:h-ansi=\"Times New Roman\" w:cs=\"Times New Roman\"/></w:fonts>"
      + "<w:styles><w:style w:type=\"paragraph\" w:default=\"on\" w:styleId=\"Normal\"><w:name w:val=\"Normal\"/>"
      + "<w:rPr><w:sz w:val=\"24\"/></w:rPr></w:style></w:styles><w:body><wx:sect>"
      + "<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>Bold</w:t></w:r><w:r><w:t xml:space=\"preserve\"> and </w:t></w:r>"
      + "<w:r><w:rPr><w:i/><w:shd w:val=\"clear\" w:color=\"auto\" w:fill=\"FFFF00\" wx:bgcolor=\"FFFF00\"/></w:rPr><w:t>italic</w:t></w:r></w:p>"
      + "<w:p><w:r><w:t>Second</w:t></w:r></w:p>"
      + "<w:tbl><w:tblGrid><w:gridCol w:w=\"3000\"/><w:gridCol w:w=\"3000\"/></w:tblGrid><w:tr>"
      + "<w:tc><w:p><w:r><w:t>A1</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>B1</w:t></w:r></w:p></w:tc>"
      + "</w:tr></w:tbl><w:p><w:r><w:t>End</w:t></w:r></w:p>"
      + "<w:sectPr><w:hdr w:type=\"odd\"><w:p><w:r><w:t>Head</w:t></w:r></w:p></w:hdr>"
      + "<w:pgSz w:w=\"12240\" w:h=\"15840\"/></w:sectPr></wx:sect></w:body></w:wordDocument>";

  @Test
  void savesParagraphsRunsTableAndHeaderAsRtf() throws Exception {
    XMLDocument doc = read(DOC);

    // as Save and the auto-saver write it
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // The writer and bytes.toString() both use the platform's default charset, so the text decodes
    // the same way it was encoded.
    new RtfExporter(new OutputStreamWriter(bytes), doc).exportDocument();
    String rtf = bytes.toString();

    assertTrue(rtf.startsWith("{\\rtf1") && rtf.trim().endsWith("}"), rtf);
    // a paragraph's mark is written with its last run or as a run of its own
    String mark = "(\\}\\{[^}]*)?\\\\";
    assertTrue(rtf.matches("(?s).*\\{\\\\header[^}]*\\{[^}]*Head" + mark + "par\\}\\}.*"), rtf);
    assertTrue(rtf.matches("(?s).*A1" + mark + "cell\\}\\{[^}]*B1" + mark + "cell\\}.*\\\\row\\}.*"), rtf);
    assertTrue(rtf.contains("\\cellx2892") && rtf.contains("\\cellx5892"), rtf);
    // The negative lookahead matches only the hidden-text word \v itself, not longer control words
    // that start with v.
    assertFalse(rtf.matches("(?s).*\\\\v(?![a-z]).*"), "no text is hidden: " + rtf);
    // the shaded run keeps its yellow shading
    assertTrue(rtf.matches("(?s).*\\\\colortbl;(\\\\red\\d+\\\\green\\d+\\\\blue\\d+;)*\\\\red255\\\\green255\\\\blue0;.*")
        && rtf.matches("(?s).*\\\\chcbpat\\d[^}]*italic.*"), rtf);

    // Round trip: if Swing's RTF reader parses the output back to the same text, the braces and
    // escapes are readable.
    RTFEditorKit kit = new RTFEditorKit();
    Document read = kit.createDefaultDocument();
    kit.read(new StringReader(rtf), read, 0);
    String text = read.getText(0, read.getLength());
    assertTrue(text.startsWith("Bold and italic\nSecond\n") && text.contains("A1") && text.contains("B1")
        && text.contains("End"), text);
    // The first paragraph's first leaf is the "Bold" run. The italic run is taken as its
    // second-to-last leaf, counting from the end so the check holds however the runs before it are
    // split.
    Element first = read.getDefaultRootElement().getElement(0);
    assertTrue(StyleConstants.isBold(first.getElement(0).getAttributes()));
    assertTrue(StyleConstants.isItalic(first.getElement(first.getElementCount() - 2).getAttributes()));
  }

  /** Reads the WordML into a new document with the default styles, as opening a file does. */
  public static XMLDocument read(String wordml) throws Exception {
    // Resources are initialised and the default styles set up before the document is built on
    // them.
    WriteResources2.initResources();
    DocumentStyles2 styles = new DocumentStyles2();
    styles.initDefaults();
    XMLDocument doc = new XMLDocument(styles);
    XMLReader reader = new XMLReader(0, doc);
    new XmlStreamParser().parse(new ByteArrayInputStream(wordml.getBytes(StandardCharsets.UTF_8)), reader);
    // The reader is flushed after the parser has finished, before the document is returned.
    reader.flush();
    return doc;
  }

  /**
   * Shortcut for read plus exportDocument, giving back the RTF as text in the default charset.
   */
  private static String export(String wordml) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    new RtfExporter(new OutputStreamWriter(bytes), read(wordml)).exportDocument();
    return bytes.toString();
  }

  @Test
  void savesADocumentWhoseStylesNameNoDefaultParagraphStyle() throws Exception {
    // With w:default removed, no style is marked as the default paragraph style. The export must
    // still write a stylesheet beginning with \s10 and the body text.
    String rtf = export(DOC.replace(" w:default=\"on\"", ""));
    assertTrue(rtf.contains("{\\stylesheet{\\s10") && rtf.contains("Second\\par"), rtf);
  }

  @Test
  void savesAFloatingPicturesLeftCropOnItsLeft() throws Exception {
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    // A 40 by 30 pixel image. Its shape is 30pt by 22.5pt, the same 4:3 ratio, and
    // position:absolute makes it floating.
    ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
    String rtf = export(DOC.replace("<wx:sect>", "<wx:sect><w:p><w:r><w:pict><w:binData w:name=\"wordml://1.png\">"
        + Base64.getEncoder().encodeToString(png.toByteArray()) + "</w:binData><v:shape id=\"_x0000_s1026\" type=\"#_x0000_t75\" "
        + "style=\"position:absolute;margin-left:50pt;margin-top:40pt;width:30pt;height:22.5pt;z-index:1\">"
        + "<v:imagedata src=\"wordml://1.png\" cropleft=\"0.1\"/></v:shape></w:pict></w:r></w:p>"));
    // a tenth of it cut off on the left, and nothing on the right
    assertTrue(rtf.contains("{\\sn cropFromLeft}{\\sv 6553}") && !rtf.contains("cropFromRight"), rtf);
  }

  @Test
  void savesAnInlinePicturesBottomCropOnItsBottom() throws Exception {
    String rtf = export(DOC.replace("<w:t>Second</w:t>", inlinePicture(" cropbottom=\"0.2\"")));
    // a fifth of it cut off at the bottom
    assertTrue(rtf.contains("{\\sn cropFromBottom}{\\sv 13107}"), rtf);
  }

  @Test
  void liftsTheSuppressionAPictureSetWhenThePictureIsDone() throws Exception {
    // The inline picture takes the place of "Second". After a full export, isSuppressed() must
    // report false again.
    XMLDocument doc = read(DOC.replace("<w:t>Second</w:t>", inlinePicture("")));
    RtfExporter exporter = new RtfExporter(new OutputStreamWriter(new ByteArrayOutputStream()), doc);
    exporter.exportDocument();
    assertFalse(exporter.isSuppressed());
  }

  /** An inline 40x30 PNG picture, its v:imagedata with the given attributes. */
  private static String inlinePicture(String imageAttributes) throws Exception {
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
    return "<w:pict><w:binData w:name=\"wordml://1.png\">" + Base64.getEncoder().encodeToString(png.toByteArray())
        + "</w:binData><v:shape id=\"_x0000_i1025\" type=\"#_x0000_t75\" style=\"width:30pt;height:22.5pt\">"
        + "<v:imagedata src=\"wordml://1.png\"" + imageAttributes + "/></v:shape></w:pict>";
  }
}
