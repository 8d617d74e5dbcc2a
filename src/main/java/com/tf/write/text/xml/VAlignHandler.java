/*
 * Tag handler that sets a cell's vertical alignment from w:val, either on the style being defined
 * or on the current cell, stored as the value's position in VALIGN.
 */
package com.tf.write.text.xml;

public class VAlignHandler extends TagHandler {
   /**
    * The stored alignment is a position in this array, so reordering it changes the values written
    * to cells.
    */
   private static final String[] VALIGN = { "top", "center", "bottom" };
   private final XMLReader reader;
   public VAlignHandler(XMLReader reader) {
      super( reader );
      this. reader = reader;
   }

   public void applyAttributes( XML.Tag t, AttributeSet2 a ) {
      
      AttributeSet2 aset = null;
      // The style attributes take precedence over the cell attributes. If neither reader state
      // holds, nothing is set.
      if( reader.isInW_style() )
         aset = reader._styleAttr;

      else if( reader.isInW_tc() )
         aset = reader._cellAttr;
         
      if( aset != null ) {
          PropertyTable table =
                  (PropertyTable)a.getAttribute( ElementUtil.ATTRIBUTE_LIST_KEY );

          String s = (String)table.get(XmlAttrName.wVal);
          ElementUtil.setCellVerticalAlign(aset, reader.getIndexOfString(s, VALIGN));
      }// if( aset != null )
   }
}
