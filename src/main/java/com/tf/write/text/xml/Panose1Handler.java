/*
 * While a font definition is read, stores the w:val of the start tag under the tag itself in the
 * reader's font attributes, after the base start handling; the end of the tag is ignored.
 */
package com.tf.write.text.xml;

class Panose1Handler extends TagHandler
{
  private final XMLReader reader;

  Panose1Handler(XMLReader reader)
  {
    super(reader);
    this.reader = reader;
  }

  public void handleStart(XML.Tag t, AttributeSet2 a)
  {
    super.handleStart(t, a);
    // Recorded only while reading a font definition.
    if (reader.isInW_font()) {
      PropertyTable attrs = (PropertyTable)a.get(ElementUtil.ATTRIBUTE_LIST_KEY);
      Object panose1 = attrs.get(XmlAttrName.wVal);
      reader._fontAttr.put(t, panose1);
    }
  }

  public void handleEnd(XML.Tag t)
  {
  }
}
