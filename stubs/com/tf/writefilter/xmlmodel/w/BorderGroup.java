// Stand-in for com.tf.writefilter.xmlmodel.w.BorderGroup of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.xmlmodel.w;

/** The border lines of a paragraph or table part: top, left, bottom, right and between. */
public class BorderGroup {
  private final BorderEntry[] sides = new BorderEntry[5];

  public void clear() { java.util.Arrays.fill(sides, null); }
  public BorderEntry createTop() { return sides[0] = new BorderEntry(); }
  public BorderEntry createLeft() { return sides[1] = new BorderEntry(); }
  public BorderEntry createBottom() { return sides[2] = new BorderEntry(); }
  public BorderEntry createRight() { return sides[3] = new BorderEntry(); }
  public BorderEntry createBetween() { return sides[4] = new BorderEntry(); }
}
