/*
 * Keeps the reader's tcPr flag on while a cell properties tag is open.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.XML.Tag;

/**
 * Inserts made between start and end go after the current position; nested flag tags are not
 * counted.
 */
public class TcPrHandler extends TagHandler {

  // reference for access private member
  private final XMLReader reader;
  
  public TcPrHandler( XMLReader reader ) {
    super( reader );
    this.reader = reader;
  }
  
  public void startElement( Tag tag, AttributeSet2 attrs ) {
    // The flag is set before the superclass runs and cleared before it ends, so the superclass
    // sees it on at the start and off at the end.
    reader.setInW_tcPr( true );
    super.startElement( tag, attrs );
  }
  
  public void endElement(Tag tag) {
    reader.setInW_tcPr( false );
    super.endElement( tag );
  }
}
