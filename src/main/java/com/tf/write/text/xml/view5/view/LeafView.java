/*
 * A line view for a padded or indexed layout, adding nothing to ViewContext beyond building one
 * from a layout and its format info.
 */
package com.tf.write.text.xml.view5.view;

import com.tf.write.text.xml.view5.ElementFormatInfo;
import com.tf.write.text.xml.view5.layout.Layout;

/**
 * The view of a padded or indexed layout, the copy of a line a column ends with: a line view, as
 * the row views that hold it take it.
 */
public class LeafView extends ViewContext {

  public LeafView(Layout layout, ElementFormatInfo formatInfo) {
    super(layout, formatInfo);
  }
}
