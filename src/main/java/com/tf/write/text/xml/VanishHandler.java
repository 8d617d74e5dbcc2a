/*
 * Tag handler with two on/off entry points. applyAttributes sets a toggle on the style or body
 * paragraph attributes. startElement, after base processing, sets the hidden flag on a set chosen
 * from the list level, style, run or paragraph mark context. Each method reads its own value key
 * and applies its own on/off rule.
 */
package com.tf.write.text.xml;

/**
 * Sets the style toggle depending on the value attribute. The toggle property could occur in a style, paragraph and/or character context. 
 */
class VanishHandler extends TagHandler {
   VanishHandler(XMLReader reader) {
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
      if( reader.isInW_style() )
         aset = reader._styleAttr;
      else if( reader.isInW_body() && reader.isInW_p() )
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
   
   /**
    * The field is declared after applyAttributes but assigned in the constructor, so both methods
    * see it.
    */
   private final XMLReader reader;

    /**
     * Same context priority and on/off rule as the character toggle, applied to the style toggle.
     */
    public void startElement(XML.Tag tag, AttributeSet2 atrs){
        super.startElement(tag, atrs);

        //get the attribute list
        String val=(String)((PropertyTable)atrs.get(ElementProperties.ATTRIBUTE_LIST_KEY)).get(XmlAttrName.val);
        AttributeSet2 attr=null;

        if(reader.isInW_listLvl() && reader.isInW_rPr()){
            attr=(Style)reader._listLvlStyle.get(XML.Tag.R_STYLE);
        }
        else if (reader.isInW_style()) {
            attr=reader._styleAttr;
        }else if (reader.isInW_p() && reader.isInW_r()){
            attr=reader._charAttr;
        }
        else if (reader.isInW_p() && reader.isInW_pPr() && reader.isInW_rPr()) {
            // The paragraph mark case applies only inside a paragraph's pPr and rPr when not
            // inside a run, since the run case is tested first.
            attr=reader._paraBreakAttr;
        }


        if (attr != null) {
            // Only the exact value off clears the hidden flag; a missing or any other value sets
            // it. applyAttributes, by contrast, leaves the toggle unchanged for other values.
            if(val!=null && val.equals("off")) {
                ElementProperties.setHidden(attr, false);
            } else {
                ElementProperties.setHidden(attr, true);
            }
        }

    }
}
