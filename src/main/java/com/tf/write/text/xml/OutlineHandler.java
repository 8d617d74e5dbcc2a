package com.tf.write.text.xml;

class OutlineHandler extends TagHandler {
   OutlineHandler(XMLReader reader) {
      super( reader );
      this. reader = reader;
   }

   public void applyAttributes(XML.Tag t, AttributeSet2 a) {
      super.applyAttributes(t, a);
      
      PropertyTable table =
              (PropertyTable)a.getAttribute( ElementUtil.ATTRIBUTE_LIST_KEY );

      String s = (String)table.get(XmlAttrName.wVal);
      AttributeSet2 aset = null;

      // The order of checks matches CharFormatHandler: run style, style definition, run
      // attributes, then paragraph break attributes.
      if( XMLReader._access$6200(reader) && XMLReader._access$1100(reader) ) {
         aset = (Style)XMLReader._access$4800(reader).get( XML.Tag.R_STYLE );

      } else if( XMLReader._access$800(reader) ) {
         aset = reader._styleAttr;

      } else if( XMLReader._access$4500(reader) && XMLReader._access$4700(reader) ) {
         aset = reader._charAttr;

      } else if( XMLReader._access$4500(reader) && XMLReader._access$2700(reader) && XMLReader._access$1100(reader) ) {
         aset = reader._paraBreakAttr;
      }

      if( aset != null ) {
          // Only the value off clears the effect. Anything else, including an absent value, sets
          // it.
          if (s != null && s.equals("off")) {
              ElementUtil.setOutline( aset, false);
          } else {
              ElementUtil.setOutline( aset, true);
          }
      }// if( aset != null )
   }
   private final XMLReader reader;
}
