// Stand-in for com.tf.writefilter.rtf.RtfReader of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.rtf;

import com.tf.drawing.DrawingDocument;
import com.tf.writefilter.ImportKit;
import com.tf.writefilter.rtf.util.CharsetUtil;
import com.tf.writefilter.xmlmodel.InvalidFormatException;
import com.tf.writefilter.xmlmodel.w.ParagraphNode;
import com.tf.writefilter.xmlmodel.w.RunNode;
import com.tf.writefilter.xmlmodel.w.WordMLDocument;
import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.rtf.RTFEditorKit;

/**
 * Reads an RTF file with the JDK's RTFEditorKit and hands its paragraphs and runs (text, bold,
 * italic, underline, size, font, colour, alignment, indents, spacing) and page setup on as
 * WordprocessingML 2003, the form the editor's XML loader reads.
 */
public class RtfReader {
  private static final String[] ALIGNMENTS = {"left", "center", "right", "both"};
  private final Hashtable properties = new Hashtable();
  private final WordMLDocument document;

  /** Reads the file (a File or a path); it must start as RTF does. */
  public RtfReader(Object file) throws IOException, RtfFormatException, InvalidFormatException {
    byte[] data = Files.readAllBytes(toFile(file).toPath());
    if (!RtfFormatChecker.isRtf(Arrays.copyOf(data, 5))) throw new InvalidFormatException("not an RTF file: " + file);
    document = convert(data, false, properties);
  }

  public static boolean isRtf(Object file) {
    return RtfFormatChecker.isRtfFile(toFile(file).getPath());
  }

  /** The document as UTF-8 WordprocessingML. */
  public byte[] getContent() {
    return document.toBytes();
  }

  /** The document settings the RTF gave (paper size and margins in points, as RTFEditorKit keeps them). */
  public Hashtable getProperties() {
    return properties;
  }

  /** Drawing objects are not read from RTF, so there is no drawing document. */
  public DrawingDocument getDrawingDocument() {
    return null;
  }

  /** The editor's own kit reads the WordprocessingML, so the import brings no kit of its own. */
  public ImportKit getKit() {
    return null;
  }

  private static File toFile(Object file) {
    return file instanceof File ? (File) file : new File(String.valueOf(file));
  }

  /** Converts RTF data; a fragment is written for the clipboard, without page setup. */
  static WordMLDocument convert(byte[] rtf, boolean fragment, Map<Object, Object> settings) throws RtfFormatException {
    RTFEditorKit kit = new RTFEditorKit();
    DefaultStyledDocument doc = (DefaultStyledDocument) kit.createDefaultDocument();
    try {
      kit.read(new ByteArrayInputStream(prepare(rtf)), doc, 0);
    } catch (IOException | BadLocationException | RuntimeException e) {
      throw new RtfFormatException("unreadable RTF: " + e);
    }
    WordMLDocument out = new WordMLDocument();
    out.setFragment(fragment);
    Map<String, String> fonts = fontNames(rtf);
    Element root = doc.getDefaultRootElement();
    try {
      for (int i = 0; i < root.getElementCount(); i++) {
        Element p = root.getElement(i);
        // RTFEditorKit's document always ends in a paragraph of its own; it is not part of the RTF
        if (i > 0 && i == root.getElementCount() - 1 && p.getEndOffset() - p.getStartOffset() == 1) break;
        ParagraphNode para = new ParagraphNode();
        AttributeSet pa = p.getAttributes();
        para.setAlignment(ALIGNMENTS[Math.max(0, Math.min(3, StyleConstants.getAlignment(pa)))]);
        para.setIndent(twips(StyleConstants.getLeftIndent(pa)), twips(StyleConstants.getRightIndent(pa)), twips(StyleConstants.getFirstLineIndent(pa)));
        para.setSpacing(twips(StyleConstants.getSpaceAbove(pa)), twips(StyleConstants.getSpaceBelow(pa)));
        for (int j = 0; j < p.getElementCount(); j++) {
          Element r = p.getElement(j);
          String text = doc.getText(r.getStartOffset(), r.getEndOffset() - r.getStartOffset());
          if (text.endsWith("\n") && r.getEndOffset() == p.getEndOffset()) text = text.substring(0, text.length() - 1);
          if (text.isEmpty()) continue;
          AttributeSet a = r.getAttributes();
          RunNode run = new RunNode();
          run.setText(text);
          run.setBold(StyleConstants.isBold(a));
          run.setItalic(StyleConstants.isItalic(a));
          run.setUnderline(StyleConstants.isUnderline(a) ? "single" : null);
          run.setFontSize(StyleConstants.getFontSize(a) * 2);
          Object family = a.getAttribute(StyleConstants.FontFamily);
          if (family != null) run.setFont(fontName(fonts, family.toString()));
          Object color = a.getAttribute(StyleConstants.Foreground);
          if (color instanceof Color && !Color.BLACK.equals(color)) run.setColor((Color) color);
          para.getContentList().addRunProperties(run);
        }
        out.addParagraph(para);
      }
    } catch (BadLocationException e) {
      throw new RtfFormatException(e.toString());
    }
    Object w = doc.getProperty("paperw"), h = doc.getProperty("paperh");
    if (w instanceof Number && h instanceof Number) out.getSectionProperties().setPageSize(twips(w), twips(h));
    Object[] m = {doc.getProperty("margt"), doc.getProperty("margr"), doc.getProperty("margb"), doc.getProperty("margl")};
    if (m[0] instanceof Number && m[1] instanceof Number && m[2] instanceof Number && m[3] instanceof Number) {
      out.getSectionProperties().getPageMargins().setMargins(twips(m[0]), twips(m[1]), twips(m[2]), twips(m[3]));
    }
    if (settings != null) {
      for (Object key : Collections.list(doc.getDocumentProperties().keys())) settings.put(key, doc.getProperty(key));
    }
    return out;
  }

  /** The properly decoded name of a font as RTFEditorKit names it, which may carry its alternate name (falt) behind. */
  private static String fontName(Map<String, String> fonts, String family) {
    String name = null;
    for (String read : fonts.keySet()) {
      if (family.startsWith(read) && (name == null || read.length() > name.length())) name = read;
    }
    return name == null ? family : fonts.get(name);
  }

  /**
   * Turns what RTFEditorKit does not know into what it does: table cell and row ends into tabs and
   * paragraph ends, the kinds of underline (double, dotted, thick, wave, ...) into a single one.
   */
  private static byte[] prepare(byte[] rtf) {
    String s = new String(rtf, StandardCharsets.ISO_8859_1);
    s = s.replaceAll("(?<!\\\\)\\\\ul(?:d|db|dash|dashd|dashdd|hwave|ldash|th|thd|thdash|thdashd|thdashdd|thldash|ulwave|w|wave)(?![a-zA-Z])", "\\\\ul");
    s = s.replaceAll("(?<!\\\\)\\\\cell(?![a-zA-Z])", "\\\\tab").replaceAll("(?<!\\\\)\\\\row(?![a-zA-Z])", "\\\\par");
    return s.getBytes(StandardCharsets.ISO_8859_1);
  }

  private static int twips(Object points) {
    return Math.round(((Number) points).floatValue() * 20);
  }

  private static final Pattern CHARSET = Pattern.compile("\\\\fcharset(\\d+)");
  private static final Pattern GROUP = Pattern.compile("\\{[^{}]*\\}");
  private static final Pattern CONTROL = Pattern.compile("\\\\(?!')[a-zA-Z]+-?\\d* ?|\\\\[^a-zA-Z']");

  /**
   * RTFEditorKit reads the bytes of font names as ISO-8859-1 (with the alternate name behind);
   * this maps each name of the font table to the name decoded in its font's character set (\fcharset).
   */
  private static Map<String, String> fontNames(byte[] rtf) {
    Map<String, String> names = new HashMap<>();
    String s = new String(rtf, StandardCharsets.ISO_8859_1);
    int i = s.indexOf("{\\fonttbl");
    if (i < 0) return names;
    int depth = 0, start = -1;
    for (; i < s.length(); i++) {
      char c = s.charAt(i);
      if (c == '\\') {
        i++;
      } else if (c == '{') {
        if (++depth == 2) start = i;
      } else if (c == '}') {
        if (--depth == 0) break;
        if (depth == 1 && start >= 0) addFont(s.substring(start + 1, i), names);
      }
    }
    return names;
  }

  private static void addFont(String entry, Map<String, String> names) {
    Matcher cs = CHARSET.matcher(entry);
    String charset = CharsetUtil.getEncoding(cs.find() ? Integer.parseInt(cs.group(1)) : 0);
    String body = entry;
    for (String prev = null; !body.equals(prev); ) body = GROUP.matcher(prev = body).replaceAll("");
    body = CONTROL.matcher(body).replaceAll("");
    int semi = body.indexOf(';');
    if (semi >= 0) body = body.substring(0, semi);
    StringBuilder raw = new StringBuilder();
    for (int k = 0; k < body.length(); k++) {
      if (body.startsWith("\\'", k) && k + 4 <= body.length()) {
        raw.append((char) Integer.parseInt(body.substring(k + 2, k + 4), 16));
        k += 3;
      } else {
        raw.append(body.charAt(k));
      }
    }
    byte[] bytes = raw.toString().getBytes(StandardCharsets.ISO_8859_1);
    String read = raw.toString().trim();
    try {
      String decoded = new String(bytes, charset).trim();
      names.put(read, decoded);
    } catch (IOException e) {
      // an encoding Java lacks leaves the name as read
    }
  }
}
