/*
 * Converts the tag's val to an int with the reader and stores it in the document's input
 * attributes through ElementUtil.setFieldName.
 */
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
    // The superclass handleStart is not called here, and the attribute list is dereferenced
    // without a null check.
    PropertyTable attrs = (PropertyTable)a.get(ElementUtil.ATTRIBUTE_LIST_KEY);
    String wVal = (String)attrs.get(XmlAttrName.wVal);
    // The field name is set only when a value is given.
    if (wVal != null)
    {
      ElementUtil.setFieldName(reader.getDocument().getInputAttributes(), 
        reader.getIntValue(wVal)); 
    }
  }
}
