// Stand-in for com.tf.drawing.handler.HandlerRegistry of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.handler;

import com.tf.drawing.DialogCallback;

import javax.swing.JComponent;

/** The handlers of a host, made when first asked for; a selection handler starts active. */
public class HandlerRegistry extends HandlerManager {
  protected final DialogCallback callback;
  protected DragHandler resizeHandler;
  protected DragHandler rotateHandler;
  protected SelectHandler connectorHandler;

  public HandlerRegistry(DialogCallback callback) {
    this.callback = callback;
  }

  public DragHandler getResizeHandler() {
    if (resizeHandler == null) resizeHandler = new ResizeHandler();
    return resizeHandler;
  }

  public DragHandler getRotateHandler() {
    if (rotateHandler == null) rotateHandler = new RotateHandler();
    return rotateHandler;
  }

  public SelectHandler getConnectorHandler() {
    if (connectorHandler == null) connectorHandler = new SelectionHandler(callback);
    return connectorHandler;
  }

  public void setComponent(JComponent component) {
    super.setComponent(component);
    if (getConnectorHandler() instanceof SelectionHandler) setHandler((SelectionHandler) getConnectorHandler());
  }
}
