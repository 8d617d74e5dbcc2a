/*
 * Copies the w:val attribute of a link tag, as is, into the style attributes the reader is
 * building (reader._styleAttr) under LINK_KEY, and gives the end of the tag no handling at all.
 */
package com.tf.write.text.xml;

class LinkHandler extends TagHandler {
   LinkHandler(XMLReader reader) {
      super( reader );
      this. reader = reader;
   }

   public void applyAttributes(XML.Tag t, AttributeSet2 a) {
      PropertyTable table = (PropertyTable)a.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);

      
      String s = (String)table.get(XmlAttrName.wVal);
      // Stores the value as the style link. The value is stored as is, even when it is null.
      reader._styleAttr.addAttribute( ElementUtil.LINK_KEY, s );
   }


   /**
    * Deliberately empty: the superclass endTag is not called for this tag.
    */
   public void endTag(XML.Tag tag) {
   }
   
   
   private final XMLReader reader;
}
