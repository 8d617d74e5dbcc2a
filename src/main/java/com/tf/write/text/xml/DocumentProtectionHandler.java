/*
 * Reads w:val from the tag's attribute table and sets or clears the protected flag of the document
 * settings through ElementUtil; the base handler is not called.
 */
package com.tf.write.text.xml;

/**
 * Sets the protection flag of the document settings from the value attribute.
 */
public class DocumentProtectionHandler extends TagHandler {
   private final XMLReader reader;
   public DocumentProtectionHandler(XMLReader reader) {
      super( reader );
      this. reader = reader;
   }

   public void applyAttributes(XML.Tag t, AttributeSet2 a) {
      
      // The table is required; if it is missing, the get below fails.
      PropertyTable table =
              (PropertyTable)a.getAttribute( ElementUtil.ATTRIBUTE_LIST_KEY );

      String s = (String)table.get(XmlAttrName.wVal);
      // An absent value, or any value other than on or off, leaves protection unchanged.
      if( s != null ) {
          if( s == "on" )
              ElementUtil.setProtected( reader.getDocument().getDocumentSettings(), true );
          else if( s == "off" )
              ElementUtil.setProtected( reader.getDocument().getDocumentSettings(), false);
      }
   }
}
