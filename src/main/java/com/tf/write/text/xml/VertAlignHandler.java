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
    if (XMLReader._access$6200(reader) && XMLReader._access$1100(reader)) {
      as = (Style)XMLReader._access$4800(reader).get(XML.Tag.R_STYLE);
    }
    else if (XMLReader._access$800(reader))
    {
      as = reader._styleAttr;
    }
    else if (XMLReader._access$4500(reader) && XMLReader._access$4700(reader))
    {
      as = reader._charAttr;
    }
    else if (XMLReader._access$4500(reader))
    {
      if ((XMLReader._access$2700(reader)) && 
        (XMLReader._access$1100(reader))) {
        as = reader._paraBreakAttr;
      } 
    }
    if (as != null)
    {
      PropertyTable attrs = (PropertyTable)a.get(ElementUtil.ATTRIBUTE_LIST_KEY);

      String wVal = (String)attrs.get(XmlAttrName.wVal);
      if (wVal != null)
        ElementUtil.setVerticalAlign(as, 
          XMLReader._access$1400(reader, wVal, ValueKinds.CHAR_VALUE));
    }
  }
}
