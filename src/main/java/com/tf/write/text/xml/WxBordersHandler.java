/*
 * Empties startElement for its element. It also serves as the base of the four border-side
 * handlers, which take this silence without adding any code.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.XML.Tag;

/**
 * <code>WxBordersHandler</code> discards the tag without any effect.
 *
 */
public class WxBordersHandler extends TagHandler {
  
  private final XMLReader reader;

  public WxBordersHandler( XMLReader reader ) {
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
