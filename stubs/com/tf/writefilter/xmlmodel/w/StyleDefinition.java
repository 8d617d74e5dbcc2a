// Stand-in for com.tf.writefilter.xmlmodel.w.StyleDefinition of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** A style of the WordprocessingML model (w:style). */
public class StyleDefinition {
  private final String type;
  private String id, name, uiName;
  Object paragraphProperties, runProperties;

  StyleDefinition(String type) {
    this.type = type;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setUiName(String uiName) {
    this.uiName = uiName;
  }

  String getId() {
    return id;
  }

  /** Writes the style; properties that are model nodes (ParagraphNode, RunNode) are written with it. */
  void write(StringBuilder sb) {
    sb.append("<w:style w:type=\"").append(type).append("\" w:styleId=\"").append(WordMLDocument.escape(id)).append("\">");
    if (name != null) sb.append("<w:name w:val=\"").append(WordMLDocument.escape(name)).append("\"/>");
    if (uiName != null) sb.append("<wx:uiName wx:val=\"").append(WordMLDocument.escape(uiName)).append("\"/>");
    if (paragraphProperties instanceof ParagraphNode) ((ParagraphNode) paragraphProperties).writeProperties(sb);
    if (runProperties instanceof RunNode) ((RunNode) runProperties).writeProperties(sb);
    sb.append("</w:style>");
  }
}
