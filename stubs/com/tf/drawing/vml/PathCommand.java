// Stand-in for com.tf.drawing.vml.PathCommand of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.vml;

/** One command of a VML path ("m", "l", "c", "x", "e", ...) with its numbers. */
public class PathCommand {
  private final String command;
  private final int[] args;

  public PathCommand(String command, int[] args) {
    this.command = command;
    this.args = args;
  }

  public String getCommand() {
    return command;
  }

  public int[] getArgs() {
    return args;
  }
}
