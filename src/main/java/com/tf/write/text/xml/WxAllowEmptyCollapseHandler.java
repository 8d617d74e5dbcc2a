/*
 * Consumes the start of its element with no effect. startElement is an empty override that never
 * reaches TagHandler, and every other callback, including the end of the element, keeps the base
 * behaviour.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.XML.Tag;

/**
 * Tag handler ignoring current tag only.
 *
 */
public class WxAllowEmptyCollapseHandler extends TagHandler {
  
  // reference for access private member
  private final XMLReader reader;

  public WxAllowEmptyCollapseHandler( XMLReader reader ) {
    super( reader );
    this.reader = reader;
  }
  
  /**
   * Does not call super, so the tag has no effect; its children are still handled.
   */
  public void startElement(Tag tag, AttributeSet2 attrs) {
    // do nothing
  }
  
  
}
