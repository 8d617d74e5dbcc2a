// Stand-in for com.tf.writefilter.rtf.drawing.VmlPathConverter of the outside library com.tf.writefilter, which cannot be had; written from this project's calls.
package com.tf.writefilter.rtf.drawing;

import com.tf.drawing.vml.PathCommand;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts VML path commands to Office drawing path data: m/t move, l/r line, c/v curve (three
 * points a curve), x close, e end, nf/ns no fill/no stroke; relative commands are made absolute.
 * Segment codes: line 0x0000, curve 0x2000, move 0x4000, close 0x6001, end 0x8000 (or'ed with the
 * count of lines or curves).
 */
public class VmlPathConverter {
  public static ConvertedPath convert(PathCommand[] commands) {
    List<int[]> points = new ArrayList<>();
    List<Integer> segments = new ArrayList<>();
    int x = 0, y = 0;
    for (PathCommand command : commands == null ? new PathCommand[0] : commands) {
      String c = command.getCommand();
      int[] a = command.getArgs() == null ? new int[0] : command.getArgs();
      boolean relative = c.equals("t") || c.equals("r") || c.equals("v");
      switch (c) {
        case "m": case "t": case "l": case "r": {
          int n = a.length / 2;
          for (int i = 0; i < n; i++) {
            x = (relative ? x : 0) + a[2 * i];
            y = (relative ? y : 0) + a[2 * i + 1];
            points.add(new int[] {x, y});
          }
          boolean move = c.equals("m") || c.equals("t");
          if (move && n > 0) segments.add(0x4000);
          int lines = move ? n - 1 : n;
          if (lines > 0) segments.add(lines);
          break;
        }
        case "c": case "v": {
          int n = a.length / 6;
          for (int i = 0; i < n; i++) {
            int bx = relative ? x : 0, by = relative ? y : 0;
            for (int k = 0; k < 3; k++) points.add(new int[] {bx + a[6 * i + 2 * k], by + a[6 * i + 2 * k + 1]});
            x = bx + a[6 * i + 4];
            y = by + a[6 * i + 5];
          }
          if (n > 0) segments.add(0x2000 | n);
          break;
        }
        case "x": segments.add(0x6001); break;
        case "e": segments.add(0x8000); break;
        case "nf": segments.add(0xAA00); break;
        case "ns": segments.add(0xAB00); break;
        default: // arcs and other commands are left out
      }
    }
    int[] info = new int[segments.size()];
    for (int i = 0; i < info.length; i++) info[i] = segments.get(i);
    return new ConvertedPath(points.toArray(new int[0][]), info);
  }
}
