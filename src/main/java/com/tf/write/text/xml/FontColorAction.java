/*
 * Applies the color fixed at construction to the selection of the event's editor pane, and does
 * nothing when no pane is found.
 */
package com.tf.write.text.xml;

import java.awt.Color;
import java.awt.event.ActionEvent;

/**
 * An action for setting the font color.
 */
public class FontColorAction
    extends StyledEditorAction
{
    private Color color;
    public FontColorAction(Color color)
    {
        super("font-color");
        this.color = color;
    }

    public void actionPerformed(ActionEvent ev) 
    {
        WriteEditorPane target = getEditorPane(ev);
        if (target != null) 
        {
            DocumentEditor kit = getStyledEditorKit(target);
            // The kit is flushed before a fresh attribute set holding only the color is built and
            // applied to the selection.
            kit.flush();
            
            StyleAttributes attr = new StyleAttributes();
              ElementUtil.setColor(attr, color);
            setAttributeToSelection(target, attr, false);
        }
    }
}
