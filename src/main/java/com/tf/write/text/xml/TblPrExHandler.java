/*
 * In the startElement hook, raises the reader's table-property-exception flag and marks the tag's
 * own attribute set visible; endElement lowers the flag again.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.XML.Tag;

class TblPrExHandler extends TagHandler {

  // reference for access private member
  private final XMLReader reader;

  /**
   * @param reader
   */
  TblPrExHandler(XMLReader reader) {
    super(reader);
    this.reader = reader;
  }
  
  /**
   * Does not call super; marks both the reader and the tag's own attributes as visible.
   */
  public void startElement(Tag tag, AttributeSet2 attrs) {
    reader.setInW_tblPrEx(true);
    ElementProperties.setVisible( attrs, true );
  }
  
  public void endElement(Tag tag) {
    reader.setInW_tblPrEx(false);
  }
  
}
