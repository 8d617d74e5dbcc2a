/*
 * Applies a vertical-alignment value from a tag's w:val attribute to one attribute set, chosen by
 * where the reader is in the document: a list-level run style, a style definition, a run, or the
 * run properties of a paragraph break. handleStart runs the base start handling first and then
 * picks the target. It converts the value string to an index through the reader's CHAR_VALUE
 * table.
 */
package com.tf.write.text.xml;

import com.tf.writefilter.xmlmodel.w.ValueKinds;

class VertAlignHandler extends TagHandler
{
  private final XMLReader reader;

  VertAlignHandler(XMLReader reader)
  {
    super(reader);
    this.reader = reader;
  }

  public void handleStart(XML.Tag t, AttributeSet2 a)
  {
    super.handleStart(t, a);

    // The first matching state wins, so the checks' order decides the target attribute set.
    AttributeSet2 as = null;
    // This branch needs both list-level and run-properties nesting; it targets the style stored
    // under R_STYLE in the list-level style.
    if (reader.isInW_listLvl() && reader.isInW_rPr()) {
      as = (Style)reader._listLvlStyle.get(XML.Tag.R_STYLE);
    }
    else if (reader.isInW_style())
    {
      as = reader._styleAttr;
    }
    else if (reader.isInW_p() && reader.isInW_r())
    {
      as = reader._charAttr;
    }
    else if (reader.isInW_p())
    {
      if ((reader.isInW_pPr()) && 
        (reader.isInW_rPr())) {
        as = reader._paraBreakAttr;
      } 
    }
    // Outside all four contexts nothing is stored, and a tag without w:val leaves the target
    // unchanged.
    if (as != null)
    {
      PropertyTable attrs = (PropertyTable)a.get(ElementUtil.ATTRIBUTE_LIST_KEY);

      String wVal = (String)attrs.get(XmlAttrName.wVal);
      if (wVal != null)
        ElementUtil.setVerticalAlign(as, 
          reader.getIndexOfString(wVal, ValueKinds.CHAR_VALUE));
    }
  }
}
