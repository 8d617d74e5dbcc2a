/*
 * Sets an on/off property on the properties of the reader's bufferedElement from the tag's wVal.
 * It compares with equals, so any "on" or "off" string matches by content. The superclass
 * startElement is never called.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.XML.Tag;

public class PunctuationKerningHandler extends TagHandler {
  // reference for access private member
  private final XMLReader reader;

  public PunctuationKerningHandler(XMLReader reader) {
    super(reader);
    this.reader = reader;
  }
  
  public void startElement(Tag tag, AttributeSet2 attrs ) {
    String onoff = (String)((PropertyTable)attrs.getAttribute(ElementProperties.ATTRIBUTE_LIST_KEY)).get(XmlAttrName.wVal);
    // An absent value means on; a value other than "on" or "off" leaves the property unchanged.
    if ( onoff != null ) {
      // The match is case-sensitive, so val="On" falls through both tests and leaves the property
      // as it was.
      if ( "on".equals(onoff) ) {
        // bufferedElement must be non-null when the tag arrives, because its properties are read
        // directly in every branch.
        ElementProperties.setOnOffValue(reader.bufferedElement.getProperties(), true);
      } else if ( "off".equals(onoff) ) {
        ElementProperties.setOnOffValue(reader.bufferedElement.getProperties(), false);
      }
    } 
    // if onoff value is null, define the property value on 
    else {
      ElementProperties.setOnOffValue(reader.bufferedElement.getProperties(), true);
    }
  }
  
}
