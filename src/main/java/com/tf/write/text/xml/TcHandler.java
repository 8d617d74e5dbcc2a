/*
 * Opens and closes a table cell block. While the cell is open, the reader's tc flag is on and
 * _cellAttr holds the set the block was opened with, which other handlers fill.
 */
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
    reader5.setInW_tc(true);
    // A fresh set per cell keeps one cell's properties out of the next.
    reader5._cellAttr = new StyleAttributes();
    super.openBlock(t, reader5._cellAttr);
  }

  /**
   * Cell state is cleared only after the block has closed.
   */
  public void closeBlock(XML.Tag t)
  {
    super.closeBlock(t);
    reader5.setInW_tc(false);
    reader5._cellAttr = null;
  }
}
