package com.tf.write.text.xml;

import com.tf.write.text.xml.XML.Tag;

class NoopTagHandler extends TagHandler {

  // reference for access private member
  private final XMLReader reader;

  /**
   * @param reader
   */
  NoopTagHandler(XMLReader reader) {
    super(reader);
    this.reader = reader;
  }

  /**
   * Overrides both callbacks, so the superclass's start and end handling never runs.
   */
  public void startElement(Tag tag, AttributeSet2 attrs) {
  }

  public void endElement(Tag tag) {
  }

}
