// Stand-in for com.tf.writefilter.xmlmodel.w.ParagraphNode of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** A paragraph of the WordprocessingML model: alignment, indents, spacing and runs (w:p). */
public class ParagraphNode {
  private final ContentList content = new ContentList();
  private ContentList frame;
  private String alignment;
  private int left, right, firstLine, before, after;

  public ContentList getContentList() {
    return content;
  }

  /** Sets the runs the paragraph shows in its frame. */
  public void setFrameProperties(ContentList frame) {
    this.frame = frame;
  }

  /** Sets w:jc: left, center, right or both. */
  public void setAlignment(String alignment) {
    this.alignment = alignment;
  }

  /** Sets the indents in twips; a negative first line is a hanging indent. */
  public void setIndent(int left, int right, int firstLine) {
    this.left = left;
    this.right = right;
    this.firstLine = firstLine;
  }

  /** Sets the space before and after in twips. */
  public void setSpacing(int before, int after) {
    this.before = before;
    this.after = after;
  }

  void write(StringBuilder sb) {
    sb.append("<w:p>");
    writeProperties(sb);
    ContentList runs = frame != null ? frame : content;
    for (int i = 0; i < runs.size(); i++) {
      ((RunNode) runs.get(i)).write(sb);
    }
    sb.append("</w:p>");
  }

  void writeProperties(StringBuilder sb) {
    sb.append("<w:pPr>");
    if (alignment != null) sb.append("<w:jc w:val=\"").append(alignment).append("\"/>");
    if (left != 0 || right != 0 || firstLine != 0) {
      sb.append("<w:ind w:left=\"").append(left).append("\" w:right=\"").append(right).append('"');
      sb.append(firstLine < 0 ? " w:hanging=\"" + -firstLine + "\"" : " w:first-line=\"" + firstLine + "\"").append("/>");
    }
    if (before != 0 || after != 0) sb.append("<w:spacing w:before=\"").append(before).append("\" w:after=\"").append(after).append("\"/>");
    ContentList runs = frame != null ? frame : content;
    for (int i = 0; i < runs.size(); i++) {
      SectionProperties s = ((RunNode) runs.get(i)).getSectionProperties();
      if (s != null) {
        s.write(sb);
        break;
      }
    }
    sb.append("</w:pPr>");
  }
}
