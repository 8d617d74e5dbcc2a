package com.tf.write.text.xml;

import com.tf.write.text.xml.XML.Tag;

/**
 * <code>IgnoreTagHandler</code> ignores the tag
 *
 */
public class IgnoreTagHandler extends TagHandler {
  
  private final XMLReader reader;

  public IgnoreTagHandler( XMLReader reader ) {
    super( reader );
    this.reader = reader;
  }
  
  /**
   * Skips super.startElement on purpose, so the tag leaves no state behind.
   */
  public void startElement( Tag tag, AttributeSet2 attrs ) {
    // do nothing
  }
  
}
