/*
 * Reads a tag's w:val in the applyAttributes step and writes the resulting visibility onto the
 * document settings, not onto any run or paragraph.
 */
package com.tf.write.text.xml;

/**
 * Sets the visibility flag of the document settings from the value attribute.
 */
public class ShowXmlTagsHandler extends TagHandler {
   private final XMLReader reader;
   public ShowXmlTagsHandler(XMLReader reader) {
      super( reader );
      this. reader = reader;
   }

   public void applyAttributes(XML.Tag t, AttributeSet2 a) {
      
      // The list is cast without a check, so a missing list makes the following get throw.
      PropertyTable table =
              (PropertyTable)a.getAttribute( ElementUtil.ATTRIBUTE_LIST_KEY );

      String s = (String)table.get(XmlAttrName.wVal);
      // A missing value means visible. Values other than on or off leave visibility unchanged.
      if( s != null ) {
          if( s == "on" )
              ElementUtil.setVisible( reader.getDocument().getDocumentSettings(), true );
          else if( s == "off" )
              ElementUtil.setVisible( reader.getDocument().getDocumentSettings(), false);
      } else
          ElementUtil.setVisible( reader.getDocument().getDocumentSettings(), true);
   }
}
