/*
 * Neutralises its element with an empty startElement override; every other TagHandler callback is
 * inherited unchanged, including the handling of the element's end.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.XML.Tag;

/**
 * <code>WxApoHandler</code> ignores the tag
 *
 */
public class WxApoHandler extends TagHandler {
  
  private final XMLReader reader;

  public WxApoHandler( XMLReader reader ) {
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
