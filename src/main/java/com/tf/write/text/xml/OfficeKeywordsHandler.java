/*
 * Forwards the start of its tag to the base handler. At the end it runs the base end handling,
 * stores the text taken from the reader as the document keywords through ElementProperties, and
 * empties the reader's text buffer.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.XML.Tag;

/**
 * Tag handler which flushes the buffered text content when the tag ends.
 *
 */
public class OfficeKeywordsHandler extends TagHandler {

  // reference for access private member
  private final XMLReader reader;
  
  public OfficeKeywordsHandler( XMLReader reader ) {
    super( reader);
    this.reader = reader;
  }

  public void startElement(Tag tag, AttributeSet2 attrs) {
    super.startElement( tag, attrs );
  }
  
  /**
   * The buffer is cleared after copying, so the next element starts with empty text.
   */
  public void endElement(Tag tag) {
    super.endElement( tag );
    
    // flush the buffered text
    ElementProperties.setKeywords(reader.bufferedElement.getDocumentProperties(), reader.takeDocText());
    reader.txtBuf.delete( 0, reader.txtBuf.length() );
  }
}
