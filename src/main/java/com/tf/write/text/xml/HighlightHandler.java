/*
 * When the tag starts, copies the element's w:val into the current character attributes; the end
 * step only defers to the base handler.
 */
package com.tf.write.text.xml;

class HighlightHandler extends TagHandler
{
  private final XMLReader reader;

  HighlightHandler(XMLReader reader)
  {
    super(reader);
    this.reader = reader;
  }

  public void handleStart(XML.Tag t, AttributeSet2 a)
  {
    super.handleStart(t, a);
    // A missing attribute list throws here, before the null checks below are reached.
    PropertyTable attrs = (PropertyTable)a.get(ElementUtil.ATTRIBUTE_LIST_KEY);

    String wVal = (String)attrs.get(XmlAttrName.wVal);
    // Needs both a current character set and a value.
    if ((reader._charAttr != null) && (wVal != null))
      ElementUtil.setCharAttr(reader._charAttr, wVal);
  }

  public void handleEnd(XML.Tag t)
  {
    super.handleEnd(t);
  }
}
