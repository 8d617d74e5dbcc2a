package com.tf.write.text.xml;

class StyleToggleHandler extends TagHandler {
   StyleToggleHandler(XMLReader reader) {
      super( reader );
      this. reader = reader;
   }

   public void applyAttributes (XML.Tag t, AttributeSet2 a) {
      AttributeSet2 aset = null;
      
      PropertyTable table =
              (PropertyTable)a.getAttribute( ElementUtil.ATTRIBUTE_LIST_KEY );

      String s = (String)table.get(XmlAttrName.wVal);
      // The style attributes take precedence. Paragraph attributes are used only when both of the
      // other reader states hold.
      if( XMLReader._access$800(reader) )
         aset = reader._styleAttr;
      else if( XMLReader._access$3300(reader) && XMLReader._access$4500(reader) )
         aset = reader._paraAttr;
         
      if( aset != null ) {
         // A missing value counts as on. Any value other than on or off leaves the toggle
         // unchanged.
         if (s == null || s.equals("on")) {
            ElementUtil.setToggle( aset, true );
         } else if (s.equals("off")) {
            ElementUtil.setToggle( aset, false );
         }
      }// if( aset != null )
   }
   
   private final XMLReader reader;
}
