/*
 * Reads the tag's w:val attribute, converts it to an int through the reader, and stores it under
 * the default tab key of the document settings.
 */
package com.tf.write.text.xml;

/**
 * Stores the length given by the value attribute in the document settings.
 */
public class DefaultTabStopHandler extends TagHandler {
   private final XMLReader reader;
   public DefaultTabStopHandler(XMLReader reader) {
      super( reader );
      this. reader = reader;
   }

   public void applyAttributes (XML.Tag t, AttributeSet2 a) {

      // The attribute table must be present under ATTRIBUTE_LIST_KEY, or the get below fails.
      PropertyTable table =
              (PropertyTable)a.getAttribute( ElementUtil.ATTRIBUTE_LIST_KEY );

      String s = (String)table.get(XmlAttrName.wVal);
      // If the value is absent, the document settings are left unchanged.
      if( s != null ) {
          reader.getDocument().getSettings().put( ElementUtil.DEFAULT_TAB, reader.getIntValue(s));
      }
   }
}
