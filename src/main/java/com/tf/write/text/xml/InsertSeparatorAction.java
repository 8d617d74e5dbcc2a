/*
 * Inserts a field separator run, a w:r holding a w:fldChar of type separate, handed to ActionBase4
 * as fragment bytes with the P tag list and the R tag.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

public class InsertSeparatorAction extends ActionBase4
{
  public static final String SEPARATE_XML = "<?StartFragment?><w:r><w:rPr></w:rPr><w:fldChar w:fldCharType=\"separate\" /></w:r><?EndFragment?>";

  private static XML.Tag[] TAGS = { XML.Tag.P };

  public InsertSeparatorAction()
  {
    super("InsertSeparate", SEPARATE_XML.getBytes(), TAGS, XML.Tag.R);
  }

  public void actionPerformed(ActionEvent e)
  {
    if (ElementUtil.isInField(getEditorPane(e).getCurrentProps()))
    {
    }
    super.actionPerformed(e);
  }
}
