/*
 * Applies a font size to the selection of a write pane. The size is the one fixed at construction,
 * unless the pane itself fired the event, in which case a decimal action command replaces it. A
 * resulting size of zero gives error feedback instead of changing anything.
 */
package com.tf.write.text.xml;

import java.awt.event.ActionEvent;

import javax.swing.UIManager;

public class FontSizeAction extends StyledEditorAction
{

    public FontSizeAction(String s, int i)
    {
        super(s);
        level = i;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        WriteEditorPane writeeditorpane = getEditorPane(actionevent);
        if(writeeditorpane != null)
        {
            int i = level;
            // An action command sent by the pane itself overrides the configured size.
            if(actionevent != null && actionevent.getSource() == writeeditorpane)
            {
                String s = actionevent.getActionCommand();
                try
                {
                    // A command of "12" yields size 12. A command that does not parse leaves the
                    // configured level in place.
                    i = Integer.parseInt(s, 10);
                }
                catch(NumberFormatException _ex) { }
            }
            // Zero, whether configured or parsed, is refused.
            if(i != 0)
            {
                // Input attributes are refreshed before the font size map is built and applied to
                // the selection.
                getStyledEditorKit(writeeditorpane).updateInputAttributes();
                StyleAttributes attributemap = new StyleAttributes();
                ElementUtil.setFontSize(attributemap, i);
                setAttributeToSelection(writeeditorpane, attributemap, false);
            } else
            {
                javax.swing.LookAndFeel lookandfeel = UIManager.getLookAndFeel();
                // The current look and feel gives the error feedback for the pane.
                lookandfeel.provideErrorFeedback(writeeditorpane);
            }
        }
    }

    /**
     * The size given to the constructor, used whenever the event does not carry a numeric command.
     */
    private int level;
}
