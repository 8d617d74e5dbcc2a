/*
 * Builds an RTF document by hand through the rtflib area classes and writes it to a StringWriter.
 * The classes used are a section, a header, paragraphs of text runs and a table of cells. The RTF
 * is checked for its control words and for balanced braces, then read back with Swing's
 * RTFEditorKit. A second test checks that the format a paragraph is created with is written in its
 * paragraph properties.
 */
package com.tf.write.export.rtf.rtflib.docarea;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.write.export.rtf.rtflib.RtfAttributes;
import com.tf.write.export.rtf.rtflib.RtfKeywords;

import java.io.StringReader;
import java.io.StringWriter;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.rtf.RTFEditorKit;
import org.junit.jupiter.api.Test;

class RtfDocumentTest {
  @Test
  void writesParagraphsRunsTableAndHeaderAsReadableRtf() throws Exception {
    StringWriter out = new StringWriter();
    RtfDocument doc = new RtfDocument(out);
    // The paragraphs, the table and the header all go into the object returned by the second
    // createSection call.
    SectionArea section = doc.createSection().createSection();
    HeaderFooterArea header = new HeaderFooterArea(out);
    header.setType(HeaderFooterArea.HEADER);
    // A run's trailing "\n" ends its paragraph and is written as \par, as the "Head\\par" check
    // shows.
    header.createParagraph().createTextRun("Head\n");
    section.putHeaderFooter(header);
    ParagraphArea p = section.createParagraph();
    // "{", "\" and "}" are RTF syntax and "ü" is outside ASCII. The read-back check further down
    // proves all four come out escaped and return as typed.
    p.createTextRun("Bold {\\} ü ").getAttributes().setFlag(RtfKeywords.BOLD);
    p.createTextRun("italic\n").getAttributes().setFlag(RtfKeywords.ITALIC);
    section.createParagraph().createTextRun("Second\n");
    Table table = section.createTable();
    for (int r = 0; r < 2; r++) {
      TableRow row = table.addRow();
      for (int c = 0; c < 2; c++) {
        FrameArea cell = row.addCell();
        // Sets each cell's right edge: 2000 for the first column and 4000 for the second.
        cell.getAttributes().setValue(RtfKeywords.CELL_X, 2000 * (c + 1));
        cell.createParagraph().createTextRun("c" + r + c + "\n");
      }
    }
    doc.writeDocument();
    String rtf = out.toString();

    assertTrue(rtf.startsWith("{\\rtf1\\ansi") && rtf.endsWith("}"), rtf);
    assertTrue(rtf.contains("{\\header") && rtf.contains("Head\\par"), rtf);
    assertTrue(rtf.contains("c00\\cell") && rtf.contains("c11\\cell") && rtf.contains("\\row}"), rtf);
    assertTrue(rtf.contains("\\cellx2000") && rtf.contains("\\intbl"), rtf);
    // Scans brace depth. A backslash skips the next character, so escaped \{ and \} are not
    // counted. The depth must never go below zero and must end at zero.
    int depth = 0;
    for (int i = 0; i < rtf.length(); i++) {
      char ch = rtf.charAt(i);
      if (ch == '\\') i++;
      else if (ch == '{') depth++;
      else if (ch == '}') depth--;
      assertTrue(depth >= 0, rtf);
    }
    assertEquals(0, depth, rtf);

    RTFEditorKit kit = new RTFEditorKit();
    Document read = kit.createDefaultDocument();
    kit.read(new StringReader(rtf), read, 0);
    String text = read.getText(0, read.getLength());
    assertTrue(text.startsWith("Bold {\\} ü italic\nSecond\n"), text);
    assertTrue(text.contains("c00") && text.contains("c11"), text);
    Element first = read.getDefaultRootElement().getElement(0);
    assertTrue(StyleConstants.isBold(first.getElement(0).getAttributes()));
    assertTrue(StyleConstants.isItalic(first.getElement(1).getAttributes()));
  }

  @Test
  void writesTheFormatAParagraphIsCreatedWith() throws Exception {
    StringWriter out = new StringWriter();
    RtfDocument doc = new RtfDocument(out);
    RtfAttributes centered = new RtfAttributes();
    centered.setFlag(RtfKeywords.ALIGN_CENTER);
    doc.createSection().createSection().createParagraph(centered).createTextRun("Middle\n");
    doc.writeDocument();
    // \pard, then \qc with no brace in between, then the run group holding "Middle\par": the
    // centring is written in the paragraph's own properties, not in the run.
    assertTrue(out.toString().matches("(?s).*\\\\pard[^{}]*\\\\qc[^{}]*\\{[^}]*Middle\\\\par.*"), out.toString());
  }
}
