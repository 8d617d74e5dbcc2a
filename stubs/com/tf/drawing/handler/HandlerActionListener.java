// Stand-in for com.tf.drawing.handler.HandlerActionListener of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.handler;

/** Hears of what handlers did: shapes created (type 4), changed and so on. */
public interface HandlerActionListener {
  void handleHandlerEvent(HandlerActionEvent e);
}
