// Stand-in for com.tf.drawing.handler.HandlerEvent of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.handler;

import java.util.EventObject;

/** An event about a handler, which is its source. */
public class HandlerEvent extends EventObject {
  public HandlerEvent(Object handler) {
    super(handler);
  }
}
