/*
 * In the handleStart hook, converts the val attribute with getIntValue and stores it through
 * setTableAttr, on the style being defined or, failing that, on the open table.
 */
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
    if (reader.isInW_style())
    {
      dest = reader._styleAttr;
    }
    else if (reader.isInW_tbl())
    {
      dest = reader._tableAttr;
    }

    if (dest != null)
    {
      // The attribute list must be present; it is looked up only once a target exists.
      PropertyTable attrs = (PropertyTable)a.get(ElementUtil.ATTRIBUTE_LIST_KEY);

      String wVal = (String)attrs.get(XmlAttrName.wVal);

      ElementUtil.setTableAttr(dest, 
        reader.getIntValue(wVal));
    }
  }
}
