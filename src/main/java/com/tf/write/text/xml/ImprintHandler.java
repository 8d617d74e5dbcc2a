/*
 * Reads an on/off w:val and sets the engrave property on the attribute set that fits where the
 * reader is: a list level's run style, a style, a text run, or a paragraph mark's run properties.
 */
package com.tf.write.text.xml;

import com.tf.write.text.xml.XML.Tag;

/**
 * Sets an on/off property on the attribute set chosen by the reader's state.
 * A value of "off" clears the property; any other value sets it.
 */
class ImprintHandler extends TagHandler {

  // reference for access private member
  private final XMLReader reader;
  
  /**
   * @param reader
   */
  ImprintHandler(XMLReader reader) {
    super(reader);
    this.reader = reader;
  }
  
  public void startElement(Tag tag, AttributeSet2 attrs) {
    super.startElement(tag, attrs);
    // A missing value (null) counts as on; only the exact string "off" clears the state.
    String val = (String)((PropertyTable)attrs.getAttribute(ElementProperties.ATTRIBUTE_LIST_KEY)).get(XmlAttrName.wVal);
    
    // Determine which style to set.
    AttributeSet2 styToSet = null;
    // Checked in order, so the first matching reader state wins; if none matches, the tag is
    // ignored.
    if(reader.isInW_listLvl() && reader.isInW_rPr()) {
      // Inside a list level's run properties, the target is the Style stored in the level's table
      // under R_STYLE; if none is stored it is null and nothing is set.
      styToSet = (Style)reader._listLvlStyle.get(Tag.R_STYLE);
    } else if (reader.isInW_style()) {
      // Set directly to paragraph
      styToSet = reader._styleAttr;
    } else if(reader.isInW_p() && reader.isInW_r()) {
      // Set this run of text to style.
      styToSet = reader._charAttr;
    } else if(reader.isInW_p() && reader.isInW_pPr() && reader.isInW_rPr()) {
      // This branch covers run properties of the paragraph mark, reached only when the paragraph
      // is not also inside a run.
      styToSet = reader._paraBreakAttr;
    }
    
    if (styToSet != null) {
      if(val != null && val.equals("off")) {
        ElementProperties.setEngrave(styToSet, false);
      } else {
        ElementProperties.setEngrave(styToSet, true);
      }
    }
    
  }
}
