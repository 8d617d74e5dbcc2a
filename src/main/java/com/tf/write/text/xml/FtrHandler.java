/*
 * Opens a block for its element with attributes that carry only the header/footer type read from
 * w:type. Closing defers to the base block handler.
 */
package com.tf.write.text.xml;

/**
 * Handler for table style conditions. The type attribute
 * (odd, even, first) is mapped onto the block attributes.
 */
public class FtrHandler extends BlockHandler {
   private final XMLReader reader3;
   public FtrHandler(XMLReader reader) {
      super( reader );
      this. reader3 = reader;
   }

   /**
    * Builds a fresh attribute set, so only the mapped table condition reaches the block and the
    * tag's other attributes are not passed on.
    */
   public void openBlock (XML.Tag t, AttributeSet2 a) {
      StyleAttributes aset = new StyleAttributes();

      PropertyTable table =
              (PropertyTable)a.getAttribute( ElementUtil.ATTRIBUTE_LIST_KEY );

      // Assumes the attribute list is present; without it the lookup throws.
      String s = (String)table.get(XmlAttrName.wType);

      if (s != null) {
         // -1 marks an unrecognized or absent type. Odd maps to 1, even to 2 and first to 4, and
         // any other value leaves the condition unset.
         int boolVal = -1;

         if (s.equals("odd")) {
            boolVal = 1;
         } else if (s.equals("even")) {
            boolVal = 2;
         } else if (s.equals("first")) {
            boolVal = 4;
         }

         // For example "even" gives 2 and sets the type, while "default" stays -1 and leaves aset
         // without one. The comparisons are case-sensitive.
         if (boolVal != -1) {
            ElementUtil.setHeaderFooterType(aset, boolVal);
         }
      }

      // aset may be empty here; the block opens either way.
      super.openBlock( t, aset);
   }

   public void closeBlock( XML.Tag t ) {
      super.closeBlock( t );
   }
}
