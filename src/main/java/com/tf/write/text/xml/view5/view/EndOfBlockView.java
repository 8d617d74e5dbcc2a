/*
 * Stands for a paragraph's mark in a line: it reports zero width and empty text, so it moves no
 * later run, and it paints nothing.
 */
package com.tf.write.text.xml.view5.view;

import com.tf.write.text.xml.Element;

import java.awt.Rectangle;

/**
 * The run that ends a paragraph (its mark): no width and nothing to paint.
 */
public class EndOfBlockView extends LayoutItem {

  public EndOfBlockView(ViewContext context, Element element) {
    super(context, element);
  }

  public float getWidth() {
    return 0;
  }

  public String getText() {
    return "";
  }

  public void paint(Painter painter, Rectangle lineBox) {
  }
}
