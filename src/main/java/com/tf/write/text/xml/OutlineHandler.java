/*
 * Applies the outline effect from the w:val of its tag to the attribute set the reader is filling:
 * a list level's run style, a style definition, the current run, or the paragraph mark's run
 * properties. With none of these open, only the base handling runs.
 */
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
      if( reader.isInW_listLvl() && reader.isInW_rPr() ) {
         // A list level without a run-style entry leaves aset null, so the tag sets nothing.
         aset = (Style)reader._listLvlStyle.get( XML.Tag.R_STYLE );

      } else if( reader.isInW_style() ) {
         aset = reader._styleAttr;

      } else if( reader.isInW_p() && reader.isInW_r() ) {
         aset = reader._charAttr;

      } else if( reader.isInW_p() && reader.isInW_pPr() && reader.isInW_rPr() ) {
         // Reached only when no run is open, since the branch above takes every paragraph-with-run
         // case first.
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
