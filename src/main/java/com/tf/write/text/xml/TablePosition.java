/*
 * Holds a table's floating position: spacing from surrounding text on four sides, vertical and
 * horizontal anchors, and an X and a Y position, each with a spec code. setTblpX and setTblpY also
 * set their spec to NO_SPEC, which isTblpXSpecified and isTblpYSpecified read as specified. copy
 * and sameAs cover every field.
 */
package com.tf.write.text.xml;

public class TablePosition
{
  /**
   * Each anchor code is also the index of its name in ANCHOR_NAMES, e.g. MARGIN = 2 gives
   * "margin".
   */
  public static final int COLUMN = 0;
  public static final int TEXT = 1;
  public static final int MARGIN = 2;
  public static final int PAGE = 3;
  public static final String[] ANCHOR_NAMES = { "column", "text", "margin", "page" };
  /**
   * Align codes index ALIGN_NAMES the same way, e.g. INSIDE = 5 gives "inside"; NO_SPEC has no
   * name there.
   */
  public static final int NO_SPEC = -1;
  public static final int LEFT = 0;
  public static final int CENTER = 1;
  public static final int RIGHT = 2;
  public static final int TOP = 3;
  public static final int BOTTOM = 4;
  public static final int INSIDE = 5;
  public static final int OUTSIDE = 6;
  public static final int INLINE = 7;
  public static final String[] ALIGN_NAMES = { "left", 
    "center", "right", "top", 
    "bottom", "inside", "outside", "inline" };

  // indices into the spacings array
  public static final int TOP_FROM_TEXT = 0;

  public static final int BOTTOM_FROM_TEXT = 1;

  public static final int LEFT_FROM_TEXT = 2;

  public static final int RIGHT_FROM_TEXT = 3;
  private int[] spacings;
  /**
   * Defaults: vertical anchor TEXT, horizontal anchor COLUMN, tblpXSpec 0, tblpYSpec NO_SPEC, both
   * positions stored as 1.
   */
  private int vertAnchor = 1;
  private int horzAnchor = 0;
  private int tblpXSpec = 0;
  /**
   * tblpX and tblpY are stored normalized, one above the unnormalized value.
   */
  private int tblpX = 1;
  private int tblpYSpec = -1;
  private int tblpY = 1;

  public TablePosition()
  {
    // Top and bottom spacing start at 0, left and right at 142.
    spacings = new int[4];
    spacings[2] = 142;
    spacings[3] = 142;
  }

  /**
   * Returns the live array, so a caller's writes change this position.
   */
  public int[] getSpacings()
  {
    return spacings;
  }

  public int getSpacing(int attName)
  {
    // An index outside the array gives 0 instead of throwing.
    if ((attName < 0) || (attName >= spacings.length))
      return 0;
    return spacings[attName];
  }

  public int getVertAnchor()
  {
    return vertAnchor;
  }

  public int getHorzAnchor()
  {
    return horzAnchor;
  }

  public int getTblpXSpec()
  {
    return tblpXSpec;
  }

  public int getTblpX()
  {
    return getTblpX(true);
  }

  public int getTblpX(boolean normalized)
  {
    // Stored 1 read with normalized false gives 0.
    return normalized ? tblpX : tblpX - 1;
  }

  public boolean isTblpXSpecified()
  {
    // True only when the spec is -1, the value setTblpX stores; the default spec 0 gives false.
    return tblpXSpec == -1;
  }

  public int getTblpYSpec()
  {
    return tblpYSpec;
  }

  public int getTblpY()
  {
    return getTblpY(true);
  }

  public int getTblpY(boolean normalized)
  {
    return normalized ? tblpY : tblpY - 1;
  }

  public boolean isTblpYSpecified()
  {
    // The default Y spec is already -1, so a new position reports Y as specified.
    return tblpYSpec == -1;
  }

  public void setSpacings(int[] spacings)
  {
    // A null array is ignored; any other is kept by reference. copy, sameAs and toString read
    // indices 0 to 3, so it needs at least four entries.
    if (spacings == null)
      return;
    this.spacings = spacings;
  }

  public void setSpacing(int attName, int attVal)
  {
    if ((attName < 0) || (attName >= spacings.length))
      return;
    spacings[attName] = attVal;
  }

  public void setVertAnchor(int vertAnchor)
  {
    this.vertAnchor = vertAnchor;
  }

  public void setHorzAnchor(int horzAnchor)
  {
    this.horzAnchor = horzAnchor;
  }

  public void setTblpXSpec(int tblpXSpec)
  {
    this.tblpXSpec = tblpXSpec;
  }

  public void setTblpX(int tblpX)
  {
    setTblpX(tblpX, true);
  }

  public void setTblpX(int tblpX, boolean normalized)
  {
    // setTblpX(4, false) stores 5, which getTblpX() returns and getTblpX(false) returns as 4.
    this.tblpX = (normalized ? tblpX : tblpX + 1);
    // Any spec set earlier is overwritten here; call setTblpXSpec afterwards to keep one.
    tblpXSpec = -1;
  }

  public void setTblpYSpec(int tblpYSpec)
  {
    this.tblpYSpec = tblpYSpec;
  }

  public void setTblpY(int tblpY)
  {
    setTblpY(tblpY, true);
  }

  public void setTblpY(int tblpY, boolean normalized)
  {
    this.tblpY = (normalized ? tblpY : tblpY + 1);
    tblpYSpec = -1;
  }

  public TablePosition copy()
  {
    TablePosition copy = new TablePosition();
    for (int i = 0; i < 4; i++)
      copy.setSpacing(i, spacings[i]);
    copy.setVertAnchor(vertAnchor);
    copy.setHorzAnchor(horzAnchor);
    copy.setTblpX(tblpX, true);
    // The spec is copied after the position because setTblpX resets it to NO_SPEC; the reverse
    // order would lose it. The same holds for Y below.
    copy.setTblpXSpec(tblpXSpec);
    copy.setTblpY(tblpY, true);
    copy.setTblpYSpec(tblpYSpec);
    return copy;
  }

  public boolean sameAs(TablePosition other)
  {
    // A null other is never the same.
    if (other == null)
      return false;
    for (int i = 0; i < 4; i++)
      if (other.getSpacing(i) != spacings[i])
        return false;
    if (other.getVertAnchor() != vertAnchor)
      return false;
    if (other.getHorzAnchor() != horzAnchor)
      return false;
    if (other.getTblpXSpec() != tblpXSpec)
      return false;
    if (other.getTblpX(true) != tblpX)
      return false;
    if (other.getTblpYSpec() != tblpYSpec)
      return false;
    if (other.getTblpY(true) != tblpY)
      return false;
    return true;
  }

  public String toString()
  {
    return "{leftFromText=" + spacings[2] + "," + "rightFromText=" + spacings[3] + "," + "topFromText=" + spacings[0] + "," + "bottomFromText=" + spacings[1] + "," + 
      "vertAnchor=" + vertAnchor + "," + "horzAnchor=" + horzAnchor + "," + "tblpXSpec=" + tblpXSpec + "," + 
      "tblpX=" + tblpX + "," + "tblpX specified=" + isTblpXSpecified() + "," + "tblpYSpec=" + tblpYSpec + "," + 
      "tblpY=" + tblpY + "," + "tblpY specified=" + isTblpYSpecified() + "}";
  }
}
