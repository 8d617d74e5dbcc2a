// Stand-in for com.tf.writefilter.xmlmodel.w.PageBorders of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** The page borders of a section (w:pgBorders); a side exists once added. */
public class PageBorders {
  private final BorderEntry[] sides = new BorderEntry[6];
  private static final String[] NAMES = {"top", "left", "bottom", "right", "inner", "outer"};

  public void addTop() { sides[0] = new BorderEntry(); }
  public void addLeft() { sides[1] = new BorderEntry(); }
  public void addBottom() { sides[2] = new BorderEntry(); }
  public void addRight() { sides[3] = new BorderEntry(); }
  public void addInner() { sides[4] = new BorderEntry(); }
  public void addOuter() { sides[5] = new BorderEntry(); }
  public BorderEntry getTop() { return sides[0]; }
  public BorderEntry getLeft() { return sides[1]; }
  public BorderEntry getBottom() { return sides[2]; }
  public BorderEntry getRight() { return sides[3]; }
  public BorderEntry getInner() { return sides[4]; }
  public BorderEntry getOuter() { return sides[5]; }

  void write(StringBuilder sb) {
    sb.append("<w:pgBorders>");
    for (int i = 0; i < 4; i++) {
      if (sides[i] != null) sides[i].write(sb, NAMES[i]);
    }
    sb.append("</w:pgBorders>");
  }
}
