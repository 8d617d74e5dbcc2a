// Stand-in for com.tf.drawing.handler.HandlerListener of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.handler;

/** Hears of handler changes and interactions. */
public interface HandlerListener {
  void handlerChanged(HandlerEvent e);

  void interactionStarted(HandlerEvent e);

  void interactionUpdated(HandlerEvent e);

  void interactionEnded(HandlerEvent e);
}
