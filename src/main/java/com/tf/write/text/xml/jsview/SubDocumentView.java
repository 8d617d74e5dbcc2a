/*
 * Stacks a subsection's blocks vertically by fixing StackView's axis to 1.
 */
package com.tf.write.text.xml.jsview;

import com.tf.write.text.xml.Element;

/**
 * A subsection of the document: its blocks one below the other.
 */
public class SubDocumentView extends StackView {

  public SubDocumentView(Element elem) {
    super(elem, 1);
  }
}
