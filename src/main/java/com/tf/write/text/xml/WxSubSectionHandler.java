/*
 * Keeps the reader's sub-section flag true from the start to the end of its element: startElement
 * sets it after the base handling, and endElement only clears it.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.XML.Tag;

/**
 * <code>WxSubSectionHandler</code> sets the reader's toggle value while the tag
 * is open.
 */
class WxSubSectionHandler extends TagHandler {

  // reference for access private member
  private final XMLReader reader;

  /**
   * @param reader
   */
  WxSubSectionHandler(XMLReader reader) {
    super(reader);
    this.reader = reader;
  }

  public void startElement(Tag tag, AttributeSet2 attrs) {
    super.startElement(tag, attrs);
    // Set after super.startElement, so the base handling of the start tag itself still sees the
    // flag as false.
    reader.setInWx_subsection(true);
  }

  /**
   * Does not call super.endElement, so the end tag only clears the toggle value.
   */
  public void endElement(Tag tag) {
    reader.setInWx_subsection(false);
  }

}
