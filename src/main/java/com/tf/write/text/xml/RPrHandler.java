package com.tf.write.text.xml;

class RPrHandler extends TagHandler
{
  private final XMLReader reader;

  RPrHandler(XMLReader reader)
  {
    super(reader);
    this.reader = reader;
  }

  public void handleStart(XML.Tag t, AttributeSet2 a)
  {
    super.handleStart(t, a);
    XMLReader._access$6100(reader, true);
    // Paragraph-break attributes start empty, resolving through the paragraph's style as its
    // runs do (RHandler).
    if (XMLReader._access$800(reader));
    if (XMLReader._access$2700(reader))
    {
      reader._paraBreakAttr = new StyleAttributes();
      reader._paraBreakAttr.put(ElementUtil.RESOLVER_KEY, reader._context.getStyleResolver());
    }
  }

  public void handleEnd(XML.Tag t)
  {
    XMLReader._access$6100(reader, false);
  }
}
