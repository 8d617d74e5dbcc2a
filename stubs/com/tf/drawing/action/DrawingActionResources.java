// Stand-in for com.tf.drawing.action.DrawingActionResources of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.action;

/** Texts and icon names of drawing commands. */
public class DrawingActionResources {
  public static String getName(String command) {
    return DrawingActions.getText(command);
  }

  public static String getString(String command) {
    return DrawingActions.getText(command);
  }

  public static int getMnemonic(String command) {
    return DrawingActions.getMnemonic(command);
  }

  /** Icons are named after the command in lower case. */
  public static String getIconName(String command) {
    return command.toLowerCase() + ".gif";
  }
}
