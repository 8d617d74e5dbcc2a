package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

/**
 * Sets the paragraphs' line spacing from a percentage, where 100 percent (single) maps to 240.
 */
public class FontScaleAction extends StyledEditorAction
{

  private int percent;

  public FontScaleAction(String name, int percent)
  {
    super(name);
    this.percent = percent;
  }

  public void actionPerformed(ActionEvent ae)
  {
    WriteEditorPane target = getEditorPane(ae);
    if(target != null)
    {
      // For example, a percent of 50 gives 120. Integer division truncates, so 33 gives 79.
      int pt = percent * 240 / 100;
      StyleAttributes attr = new StyleAttributes();
      ElementUtil.setScaleValue(attr, pt);
      ElementUtil.setScaleType(attr, 0);
      // the line spacing and its rule go on the selected paragraphs
      applyParagraphAttribute(target, attr, false, true);
    }
  }
}
