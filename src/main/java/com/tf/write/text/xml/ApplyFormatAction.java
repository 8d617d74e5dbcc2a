/*
 * Sets the font family given at construction on the current selection, only for events whose
 * source is the editor pane itself; a null family gives the look and feel's error feedback
 * instead.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

import javax.swing.UIManager;

import com.tf.write.FontRegistry;

public class ApplyFormatAction extends StyledEditorAction
{
  private String styleName;

  public ApplyFormatAction(String name, String styleName)
  {
    super(name);
    this.styleName = styleName;
  }

  public void actionPerformed(ActionEvent e)
  {
    WriteEditorPane editor = getEditorPane(e);
    if (editor != null)
    {
      String toolTipText = styleName;

      if ((e != null) && (e.getSource() == editor))
      {
        if (toolTipText != null)
        {
          StyleAttributes attrs = new StyleAttributes();
          ElementUtil.setFontFamily(attrs, toolTipText);
          // A family that FontRegistry reports as CJK or complex is also set as the Asian font
          // family, so both slots name the same font.
          if (FontRegistry.isCjkOrComplexFont(toolTipText))
            ElementUtil.setAsianFontFamily(attrs, toolTipText);
          setAttributeToSelection(editor, attrs, false);
        }
        else
        {
          UIManager.getLookAndFeel().provideErrorFeedback(editor);
        }
      }
    }
  }
}
