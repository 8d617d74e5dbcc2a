// Stand-in for com.tf.drawing.action.DrawingActionKeys of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.action;

import java.util.Arrays;
import java.util.List;

/** Names of the actions that change shapes, switched off while nothing can be edited. */
public class DrawingActionKeys {
  public static final List EDIT_ACTION_KEYS = Arrays.asList("GROUP", "UNGROUP", "BRINGTOFRONT",
      "SENDTOBACK", "BRINGFORWARD", "SENDBACKWARD", "ALIGNLEFT", "ALIGNCENTER", "ALIGNRIGHT", "ALIGNTOP",
      "ALIGNMIDDLE", "ALIGNBOTTOM", "DISTRIBUTEHORIZONTALLY", "DISTRIBUTEVERTICALLY", "NUDGEUP",
      "NUDGEDOWN", "NUDGELEFT", "NUDGERIGHT", "ROTATELEFT90", "ROTATERIGHT90", "FLIPHORIZONTAL",
      "FLIPVERTICAL", "FILLCOLOR", "LINECOLOR", "LINESTYLE", "DASHSTYLE", "ARROWSTYLE", "SHADOWSTYLE");
}
