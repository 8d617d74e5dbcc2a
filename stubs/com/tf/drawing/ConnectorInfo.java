// Stand-in for com.tf.drawing.ConnectorInfo of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** A connector shape and the shapes and connection sites its two ends are glued to. */
public class ConnectorInfo {
  private final int connectorId, startShapeId, startSite, endShapeId, endSite;

  public ConnectorInfo(int connectorId, int startShapeId, int startSite, int endShapeId, int endSite) {
    this.connectorId = connectorId;
    this.startShapeId = startShapeId;
    this.startSite = startSite;
    this.endShapeId = endShapeId;
    this.endSite = endSite;
  }

  public int getConnectorId() {
    return connectorId;
  }

  public int getStartShapeId() {
    return startShapeId;
  }

  public int getStartSite() {
    return startSite;
  }

  public int getEndShapeId() {
    return endShapeId;
  }

  public int getEndSite() {
    return endSite;
  }
}
