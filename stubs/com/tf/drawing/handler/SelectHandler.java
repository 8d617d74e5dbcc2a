// Stand-in for com.tf.drawing.handler.SelectHandler of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.handler;

import com.tf.drawing.DialogCallback;

/** A handler that selects shapes. */
public class SelectHandler extends EditHandler {
  public SelectHandler(DialogCallback callback) {
    super(callback);
  }
}
