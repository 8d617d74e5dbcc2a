/*
 * Copies a tag's w:val, as a string, into the reader's list-level map keyed by the tag itself,
 * after the base start handling.
 */
package com.tf.write.text.xml;

public class StartHandler extends TagHandler
{
  private final XMLReader reader;

  public StartHandler(XMLReader reader)
  {
    super(reader);
    this.reader = reader;
  }

  public void handleStart(XML.Tag t, AttributeSet2 a)
  {
    super.handleStart(t, a);
    PropertyTable attrs = (PropertyTable)a.get(ElementUtil.ATTRIBUTE_LIST_KEY);
    String wVal = (String)attrs.get(XmlAttrName.wVal);
    // Stores the raw value under the tag, null if missing.
    reader._listLvlStyle.put(t, wVal);
  }
}
