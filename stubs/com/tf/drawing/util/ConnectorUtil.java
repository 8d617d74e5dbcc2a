// Stand-in for com.tf.drawing.util.ConnectorUtil of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.util;

import com.tf.drawing.ConnectorInfo;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.DrawingView;
import com.tf.drawing.OutlinedShape;
import com.tf.drawing.ShapeList;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

/** Connection sites of shapes and the connectors joining them. */
public class ConnectorUtil {
  /** Site 0 is the top middle, 1 the left middle, 2 the bottom middle, 3 the right middle. */
  public static Point getConnectionPointInBounds(DrawingObject shape, Rectangle r, int site) {
    switch (site & 3) {
      case 0: return new Point(r.x + r.width / 2, r.y);
      case 1: return new Point(r.x, r.y + r.height / 2);
      case 2: return new Point(r.x + r.width / 2, r.y + r.height);
      default: return new Point(r.x + r.width, r.y + r.height / 2);
    }
  }

  public static Point getConnectionPoint(DrawingObject shape, int site, DrawingView view) {
    return getConnectionPointInBounds(shape, view.getGridBounds(shape), site);
  }

  /** The connectors of the model that have an end on one of the given shapes. */
  public static ConnectorInfo[] getConnectors(ShapeList shapes, DrawingModel model) {
    ArrayList found = new ArrayList();
    ShapeList all = model.getShapeList();
    for (int i = 0; i < all.size(); i++) {
      ConnectorInfo c = model.getConnectorInfo(all.get(i).getId());
      if (c == null) continue;
      for (int j = 0; j < shapes.size(); j++) {
        int id = shapes.get(j).getId();
        if (id == c.getStartShapeId() || id == c.getEndShapeId()) {
          found.add(c);
          break;
        }
      }
    }
    return (ConnectorInfo[]) found.toArray(new ConnectorInfo[0]);
  }

  /** Lays the connector between the current connection sites of its two shapes. */
  public static void updateConnector(OutlinedShape connector, DrawingObject from, Point oldFrom,
      DrawingObject to, Point oldTo, ConnectorInfo info, DrawingView view) {
    Point a = getConnectionPoint(from, info.getStartSite(), view);
    Point b = getConnectionPoint(to, info.getEndSite(), view);
    connector.setFlipH(b.x < a.x);
    connector.setFlipV(b.y < a.y);
    Rectangle r = new Rectangle(a);
    r.add(b);
    connector.setBounds(view.toShapeBounds(connector, r));
  }
}
