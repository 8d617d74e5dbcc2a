/*
 * Marks one page's part of a broken table row and hands the offsets where its cells were split to
 * the part that continues them, through a static map keyed by the row element.
 */
package com.tf.write.text.xml.jsview;

import com.tf.write.text.xml.Element;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A part of a table row broken across pages: the parts of its cells. The offsets where the cells
 * of a row were split are kept per row element for the part that continues them.
 */
public class RowFragmentView extends BorderedView {

  /**
   * Shared by every table; weak keys let an entry go once its row element is no longer reachable.
   */
  private static final Map<Element, int[]> splitOffsets = new WeakHashMap<Element, int[]>();

  public RowFragmentView(Element elem, int axis, boolean leading, boolean trailing) {
    super(elem, axis, leading, trailing);
  }

  static void setSplitOffsets(Element row, int[] offsets) {
    // A later put for the same row replaces the earlier offsets.
    splitOffsets.put(row, offsets);
  }

  static int[] getSplitOffsets(Element row) {
    // Null for a row whose offsets were never set.
    return splitOffsets.get(row);
  }
}
