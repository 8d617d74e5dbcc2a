package com.tf.write.text.xml;

public class TcHandler extends BlockHandler
{
  private final XMLReader reader5;

  public TcHandler(XMLReader reader)
  {
    super(reader);
    reader5 = reader;
  }

  /**
   * The flag goes on and a fresh cell attribute set exists before the block opens with it.
   */
  public void openBlock(XML.Tag t, AttributeSet2 a)
  {
    XMLReader._access$10200(reader5, true);
    reader5._cellAttr = new StyleAttributes();
    super.openBlock(t, reader5._cellAttr);
  }

  /**
   * Cell state is cleared only after the block has closed.
   */
  public void closeBlock(XML.Tag t)
  {
    super.closeBlock(t);
    XMLReader._access$10200(reader5, false);
    reader5._cellAttr = null;
  }
}
