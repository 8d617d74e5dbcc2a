// Stand-in for com.tf.drawing.DrawingModel of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The drawing model of a document: a root group holding the shapes, the images, the shape
 * trackers and the connectors between shapes. Without a document of its own it serves as one.
 */
public class DrawingModel extends Drawing implements DrawingDocument {
  private final DrawingGroup root = new DrawingGroup(this);
  private final ArrayList trackers = new ArrayList();
  private final HashMap connectors = new HashMap();
  private final HandleStore handles = new HandleStore();
  private final HashMap defaults = new HashMap();
  private DrawingDocument document;

  public DrawingModel() {
    root.setProperty("children", shapes);
    shapes.owner = root;
  }

  public DrawingModel(DrawingDocument document) {
    this();
    this.document = document;
  }

  public DrawingDocument getDocument() {
    return document != null ? document : this;
  }

  public DrawingGroup getRootGroup() {
    return root;
  }

  public DrawingGroup getDrawingGroup() {
    return root;
  }

  /** Moves on to the next id no shape of this model has. */
  public void incrementShapeId() {
    do lastShapeId++; while (getShape(lastShapeId) != null);
  }

  public long getLastShapeId() {
    return lastShapeId;
  }

  public DrawingObject createShape(int type, boolean assignId, boolean formatted) {
    return root.createShape(type, assignId, formatted);
  }

  /** The shape with the given id, searched through groups too. */
  public DrawingObject getShape(long id) {
    return find(shapes, id);
  }

  private static DrawingObject find(ShapeList list, long id) {
    for (int i = 0; i < list.size(); i++) {
      DrawingObject o = list.get(i);
      if (o.getShapeId() == id) return o;
      if (o instanceof DrawingContainer) {
        DrawingObject hit = find(((DrawingContainer) o).getChildren(), id);
        if (hit != null) return hit;
      }
    }
    return null;
  }

  public List getTrackers() {
    return trackers;
  }

  /** The model keeps the connectors itself. */
  public DrawingModel getConnectorManager() {
    return this;
  }

  public ConnectorInfo getConnectorInfo(int connectorId) {
    return (ConnectorInfo) connectors.get(connectorId);
  }

  public void addConnector(ConnectorInfo info) {
    connectors.put(info.getConnectorId(), info);
  }

  /** Gives the copies of connectors whose ends were copied too, using the old-to-new id map. */
  public void copyConnectors(ShapeList copied, Map oldToNew) {
    for (Object o : new ArrayList(connectors.values())) {
      ConnectorInfo c = (ConnectorInfo) o;
      Object id = oldToNew.get(Long.valueOf(c.getConnectorId()));
      if (id == null) continue;
      Object s = oldToNew.get(Long.valueOf(c.getStartShapeId())), e = oldToNew.get(Long.valueOf(c.getEndShapeId()));
      addConnector(new ConnectorInfo(((Number) id).intValue(),
          s != null ? ((Number) s).intValue() : c.getStartShapeId(), c.getStartSite(),
          e != null ? ((Number) e).intValue() : c.getEndShapeId(), c.getEndSite()));
    }
  }

  public ControlListener getImageStore() {
    return (ControlListener) root.getImageStore();
  }

  public HandleStore getHandleStore() {
    return handles;
  }

  public Map getDefaultProperties() {
    return defaults;
  }

  public Object convertRect(Object r) {
    return r instanceof Rectangle ? new RectBounds((Rectangle) r) : r;
  }
}
