/*
 * Marks the reader as inside run properties between the start and end tag, so handlers that test
 * isInW_rPr act only there. A start inside paragraph properties also gives _paraBreakAttr a fresh
 * attribute set that carries the style resolver.
 */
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
    reader.setInW_rPr(true);
    // Paragraph-break attributes start empty, resolving through the paragraph's style as a mark
    // without run properties does (the nameless root style broke the style lookups of the actions).
    if (reader.isInW_style());
    if (reader.isInW_pPr())
    {
      reader._paraBreakAttr = new StyleAttributes();
      reader._paraBreakAttr.put(ElementUtil.RESOLVER_KEY, reader._context.getStyleResolver());
    }
  }

  public void handleEnd(XML.Tag t)
  {
    reader.setInW_rPr(false);
  }
}
