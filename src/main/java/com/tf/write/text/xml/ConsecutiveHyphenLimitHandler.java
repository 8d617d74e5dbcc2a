package com.tf.write.text.xml;

public class ConsecutiveHyphenLimitHandler extends TagHandler
{
  private final XMLReader reader;

  public ConsecutiveHyphenLimitHandler(XMLReader reader)
  {
    super(reader);
    this.reader = reader;
  }

  public void handleStart(XML.Tag t, AttributeSet2 a)
  {
    PropertyTable attrs = (PropertyTable)a.get(ElementUtil.ATTRIBUTE_LIST_KEY);
    String wVal = (String)attrs.get(XmlAttrName.wVal);
    // The field name is set only when a value is given.
    if (wVal != null)
    {
      ElementUtil.setFieldName(XMLReader._access$1600(reader).getInputAttributes(), 
        XMLReader._access$1900(reader, wVal)); 
    }
  }
}
