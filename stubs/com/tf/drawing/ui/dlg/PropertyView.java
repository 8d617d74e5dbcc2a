// Stand-in for com.tf.drawing.ui.dlg.PropertyView of the outside library com.tf.drawing, which cannot be had; written from this project's calls.
package com.tf.drawing.ui.dlg;

public interface PropertyView {
}
