// Stand-in for com.tf.drawing.undo.UndoSupport of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.undo;

/** Base of a host's undo context; edits are gathered as in DrawingUndoManager. */
public class UndoSupport extends DrawingUndoManager {
}
