// Stand-in for com.tf.drawing.action.InsertPictureActionBase of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.action;

import com.tf.drawing.DialogCallback;

import java.awt.event.ActionEvent;

/** Base of the picture insert action; the project's subclass does the inserting. */
public class InsertPictureActionBase extends DrawingAction {
  public InsertPictureActionBase() {
    super("PICTURE");
  }

  public DialogCallback getView() {
    return getCallback();
  }

  public void actionPerformed(ActionEvent e) {
  }
}
