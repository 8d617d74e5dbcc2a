/*
 * Adds nothing of its own: a frame is shown through the base view built from the frame's layout
 * and its format info.
 */
package com.tf.write.text.xml.view5.view;

import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.layout.Layout;

/**
 * The view of a frame (a positioned paragraph group): the views of the frame layout's lines.
 */
public class FrameView extends BaseView {

  public FrameView(Layout layout, ElementFormatInfo formatInfo) {
    super(layout, formatInfo);
  }
}
