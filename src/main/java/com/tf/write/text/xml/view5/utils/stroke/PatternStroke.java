/*
 * Flattens the path and replaces each straight segment by a zigzag whose points are half a period
 * apart. The points sit alternately height/2 to either side. Then that zigzag is stroked with a
 * plain BasicStroke. The distance travelled and the point count carry over from segment to segment
 * and restart at each moveTo.
 */
package com.tf.write.text.xml.view5.utils.stroke;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

/**
 * A wave of the given width along the straight lines it strokes: a zigzag repeating every
 * period, its peaks the given height apart.
 */
public class PatternStroke implements Stroke {

  private final BasicStroke stroke;
  private final float half;
  private final float height;

  public PatternStroke(float width, float period, float height) {
    stroke = new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f);
    // Clamping keeps half above zero, so the point loop below always advances past the segment.
    half = Math.max(period, 2f) / 2;
    this.height = Math.max(height, 1f);
  }

  public Shape createStrokedShape(Shape s) {
    GeneralPath wave = new GeneralPath();
    float[] p = new float[6];
    float x = 0, y = 0, along = 0;
    int peak = 0;
    // A flatness of 0.5 turns curves into short lines, so only moveTo and lineTo add to the wave.
    for (PathIterator it = s.getPathIterator(null, 0.5); !it.isDone(); it.next()) {
      int type = it.currentSegment(p);
      if (type == PathIterator.SEG_MOVETO) {
        wave.moveTo(p[0], p[1]);
        along = 0;
        peak = 0;
      } else if (type == PathIterator.SEG_LINETO) {
        float dx = p[0] - x, dy = p[1] - y, length = (float) Math.hypot(dx, dy);
        // the peaks lie half a period apart, alternately on either side of the line
        for (; (peak + 0.5f) * half < along + length; peak++) {
          // t is the fraction of the segment where the point falls. side scales the perpendicular
          // (dy, -dx) to height/2. For example, with half 2 and a horizontal 10-long line from x
          // 0, points fall at x 1, 3, 5, 7 and 9, at y + height/2 and y - height/2 in turn.
          float t = ((peak + 0.5f) * half - along) / length, side = (peak % 2 == 0 ? -height : height) / 2 / length;
          wave.lineTo(x + dx * t + dy * side, y + dy * t - dx * side);
        }
        // Ending on the real end point makes consecutive segments meet exactly. along then keeps
        // the point spacing going round the corner.
        wave.lineTo(p[0], p[1]);
        along += length;
      }
      x = p[0];
      y = p[1];
    }
    return stroke.createStrokedShape(wave);
  }
}
