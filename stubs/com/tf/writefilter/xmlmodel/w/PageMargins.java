// Stand-in for com.tf.writefilter.xmlmodel.w.PageMargins of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** The page margins of a section (w:pgMar), in twips. */
public class PageMargins {
  /** One margin: its measure type and value. */
  public static class Margin {
    int type, value;

    Margin(int value) {
      this.value = value;
    }

    public void setType(int type) {
      this.type = type;
    }

    public void setValue(int value) {
      this.value = value;
    }
  }

  public final Margin headerMargin = new Margin(720), footerMargin = new Margin(720), gutterMargin = new Margin(0);
  /** A margin for all four sides, used where no side is set on its own. */
  public final Margin pageMargin = new Margin(0);
  private int type;
  private int[] sides;

  public void setType(int type) {
    this.type = type;
  }

  /** Sets the four side margins in twips. */
  public void setMargins(int top, int right, int bottom, int left) {
    sides = new int[] {top, right, bottom, left};
  }

  void write(StringBuilder sb) {
    int[] m = sides != null ? sides : pageMargin.value > 0 ? new int[] {pageMargin.value, pageMargin.value, pageMargin.value, pageMargin.value} : new int[] {1440, 1800, 1440, 1800};
    sb.append("<w:pgMar w:top=\"").append(m[0]).append("\" w:right=\"").append(m[1]).append("\" w:bottom=\"").append(m[2])
      .append("\" w:left=\"").append(m[3]).append("\" w:header=\"").append(headerMargin.value).append("\" w:footer=\"")
      .append(footerMargin.value).append("\" w:gutter=\"").append(gutterMargin.value).append("\"/>");
  }
}
