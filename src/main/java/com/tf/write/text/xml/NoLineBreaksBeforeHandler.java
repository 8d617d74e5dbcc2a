/*
 * Outside table-level exception properties, passes the tag's attribute list to reader.setDirection
 * with both numeric arguments zero. Inside them the tag is ignored.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.XML.Tag;

public class NoLineBreaksBeforeHandler extends TagHandler {

  // reference for access private member
  private final XMLReader reader;

  public NoLineBreaksBeforeHandler(XMLReader reader) {
    super(reader);
    this.reader = reader;
  }

  /**
   * super.startElement is not called, so the base handling never runs for this tag.
   */
  public void startElement(Tag tag, AttributeSet2 attrs) {
    // Conditional chunks are only opened outside a state tag.
    if ( reader.isInW_tblPrEx() == false ) {
      PropertyTable atts = (PropertyTable)attrs.getAttribute( ElementProperties.ATTRIBUTE_LIST_KEY );
      reader.setDirection( atts, 0, 0 );
    }
  }
}
