/*
 * Tag handler that, after base processing and only inside a style definition, stores the tag's raw
 * w:val string in the context's document properties.
 */
package com.tf.write.text.xml;

class VersionOfBuiltInStylenamesHandler extends TagHandler
{
  private final XMLReader reader;

  VersionOfBuiltInStylenamesHandler(XMLReader reader)
  {
    super(reader);
    this.reader = reader;
  }

  public void handleStart(XML.Tag t, AttributeSet2 a)
  {
    super.handleStart(t, a);

    // Stored only inside style definitions.
    if (reader.isInW_style())
    {
      PropertyTable attrs = (PropertyTable)a.get(ElementUtil.ATTRIBUTE_LIST_KEY);
      String wVal = (String)attrs.get(XmlAttrName.wVal);
      // The tag constant is the key, so a later occurrence replaces the earlier value.
      reader._context.getDocumentProperties().put(XML.Tag.VERSION_OF_BUILT_IN_STYLENAMES, wVal);
    }
  }
}
