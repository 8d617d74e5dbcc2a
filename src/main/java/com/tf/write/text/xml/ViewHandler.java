/*
 * Records a settings tag in the document's settings table, keyed by the tag itself, with the tag's
 * w:val string as its value. The base startElement runs before the value is stored.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.XML.Tag;

/**
 * <code>ViewHandler</code> handles store-able tags
 */
public class ViewHandler extends TagHandler {

  // reference for access private member
  private final XMLReader reader;
  
  public ViewHandler( XMLReader reader ) {
    super( reader );
    this.reader = reader;
  }

  public void startElement( Tag tag, AttributeSet2 attrs ) {
    super.startElement( tag, attrs);
    
    String val = (String)((PropertyTable)attrs.getAttribute(ElementProperties.ATTRIBUTE_LIST_KEY)).get(XmlAttrName.wVal);
    
    // The value is stored even when null, i.e. when the tag has no value attribute.
    reader.getDocument().getSettings().put( tag, val );
  }
}
