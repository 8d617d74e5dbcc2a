package com.tf.write.text.xml.view5.view;

import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.layout.Layout;

/**
 * The view of a padded or indexed layout: its box and the views of whatever the layout holds.
 */
public class LeafView extends BaseView {

  public LeafView(Layout layout, ElementFormatInfo formatInfo) {
    super(layout, formatInfo);
  }
}
