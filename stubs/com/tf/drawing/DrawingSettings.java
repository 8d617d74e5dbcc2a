// Stand-in for com.tf.drawing.DrawingSettings of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing;

/** Settings a document hands to its drawing layer: the measuring unit. */
public interface DrawingSettings {
  /** The unit drawing dialogs show; twips unless a document says otherwise. */
  default String getUnit() {
    return "twip";
  }
}
