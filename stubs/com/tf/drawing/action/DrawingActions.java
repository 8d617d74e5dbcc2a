// Stand-in for com.tf.drawing.action.DrawingActions of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.action;

import javax.swing.Action;
import javax.swing.ActionMap;

/** The drawing actions of a host by command name, with their menu texts and mnemonics. */
public class DrawingActions {
  private static final String[][] TEXTS = {
    {"DRAW", "Draw", "D"}, {"ORDER", "Order", "O"}, {"NUDGE", "Nudge", "N"},
    {"ALIGNORDISTRIBUTE", "Align or Distribute", "A"}, {"ROTATEORFLIP", "Rotate or Flip", "P"},
    {"BRINGTOFRONT", "Bring to Front", "F"}, {"SENDTOBACK", "Send to Back", "K"},
    {"BRINGFORWARD", "Bring Forward", "B"}, {"SENDBACKWARD", "Send Backward", "S"},
    {"NUDGEUP", "Up", "U"}, {"NUDGEDOWN", "Down", "D"}, {"NUDGELEFT", "Left", "L"},
    {"NUDGERIGHT", "Right", "R"}, {"ALIGNLEFT", "Align Left", "L"}, {"ALIGNCENTER", "Align Center", "C"},
    {"ALIGNRIGHT", "Align Right", "R"}, {"ALIGNTOP", "Align Top", "T"}, {"ALIGNMIDDLE", "Align Middle", "M"},
    {"ALIGNBOTTOM", "Align Bottom", "B"}, {"DISTRIBUTEHORIZONTALLY", "Distribute Horizontally", "H"},
    {"DISTRIBUTEVERTICALLY", "Distribute Vertically", "E"}, {"ROTATELEFT90", "Rotate Left 90\u00b0", "L"},
    {"ROTATERIGHT90", "Rotate Right 90\u00b0", "R"}, {"FLIPHORIZONTAL", "Flip Horizontal", "H"},
    {"FLIPVERTICAL", "Flip Vertical", "V"}, {"GROUP", "Group", "G"}, {"UNGROUP", "Ungroup", "U"},
    {"SELECT", "Select Objects", "S"}, {"LINE", "Line", "L"}, {"ARROW", "Arrow", "A"},
    {"RECTANGLE", "Rectangle", "R"}, {"OVAL", "Oval", "O"}, {"TEXTBOX", "Text Box", "X"},
    {"VERTICALTEXTBOX", "Vertical Text Box", "V"}, {"WORDART", "WordArt", "W"}, {"CLIPART", "Clip Art", "C"},
    {"PICTURE", "Picture", "P"}, {"FILLCOLOR", "Fill Color", "F"}, {"LINECOLOR", "Line Color", "L"},
    {"FONTCOLOR", "Font Color", "C"}, {"LINESTYLE", "Line Style", "S"}, {"DASHSTYLE", "Dash Style", "D"},
    {"ARROWSTYLE", "Arrow Style", "A"}, {"SHADOWSTYLE", "Shadow Style", "H"},
    {"SHADOWSETTINGS", "Shadow Settings", "E"}, {"SHADOWONOFF", "Shadow On/Off", "O"},
    {"SHADOWCOLOR", "Shadow Color", "C"}, {"SETAUTOSHAPEDEFAULTS", "Set AutoShape Defaults", "D"}};
  private final ActionMap map;

  public DrawingActions(ActionMap map) {
    this.map = map;
  }

  public Action get(String command) {
    return map != null ? map.get(command) : null;
  }

  private static String[] entry(String command) {
    for (String[] t : TEXTS) {
      if (t[0].equals(command)) return t;
    }
    return null;
  }

  /** The menu text of a command; an unknown command shows its name. */
  public static String getText(String command) {
    String[] t = entry(command);
    return t != null ? t[1] : command;
  }

  public static char getMnemonic(String command) {
    String[] t = entry(command);
    return t != null ? t[2].charAt(0) : '\0';
  }
}
