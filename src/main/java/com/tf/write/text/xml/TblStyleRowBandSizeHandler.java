package com.tf.write.text.xml;

public class TblStyleRowBandSizeHandler extends TagHandler
{
  private final XMLReader reader;

  public TblStyleRowBandSizeHandler(XMLReader reader)
  {
    super(reader);
    this.reader = reader;
  }

  public void handleStart(XML.Tag t, AttributeSet2 a)
  {
    // Style definitions take precedence over table context; otherwise nothing is set.
    AttributeSet2 dest = null;
    if (XMLReader._access$800(reader))
    {
      dest = reader._styleAttr;
    }
    else if (XMLReader._access$4300(reader))
    {
      dest = reader._tableAttr;
    }

    if (dest != null)
    {
      PropertyTable attrs = (PropertyTable)a.get(ElementUtil.ATTRIBUTE_LIST_KEY);

      String wVal = (String)attrs.get(XmlAttrName.wVal);

      ElementUtil.setTableAttr(dest, 
        XMLReader._access$1900(reader, wVal));
    }
  }
}
