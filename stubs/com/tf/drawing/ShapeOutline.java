// Stand-in for com.tf.drawing.ShapeOutline of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import com.tf.drawing.util.ShapeTypes;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.RoundRectangle2D;

/** The outline of a shape type laid into a rectangle (MSO shape-type numbers), with a line's arrowheads. */
public class ShapeOutline {
  public static final ShapeOutline DEFAULT = new ShapeOutline();

  /**
   * The dashes of the line's dash styles (Office's lineDashing: solid, dash, dot, dash-dot,
   * dash-dot-dot, then the dot, dash, long dash, dash-dot, long dash-dot and long dash-dot-dot
   * ones), in widths of the line.
   */
  private static final float[][] DASHES = {null, {3, 1}, {1, 1}, {3, 1, 1, 1}, {3, 1, 1, 1, 1, 1},
      {1, 3}, {4, 3}, {8, 3}, {4, 3, 1, 3}, {8, 3, 1, 3}, {8, 3, 1, 3, 1, 3}};

  public GeneralPath createPath(DrawingObject shape, Rectangle r) {
    int type = shape != null ? shape.getShapeType() & 0xffff : 1;
    GeneralPath p = new GeneralPath();
    if (ShapeTypes.isLineShape(type)) { // from its start to its end; the shape's transform flips it
      p.moveTo(r.x, r.y);
      p.lineTo(r.x + r.width, r.y + r.height);
    } else if (type == 3) {
      p.append(new Ellipse2D.Double(r.x, r.y, r.width, r.height), false);
    } else if (type == 2) {
      double arc = Math.min(r.width, r.height) / 3.0;
      p.append(new RoundRectangle2D.Double(r.x, r.y, r.width, r.height, arc, arc), false);
    } else if (type == 4) {
      p.moveTo(r.getCenterX(), r.y);
      p.lineTo(r.x + r.width, r.getCenterY());
      p.lineTo(r.getCenterX(), r.y + r.height);
      p.lineTo(r.x, r.getCenterY());
      p.closePath();
    } else if (type == 5) {
      p.moveTo(r.getCenterX(), r.y);
      p.lineTo(r.x + r.width, r.y + r.height);
      p.lineTo(r.x, r.y + r.height);
      p.closePath();
    } else if (type == 19) {
      p.append(new Arc2D.Double(r.x - r.width, r.y, 2.0 * r.width, 2.0 * r.height, 0, 90, Arc2D.OPEN), false);
    } else {
      p.append(r, false);
    }
    return p;
  }

  public GeneralPath getShapePath(DrawingObject shape, Rectangle r) {
    return createPath(shape, r);
  }

  public GeneralPath getOutlinePath(DrawingObject shape, Rectangle r) {
    return createPath(shape, r);
  }

  /** The area the shape's line covers, for hit tests on lines. */
  public GeneralPath getStrokePath(DrawingObject shape, Rectangle r) {
    LineFormat l = shape != null ? shape.getLineFormat() : null;
    float w = Math.max(l != null ? l.getWidth() : 1f, 1f);
    return new GeneralPath(new BasicStroke(w).createStrokedShape(createPath(shape, r)));
  }

  /** Paints a shape's fill and outline in the given view rectangle, rotated and flipped. */
  public void paint(Graphics2D g, DrawingObject shape, Rectangle r) {
    paint(g, shape, r, null);
  }

  /** Paints a shape's fill, then its picture (where it shows one) in r, then its outline. */
  public void paint(Graphics2D g, DrawingObject shape, Rectangle r, java.awt.Image picture) {
    g = (Graphics2D) g.create(); // the caller's colour and stroke stay as they were
    GeneralPath p = createPath(shape, r);
    p.transform(com.tf.drawing.util.DrawingMath.createTransform(shape, r.getCenterX(), r.getCenterY()));
    FillFormat f = shape.getFillFormat();
    if (f != null && f.isOn() && com.tf.drawing.util.ShapeTypes.canFill(shape)) {
      Color c = f.getFillColor().resolve(shape);
      g.setColor(c != null ? c : Color.WHITE);
      g.fill(p);
    }
    if (picture != null) g.drawImage(picture, r.x, r.y, r.width, r.height, null);
    LineFormat l = shape.getLineFormat();
    if (l == null || l.isOn()) {
      Color c = l != null ? l.getLineColor().resolve(shape) : Color.BLACK;
      g.setColor(c != null ? c : Color.BLACK);
      float w = Math.max(1f, l != null ? l.getWidth() : 1f);
      float[] dash = l != null && l.getDashStyle() > 0 && l.getDashStyle() < DASHES.length ? DASHES[l.getDashStyle()].clone() : null;
      for (int i = 0; dash != null && i < dash.length; i++) dash[i] *= w;
      g.setStroke(dash != null ? new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash, 0f) : new BasicStroke(w));
      g.draw(p);
      if (l != null && ShapeTypes.isLineShape(shape.getShapeType() & 0xffff)) {
        double[] a = new double[6], b = new double[6];
        java.awt.geom.PathIterator i = p.getPathIterator(null);
        i.currentSegment(a);
        i.next();
        i.currentSegment(b);
        float size = 3 * Math.max(3f, l.getWidth());
        if (l.getStartArrowhead() != 0) g.fill(arrowhead(b[0], b[1], a[0], a[1], size));
        if (l.getEndArrowhead() != 0) g.fill(arrowhead(a[0], a[1], b[0], b[1], size));
      }
    }
    g.dispose();
  }

  /** The triangle of an arrowhead at the end (x, y) of a line coming from (fx, fy). */
  private static GeneralPath arrowhead(double fx, double fy, double x, double y, float size) {
    double angle = Math.atan2(y - fy, x - fx);
    GeneralPath head = new GeneralPath();
    head.moveTo(x, y);
    head.lineTo(x - size * Math.cos(angle - 0.4), y - size * Math.sin(angle - 0.4));
    head.lineTo(x - size * Math.cos(angle + 0.4), y - size * Math.sin(angle + 0.4));
    head.closePath();
    return head;
  }

  /** The bounds of the shape's outline drawn in r, rotated and flipped as the shape is. */
  public Rectangle computeOutlineBounds(DrawingObject shape, Rectangle r) {
    GeneralPath p = createPath(shape, r);
    p.transform(com.tf.drawing.util.DrawingMath.createTransform(shape, r.getCenterX(), r.getCenterY()));
    return p.getBounds();
  }
}
