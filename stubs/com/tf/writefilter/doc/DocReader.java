// Stand-in for com.tf.writefilter.doc.DocReader of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.doc;

import com.tf.drawing.DrawingSettings;
import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.writefilter.ImportKit;
import com.tf.writefilter.xmlmodel.InvalidFormatException;
import com.tf.writefilter.xmlmodel.w.ParagraphNode;
import com.tf.writefilter.xmlmodel.w.RunNode;
import com.tf.writefilter.xmlmodel.w.WordMLDocument;
import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Hashtable;
import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.hpsf.SummaryInformation;
import org.apache.poi.hssf.record.crypto.Biff8EncryptionKey;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.hwpf.usermodel.Paragraph;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.hwpf.usermodel.Section;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * Reads a binary Word 97-2003 document with Apache POI (HWPF) and hands its paragraphs and runs
 * (text, bold, italic, underline, size, font, colour, alignment, indents, spacing), page setup and
 * summary on as WordprocessingML 2003, the form the editor's XML loader reads. Field results are
 * kept and field codes, deleted and hidden text left out.
 */
public class DocReader {
  private static final String[] ALIGNMENTS = {"left", "center", "right", "both"};
  private static final int[][] UNDERLINES = {{1, 1}, {2, 2}, {3, 3}, {4, 4}, {6, 5}, {7, 6}, {9, 7}, {10, 8}, {11, 9},
    {20, 10}, {23, 11}, {25, 12}, {26, 13}, {27, 14}, {39, 15}, {43, 16}, {55, 17}};
  private static final String[] UNDERLINE_NAMES = com.tf.writefilter.xmlmodel.w.UnderlineValues.NAMES;
  private final Hashtable properties = new Hashtable();

  /**
   * Reads the document. An encrypted one asks the resolver for its password: none given fails
   * with PASSWORD_NEEDED, a wrong one with WRONG_PASSWORD.
   */
  public byte[] read(XFile file, TextResolver resolver) throws IOException, DocFilterException, InvalidFormatException {
    POIFSFileSystem fs;
    try (InputStream in = XFUtil.getInputStream(file)) {
      fs = new POIFSFileSystem(in);
    } catch (org.apache.poi.UnsupportedFileFormatException e) {
      throw new InvalidFormatException("not a Word document: " + file.getPath());
    }
    HWPFDocument doc;
    try {
      doc = new HWPFDocument(fs);
    } catch (EncryptedDocumentException e) {
      String password = resolver == null ? null : resolver.resolve(file.getPath());
      if (password == null) throw new DocFilterException(DocFilterException.PASSWORD_NEEDED, e.getMessage());
      Biff8EncryptionKey.setCurrentUserPassword(password);
      try {
        doc = new HWPFDocument(fs);
      } catch (EncryptedDocumentException wrong) {
        throw new DocFilterException(DocFilterException.WRONG_PASSWORD, wrong.getMessage());
      } finally {
        Biff8EncryptionKey.setCurrentUserPassword(null);
      }
    } catch (RuntimeException e) {
      throw new DocFilterException(DocFilterException.UNREADABLE, e.toString());
    }
    try {
      return convert(doc).toBytes();
    } catch (RuntimeException e) {
      throw new DocFilterException(DocFilterException.UNREADABLE, e.toString());
    }
  }

  /** The document's summary (Title, Subject, Author, Keywords, Description) as read. */
  public Hashtable getProperties() {
    return properties;
  }

  /** Drawing objects are not read, so there are no drawing settings of the document's own. */
  public DrawingSettings getDrawingDocument() {
    return null;
  }

  /** The editor's own kit reads the WordprocessingML, so the import brings no kit of its own. */
  public ImportKit getKit() {
    return null;
  }

  private WordMLDocument convert(HWPFDocument doc) {
    WordMLDocument out = new WordMLDocument();
    SummaryInformation info = doc.getSummaryInformation();
    if (info != null) {
      String[][] values = {{"Title", info.getTitle()}, {"Subject", info.getSubject()}, {"Author", info.getAuthor()},
        {"Keywords", info.getKeywords()}, {"Description", info.getComments()}};
      for (String[] v : values) {
        out.setDocumentProperty(v[0], v[1]);
        if (v[1] != null) properties.put(v[0], v[1]);
      }
    }
    Range range = doc.getRange();
    if (range.numSections() > 0) {
      Section s = range.getSection(0);
      out.getSectionProperties().setPageSize(s.getPageWidth(), s.getPageHeight());
      out.getSectionProperties().getPageMargins().setMargins(s.getMarginTop(), s.getMarginRight(), s.getMarginBottom(), s.getMarginLeft());
    }
    // open fields: true while in the field code, false once in the result
    Deque<Boolean> fields = new ArrayDeque<>();
    for (int i = 0; i < range.numParagraphs(); i++) {
      Paragraph p = range.getParagraph(i);
      if (p.isTableRowEnd()) continue;
      ParagraphNode para = new ParagraphNode();
      para.setAlignment(ALIGNMENTS[Math.max(0, Math.min(3, p.getJustification()))]);
      para.setIndent(p.getIndentFromLeft(), p.getIndentFromRight(), p.getFirstLineIndent());
      para.setSpacing(p.getSpacingBefore(), p.getSpacingAfter());
      for (int j = 0; j < p.numCharacterRuns(); j++) {
        CharacterRun r = p.getCharacterRun(j);
        StringBuilder text = new StringBuilder();
        for (char c : r.text().toCharArray()) {
          if (c == 0x13) fields.push(true);
          else if (c == 0x14) { if (!fields.isEmpty()) { fields.pop(); fields.push(false); } }
          else if (c == 0x15) { if (!fields.isEmpty()) fields.pop(); }
          else if (!fields.contains(true)) text.append(c == 0x1E ? '\u2011' : c == '\r' || c == 0x07 || c == 0x1F ? '\0' : c);
        }
        String t = text.toString().replace("\0", "");
        if (t.isEmpty() || r.isMarkedDeleted() || r.isVanished()) continue;
        RunNode run = new RunNode();
        run.setText(t);
        run.setBold(r.isBold());
        run.setItalic(r.isItalic());
        run.setUnderline(underline(r.getUnderlineCode()));
        run.setFontSize(r.getFontSize());
        run.setFont(r.getFontName());
        int bgr = r.getIco24();
        if (bgr != -1 && (bgr & 0xFF000000) == 0 && bgr != 0) run.setColor(new Color(bgr & 0xFF, (bgr >> 8) & 0xFF, (bgr >> 16) & 0xFF));
        para.getContentList().addRunProperties(run);
      }
      out.addParagraph(para);
    }
    return out;
  }

  /** The WordprocessingML name of a Word underline code (kul); an unknown code is a single line. */
  private static String underline(int code) {
    if (code == 0) return null;
    for (int[] u : UNDERLINES) {
      if (u[0] == code) return UNDERLINE_NAMES[u[1]];
    }
    return "single";
  }
}
