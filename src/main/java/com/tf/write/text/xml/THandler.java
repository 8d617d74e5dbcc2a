/*
 * Tracks whether the reader is inside a text element: the startElement hook raises the reader's
 * flag and the endElement hook lowers it, and nothing else is read or stored.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.XML.Tag;

public class THandler extends TagHandler {

  // reference for access private member
  private final XMLReader reader;

  public THandler(XMLReader reader) {
    super(reader);
    this.reader = reader;
  }
  
  public void startElement( Tag tag, AttributeSet2 attrs ) {
    // Set on start and cleared on end, with no count, so nested state tags clear it early.
    reader.setInW_t( true );
  }
  
  
  
  public void endElement( Tag tag ) {
    reader.setInW_t( false );
  }
}
