/*
 * Reads the wVal attribute of the tag when attributes are applied, and records it on the document
 * settings of the reader's document through ElementUtil.
 */
package com.tf.write.text.xml;

/**
 * Sets the show flag of the document settings from the value attribute.
 */
public class EvenAndOddHeadersHandler extends TagHandler {
   private final XMLReader reader;
   public EvenAndOddHeadersHandler(XMLReader reader) {
      super( reader );
      this. reader = reader;
   }

   public void applyAttributes(XML.Tag t, AttributeSet2 a) {
      
      PropertyTable table =
              (PropertyTable)a.getAttribute( ElementUtil.ATTRIBUTE_LIST_KEY );

      // The raw value sits in the PropertyTable stored under ATTRIBUTE_LIST_KEY.
      String s = (String)table.get(XmlAttrName.wVal);
      // Only the exact values on and off change the show flag. A missing value sets the default
      // flag instead.
      if( s != null ) {
          if( s == "on" )
              ElementUtil.setShowFlag( reader.getDocument().getDocumentSettings(), true );
          else if( s == "off" )
              ElementUtil.setShowFlag( reader.getDocument().getDocumentSettings(), false);
      } else
          ElementUtil.setShowDefault( reader.getDocument().getDocumentSettings(), true);
   }
}
