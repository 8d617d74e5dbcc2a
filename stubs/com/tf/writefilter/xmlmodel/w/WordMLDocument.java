// Stand-in for com.tf.writefilter.xmlmodel.w.WordMLDocument of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

import com.tf.writefilter.xmlmodel.XmlModelException;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A WordprocessingML 2003 document (w:wordDocument): document properties, fonts, styles, the
 * paragraphs of one section and its page setup; written as the editor's XML loader reads it.
 */
public class WordMLDocument {
  private final List<StyleDefinition> styles = new ArrayList<>();
  private final List<ParagraphNode> paragraphs = new ArrayList<>();
  private final Map<String, String> info = new LinkedHashMap<>();
  private final SectionProperties section = new SectionProperties();
  private boolean fragment;

  public void addStyle(Object style) {
    if (style instanceof StyleDefinition) styles.add((StyleDefinition) style);
  }

  public void addParagraph(ParagraphNode paragraph) {
    paragraphs.add(paragraph);
  }

  public SectionProperties getSectionProperties() {
    return section;
  }

  /** Sets a document property such as Title, Subject, Author, Keywords or Description (o:DocumentProperties). */
  public void setDocumentProperty(String name, String value) {
    if (value != null && !value.isEmpty()) info.put(name, value);
  }

  /** Writes the paragraphs as a clipboard fragment: between StartFragment and EndFragment, without page setup. */
  public void setFragment(boolean fragment) {
    this.fragment = fragment;
  }

  public void write(Writer out) throws XmlModelException {
    try {
      out.write(toString());
      out.flush();
    } catch (IOException e) {
      throw new XmlModelException(e.getMessage());
    }
  }

  public byte[] toBytes() {
    return toString().getBytes(StandardCharsets.UTF_8);
  }

  public String toString() {
    StringBuilder sb = new StringBuilder(1024 + paragraphs.size() * 200);
    sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><?mso-application progid=\"Word.Document\"?>")
      .append("<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\"")
      .append(" xmlns:wx=\"http://schemas.microsoft.com/office/word/2003/auxHint\"")
      .append(" xmlns:o=\"urn:schemas-microsoft-com:office:office\" xmlns:v=\"urn:schemas-microsoft-com:vml\" xml:space=\"preserve\">");
    if (!info.isEmpty()) {
      sb.append("<o:DocumentProperties>");
      info.forEach((k, v) -> sb.append("<o:").append(k).append('>').append(escape(v)).append("</o:").append(k).append('>'));
      sb.append("</o:DocumentProperties>");
    }
    Set<String> fonts = new LinkedHashSet<>();
    for (ParagraphNode p : paragraphs) {
      for (int i = 0; i < p.getContentList().size(); i++) {
        String f = ((RunNode) p.getContentList().get(i)).getFont();
        if (f != null) fonts.add(f);
      }
    }
    if (!fonts.isEmpty()) {
      sb.append("<w:fonts>");
      for (String f : fonts) sb.append("<w:font w:name=\"").append(escape(f)).append("\"/>");
      sb.append("</w:fonts>");
    }
    sb.append("<w:styles>");
    Set<String> ids = new LinkedHashSet<>();
    for (StyleDefinition s : styles) ids.add(s.getId());
    if (!ids.contains("Normal")) {
      sb.append("<w:style w:type=\"paragraph\" w:default=\"on\" w:styleId=\"Normal\"><w:name w:val=\"Normal\"/></w:style>");
    }
    if (!ids.contains("DefaultParagraphFont")) {
      sb.append("<w:style w:type=\"character\" w:default=\"on\" w:styleId=\"DefaultParagraphFont\">")
        .append("<w:name w:val=\"Default Paragraph Font\"/><w:semiHidden/></w:style>");
    }
    for (StyleDefinition s : styles) s.write(sb);
    sb.append("</w:styles><w:body>");
    sb.append(fragment ? "<?StartFragment?>" : "<wx:sect>");
    for (ParagraphNode p : paragraphs) p.write(sb);
    sb.append(fragment ? "<?EndFragment?>" : "");
    if (!fragment) {
      section.write(sb);
      sb.append("</wx:sect>");
    }
    return sb.append("</w:body></w:wordDocument>").toString();
  }

  /** s with the characters XML reserves escaped and the control characters other than tab dropped ("" for null). */
  public static String escape(String s) {
    if (s == null) return "";
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        default: if (c >= 0x20 || c == '\t') sb.append(c);
      }
    }
    return sb.toString();
  }
}
