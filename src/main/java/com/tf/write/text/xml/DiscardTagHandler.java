package com.tf.write.text.xml;

import com.tf.write.text.xml.XML.Tag;

/**
 * <code>DiscardTagHandler</code> discards the tag without any effect.
 *
 */
public class DiscardTagHandler extends TagHandler {
  
  private final XMLReader reader;

  public DiscardTagHandler( XMLReader reader ) {
    super( reader);
    this.reader = reader;
  }
  
  /**
   * Does nothing and does not call super.
   */
  public void startElement( Tag tag, AttributeSet2 attrs ) {
    // do nothing    
  }
  
}
