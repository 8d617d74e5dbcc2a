/*
 * Gives the start and end offsets of the range a drawing view covers.
 */
package com.tf.write.text.xml.view5.view;

/**
 * A view that shows a drawing in the text: the range of the document it stands for.
 */
public interface ShapeViewBase {

  int getStartOffset();

  int getEndOffset();
}
