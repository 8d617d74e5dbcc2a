/*
 * In the applyAttributes hook, builds a TablePosition for a positioned table from ten attributes
 * of the tag: four distances from the surrounding text, vertical and horizontal anchors, and X and
 * Y offsets with their alignment specs. The position goes to the style being defined or else to
 * the open table; outside both, the tag is ignored. Every value is converted by the reader's
 * getIntValue or getIndexOfString.
 */
package com.tf.write.text.xml;

public class TblpPrHandler extends TagHandler {
   private final XMLReader reader;
   public TblpPrHandler(XMLReader reader) {
      super( reader );
      this. reader = reader;
   }

   public void applyAttributes(XML.Tag t, AttributeSet2 a) {
      
      AttributeSet2 aset = null;
      // The style attributes take precedence over the table attributes. If neither reader state
      // holds, no position is built.
      if( reader.isInW_style() )
         aset = reader._styleAttr;

      else if( reader.isInW_tbl() )
         aset = reader._tableAttr;
         
      if( aset != null ) {
          // The attribute list must be present; an absent attribute reads as null and is passed to
          // the reader's conversion as it is.
          PropertyTable list = (PropertyTable)a.getAttribute( ElementUtil.ATTRIBUTE_LIST_KEY );
          
          // value of string
          String topFromText   = (String)list.get(XmlAttrName.wTopFromText);
          String bottomFromText   = (String)list.get(XmlAttrName.wBottomFromText);
          String leftFromText   = (String)list.get(XmlAttrName.wLeftFromText);
          String rightFromText   = (String)list.get(XmlAttrName.wRightFromText);
          String vertAnchor   = (String)list.get(XmlAttrName.wVertAnchor);
          String horzAnchor    = (String)list.get(XmlAttrName.wHorzAnchor);
          String tblpXSpecString   = (String)list.get(XmlAttrName.wTblpXSpec);
          String tblpXString    = (String)list.get(XmlAttrName.wTblpX);
          String tblpYSpecString    = (String)list.get(XmlAttrName.wTblpYSpec);
          String tblpYString = (String)list.get(XmlAttrName.wTblpY);
          
          // will be assigned
          TablePosition tableTerm = new TablePosition();
          
          // Spacing indices 0 to 3 hold the top, bottom, left and right distances from the
          // surrounding text, in that order.
          int topFromText2 = reader.getIntValue(topFromText);
          tableTerm.setSpacing(0, topFromText2);
          
          int bottomFromText2 = reader.getIntValue(bottomFromText);
          tableTerm.setSpacing(1, bottomFromText2);
          
          int leftFromText2 = reader.getIntValue(leftFromText);
          tableTerm.setSpacing(2, leftFromText2);
          
          int rightFromText2 = reader.getIntValue(rightFromText);
          tableTerm.setSpacing(3, rightFromText2);
          
          // The anchor names are looked up in ANCHOR_NAMES, and the alignment specs in
          // ALIGN_NAMES.
          int vertAnchor2 = reader.getIndexOfString(vertAnchor, TablePosition.ANCHOR_NAMES);
          tableTerm.setVertAnchor(vertAnchor2);
          
          int horzAnchor2 = reader.getIndexOfString(horzAnchor, TablePosition.ANCHOR_NAMES);
          tableTerm.setHorzAnchor(horzAnchor2);
          
          // Unlike the Y spec below, the X spec is always set, even when its attribute is absent.
          int tblpXSpecValue = reader.getIndexOfString(tblpXSpecString, TablePosition.ALIGN_NAMES);
          tableTerm.setTblpXSpec(tblpXSpecValue);
          
          // The X offset is set only when present, whereas the Y offset is always converted and
          // set, before the Y alignment spec, which replaces it when present.
          if( tblpXString != null ) {
             int tblpXValue = reader.getIntValue(tblpXString);
             tableTerm.setTblpX(tblpXValue, true);
          }
          
          int tblpYValue = reader.getIntValue(tblpYString);
          tableTerm.setTblpY(tblpYValue, true);
          
          // The Y alignment spec is left untouched when the attribute is absent.
          if( tblpYSpecString != null ) {
             int tblpYSpecValue = reader.getIndexOfString(tblpYSpecString, TablePosition.ALIGN_NAMES);
             tableTerm.setTblpYSpec(tblpYSpecValue);
          }
          
          // The position is attached only after every field has been filled in.
          ElementUtil.setTablePosition(aset, tableTerm);
      }// if( aset != null )
   }
}
