/*
 * Passes a fill tag's attribute table to the reader's setFill, together with the shape currently
 * being read. This happens only while the reader reports that it is inside the body.
 */
package com.tf.write.text.xml;

/**
 * Handle conditional formatting element.
 */
public class VmlFillHandler extends TagHandler {
   private final XMLReader reader;
   public VmlFillHandler(XMLReader reader) {
      super( reader );
      this. reader = reader;
   }

   public void applyAttributes(XML.Tag t, AttributeSet2 a) {
      // The attributes are ignored unless the reader state tested here holds.
      if( !reader.isInW_body() )
         return;

      // This is read after the body check, so a fill outside the body never reaches the attribute
      // table.
      PropertyTable table = (PropertyTable)a.getAttribute(ElementUtil.ATTRIBUTE_LIST_KEY);

      // Hands the raw property table to the reader together with the reader's current target.
      reader.setFill(reader._currentShapeObject, table); 
   }
}
