package com.tf.write.text.xml;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.UIManager;

/**
 * Applies a foreground color to the current selection, taken either from the action's fixed color
 * or from the event's command string.
 */
public class ColorChangeAction extends StyledEditorAction {
    private Color color;
    
    public ColorChangeAction(String name, Color color) {
        super(name);
        this.color = color;
    }
    
    public void actionPerformed(ActionEvent e) {
        WriteEditorPane editor = getEditorPane(e);
        if (editor != null) {
            // The fixed color is the fallback; it may be null, in which case only a parseable
            // command string can supply a color.
            Color clr = color;

            // if we have a source, load the color from the command
            if ((e != null) && (e.getSource() == editor)) {
                // Color.decode accepts decimal, hex ("0xFF0000", "#FF0000") or octal integers;
                // anything else leaves the fallback color in place.
                String s = e.getActionCommand();
                try {
                    clr = Color.decode(s);
                } catch (NumberFormatException nfe) {
                }
            }

            // Set the attribute, or provide feedback to the user
            // if we have no valid color to use.
            if (clr != null) {
                StyleAttributes attr = new StyleAttributes();
                ElementUtil.setForeground(attr, clr);
                setAttributeToSelection(editor, attr, false);
            } else {
                UIManager.getLookAndFeel().provideErrorFeedback(editor);
            }
        }
    }
}
